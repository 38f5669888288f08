/*
 * Steps back one playlist track when clicked and starts it from the beginning on the shared
 * player. It refreshes the duration label, seek bar range, elapsed time and the two text fields.
 * At the first entry the index is held at 0, so the click replays that track. If the file cannot
 * be set or prepared, playback is marked stopped and the method returns before any label changes.
 */
package best.app.tool.volumebooster;

import android.view.View;

import java.io.IOException;

class PreviousTrackListener implements View.OnClickListener {

    final MusicPlayerFragment fragment;

    PreviousTrackListener(MusicPlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // Decrement first, then clamp: from index 0 this gives -1, which is pulled back to 0.
        this.fragment.state.trackIndex--;
        if(this.fragment.state.trackIndex < 0) {
            this.fragment.state.trackIndex = 0;
        }

        String path = this.fragment.state.playlist.get(this.fragment.state.trackIndex).path;
        this.fragment.state.mediaPlayer.reset();

        try {
            this.fragment.state.mediaPlayer.setDataSource(path);
            // prepare runs synchronously, so the click waits until the file is ready to play.
            this.fragment.state.mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // The player is idle without a source, so nothing plays.
            this.fragment.state.playing = false;
            this.fragment.playIcon.setImageResource(2131165358);
            return;
        }

        this.fragment.state.mediaPlayer.start();
        this.fragment.state.playing = true;
        this.fragment.playIcon.setImageResource(2131165357);
        this.fragment.state.duration = this.fragment.state.playlist.get(this.fragment.state.trackIndex).duration;
        // Milliseconds become whole seconds, dropping any remainder: 61999 ms gives 61 s, shown as
        // "01:01".
        this.fragment.state.duration = this.fragment.state.duration / 1000;
        String duration;
        if(this.fragment.state.duration / 60 < 10) {
            duration = (new StringBuilder()).append("").append("0").append(this.fragment.state.duration / 60).append(":").toString();
        } else {
            duration = (new StringBuilder()).append("").append(this.fragment.state.duration / 60).append(":").toString();
        }

        if(this.fragment.state.duration % 60 < 10) {
            duration = (new StringBuilder()).append(duration).append("0").append(this.fragment.state.duration % 60).toString();
        } else {
            duration = (new StringBuilder()).append(duration).append(this.fragment.state.duration % 60).toString();
        }

        this.fragment.durationText.setText(duration);
        // Two bar steps per second, so 61 s gives a max of 122.
        this.fragment.seekBar.setMax(this.fragment.state.duration * 2);
        this.fragment.seekBar.setProgress(0);
        this.fragment.state.position = 0;
        this.fragment.elapsedText.setText("00:00");
        this.fragment.state.seconds = 0;
        // artistText shows the title and titleText the artist.
        this.fragment.artistText.setText(this.fragment.state.playlist.get(this.fragment.state.trackIndex).title);
        this.fragment.titleText.setText(this.fragment.state.playlist.get(this.fragment.state.trackIndex).artist);
    }
}
