/*
 * Switches the music screen between the playlist and the visualizer, but only while the player is
 * playing; clicks while paused or stopped do nothing.
 */
package best.app.tool.volumebooster;

import android.view.View;

class ViewToggleListener implements View.OnClickListener {

    final MusicPlayerFragment fragment;

    ViewToggleListener(MusicPlayerFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        if(PlaybackState.mediaPlayer.isPlaying()) {
            if(this.fragment.listMode) {
                this.fragment.listLayout.setVisibility(View.GONE);
                this.fragment.visualizerLayout.setVisibility(View.VISIBLE);
                this.fragment.modeIcon.setImageResource(2131165350);
            } else {
                this.fragment.listLayout.setVisibility(View.VISIBLE);
                this.fragment.visualizerLayout.setVisibility(View.GONE);
                this.fragment.modeIcon.setImageResource(2131165349);
            }

            // XOR with true flips listMode, so it records the view now shown: true for the list.
            this.fragment.listMode ^= true;
        }

    }
}
