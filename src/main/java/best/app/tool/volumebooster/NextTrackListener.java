/*
 * Advances to the next playlist track when its button is clicked: the shared player is reset,
 * loaded and started, and the duration label, seek bar, elapsed time and title fields are reset
 * for the new track. The index stops at the last entry, so clicking on the final track restarts
 * it. A load failure leaves the player stopped and the play icon set to the image the pause path
 * uses.
 */
package best.app.tool.volumebooster;

import android.view.View;

import java.io.IOException;

class NextTrackListener implements View.OnClickListener {

    final MusicPlayerFragment fragment;

    NextTrackListener(MusicPlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        // trackIndex is shared PlaybackState data, so the step is relative to whatever track any
        // listener last loaded.
        this.fragment.state.trackIndex++;
        if(this.fragment.state.trackIndex > this.fragment.state.playlist.size() - 1) {
            this.fragment.state.trackIndex = this.fragment.state.playlist.size() - 1;
        }

        String path = this.fragment.state.playlist.get(this.fragment.state.trackIndex).path;
        // reset returns the player to idle, the only state in which setDataSource is allowed.
        this.fragment.state.mediaPlayer.reset();

        try {
            this.fragment.state.mediaPlayer.setDataSource(path);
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
        // Stored durations are milliseconds; from here duration is whole seconds, e.g. 245000 →
        // 245 → label "04:05", seek bar max 490.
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
        this.fragment.seekBar.setMax(this.fragment.state.duration * 2);
        this.fragment.seekBar.setProgress(0);
        // position and seconds restart at zero to match the bar, which the half-second ticker
        // counts up from.
        this.fragment.state.position = 0;
        this.fragment.elapsedText.setText("00:00");
        this.fragment.state.seconds = 0;
        this.fragment.artistText.setText(this.fragment.state.playlist.get(this.fragment.state.trackIndex).title);
        this.fragment.titleText.setText(this.fragment.state.playlist.get(this.fragment.state.trackIndex).artist);
    }
}
