/*
 * Maps seek-bar releases to player seeks. The bar counts half seconds, and every progress change,
 * including ones set from code, is mirrored into PlaybackState.position.
 */
package best.app.tool.volumebooster;

import android.widget.SeekBar;

class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MusicPlayerFragment fragment;

    PlaybackSeekListener(MusicPlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        PlaybackState.position = progress;
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
        // The seek bar counts half seconds
        int seconds = PlaybackState.position / 2;
        PlaybackState.seconds = seconds;
        // E.g. position 137 → 68 s → seekTo(68000); the odd half second is dropped.
        this.fragment.state.mediaPlayer.seekTo(seconds * 1000);
    }
}
