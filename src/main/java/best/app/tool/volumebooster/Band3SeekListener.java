/*
 * Turns the fourth band slider's position into an equalizer level, keeps it in PlaybackState and
 * the fragment, shows it in decibels and applies it both while dragging and when the drag ends.
 */
package best.app.tool.volumebooster;

import android.widget.SeekBar;

class Band3SeekListener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerFragment owner;

    Band3SeekListener(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives -1500 millibels, shown as -15.0Db; progress 150 is flat.
        int adjusted = (progress - 150) * 10;
        PlaybackState.band3Level = (short) adjusted;
        short b = (short) adjusted;
        owner.band3Level = b;
        owner.band3ValueText.setText((((float) owner.band3Level) / 100.0f) + "Db");
        if (owner.equalizer != null) {
            owner.equalizer.setBandLevel((short) 3, owner.band3Level);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (owner.equalizer != null) {
            owner.equalizer.setBandLevel((short) 3, owner.band3Level);
        }
    }
}
