/*
 * Toggles playback from one button on the player in PlaybackState. A click while playing pauses.
 * The very first click (firstStart set) loads playlist entry 0, fills in the duration, seek bar
 * and text fields, and attaches the visualizer. Any other click resumes the paused player.
 * firstStart is shared with the playlist tap handler, and a failed first load leaves it set.
 */
package best.app.tool.volumebooster;

import android.util.Log;
import android.view.View;

import java.io.IOException;

class PlayPauseClickListener implements View.OnClickListener {

    final MusicPlayerFragment fragment;

    PlayPauseClickListener(MusicPlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if(PlaybackState.mediaPlayer.isPlaying()) {
            // A pause also counts as started, so the next click resumes rather than reloading
            // entry 0.
            this.fragment.firstStart = false;
            PlaybackState.mediaPlayer.pause();
            PlaybackState.playing = false;
            this.fragment.playIcon.setImageResource(2131165358);
            return;
        } else if(this.fragment.firstStart) {
            this.fragment.firstStart = false;
            String path = this.fragment.state.playlist.get(0).path;
            // Keeps the index in step so the next and previous buttons move from entry 0.
            PlaybackState.trackIndex = 0;
            PlaybackState.mediaPlayer.reset();

            try {
                this.fragment.state.mediaPlayer.setDataSource(path);
                this.fragment.state.mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                // Nothing plays, so the next press tries the first track again.
                this.fragment.firstStart = true;
                PlaybackState.playing = false;
                this.fragment.playIcon.setImageResource(2131165358);
                return;
            }

            PlaybackState.mediaPlayer.start();
            PlaybackState.playing = true;
            this.fragment.playIcon.setImageResource(2131165357);
            PlaybackState.duration = this.fragment.state.playlist.get(0).duration;
            // duration arrives in milliseconds and is kept as whole seconds, e.g. 605000 → 605 →
            // "10:05", with the minutes check taking the no-padding branch.
            PlaybackState.duration = PlaybackState.duration / 1000;
            String durationLabel;
            if(PlaybackState.duration / 60 < 10) {
                durationLabel = (new StringBuilder()).append("").append("0").append(PlaybackState.duration / 60).append(":").toString();
            } else {
                durationLabel = (new StringBuilder()).append("").append(PlaybackState.duration / 60).append(":").toString();
            }

            if(PlaybackState.duration % 60 < 10) {
                durationLabel = (new StringBuilder()).append(durationLabel).append("0").append(PlaybackState.duration % 60).toString();
            } else {
                durationLabel = (new StringBuilder()).append(durationLabel).append(PlaybackState.duration % 60).toString();
            }

            this.fragment.durationText.setText(durationLabel);
            // The seek bar counts half seconds
            this.fragment.seekBar.setMax(PlaybackState.duration * 2);
            this.fragment.seekBar.setProgress(0);
            PlaybackState.position = 0;
            this.fragment.elapsedText.setText("00:00");
            PlaybackState.seconds = 0;
            Log.i("Duration", (new StringBuilder()).append("").append(PlaybackState.duration).toString());
            // artistText receives the title and titleText the artist.
            this.fragment.artistText.setText(this.fragment.state.playlist.get(0).title);
            this.fragment.titleText.setText(this.fragment.state.playlist.get(0).artist);
            // The visualizer is wired to the player only on this first successful start; later
            // clicks reuse it.
            this.fragment.visualizerView.setPlayer(this.fragment.state.mediaPlayer);
            this.fragment.initVisualizer();
        } else {
            // Resumes from the paused position without reloading the data source.
            PlaybackState.mediaPlayer.start();
            PlaybackState.playing = true;
        }

        // Reached only by the first-start and resume branches, since the pause and failure paths
        // return early.
        this.fragment.playIcon.setImageResource(2131165357);
    }
}
