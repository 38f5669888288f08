/*
 * Plays the tapped playlist row, using the row position directly as the playlist index. The shared
 * player is reset, loaded, prepared and started before the duration label, seek bar range, elapsed
 * time and text fields are refreshed. If firstStart is still set, the visualizer is attached here.
 * Everything sits in one try, so an IOException from setDataSource or prepare skips all UI updates
 * after the failing call.
 */
package best.app.tool.volumebooster;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;

class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

    final MusicPlayerFragment fragment;

    PlaylistItemClickListener(MusicPlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        try {
            String path = this.fragment.state.playlist.get(position).path;
            // Recorded before loading, so next and previous step from this row even if the load
            // fails.
            PlaybackState.trackIndex = position;
            PlaybackState.mediaPlayer.reset();
            this.fragment.state.mediaPlayer.setDataSource(path);
            this.fragment.state.mediaPlayer.prepare();
            this.fragment.state.mediaPlayer.start();
            this.fragment.state.playing = true;
            this.fragment.playIcon.setImageResource(2131165357);
            this.fragment.state.duration = this.fragment.state.playlist.get(position).duration;
            // Milliseconds to whole seconds: 59000 → 59, labelled "00:59", seek bar max 118.
            this.fragment.state.duration = this.fragment.state.duration / 1000;
            String durationLabel;
            if(this.fragment.state.duration / 60 < 10) {
                durationLabel = (new StringBuilder()).append("").append("0").append(this.fragment.state.duration / 60).append(":").toString();
            } else {
                durationLabel = (new StringBuilder()).append("").append(this.fragment.state.duration / 60).append(":").toString();
            }

            if(this.fragment.state.duration % 60 < 10) {
                durationLabel = (new StringBuilder()).append(durationLabel).append("0").append(this.fragment.state.duration % 60).toString();
            } else {
                durationLabel = (new StringBuilder()).append(durationLabel).append(this.fragment.state.duration % 60).toString();
            }

            this.fragment.durationText.setText(durationLabel);
            this.fragment.seekBar.setMax(this.fragment.state.duration * 2);
            this.fragment.seekBar.setProgress(0);
            this.fragment.state.position = 0;
            this.fragment.elapsedText.setText("00:00");
            this.fragment.state.seconds = 0;
            // trackIndex equals position here, so these read the same entry as above; the title
            // goes to artistText and the artist to titleText.
            this.fragment.artistText.setText(this.fragment.state.playlist.get(this.fragment.state.trackIndex).title);
            this.fragment.titleText.setText(this.fragment.state.playlist.get(this.fragment.state.trackIndex).artist);
            Log.i("Duration", (new StringBuilder()).append("").append(this.fragment.state.duration).toString());
            // Clearing firstStart here also means a later play click resumes instead of loading
            // entry 0.
            if(this.fragment.firstStart) {
                this.fragment.firstStart = false;
                this.fragment.visualizerView.setPlayer(this.fragment.state.mediaPlayer);
                this.fragment.initVisualizer();
            }
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
            // The player was reset, so nothing plays until another track starts.
            this.fragment.state.playing = false;
            this.fragment.playIcon.setImageResource(2131165358);
        }
    }
}
