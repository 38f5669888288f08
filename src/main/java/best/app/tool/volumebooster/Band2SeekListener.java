/*
 * Turns the third band slider's position into an equalizer level, keeps it in PlaybackState and
 * the fragment, shows it in decibels and applies it both while dragging and when the drag ends.
 */
package best.app.tool.volumebooster;

import android.widget.SeekBar;

class Band2SeekListener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerFragment owner;

    Band2SeekListener(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 160 gives 100 millibels, shown as 1.0Db; progress 150 is flat.
        int adjusted = (progress - 150) * 10;
        PlaybackState.band2Level = (short) adjusted;
        short b = (short) adjusted;
        owner.band2Level = b;
        owner.band2ValueText.setText((((float) owner.band2Level) / 100.0f) + "Db");
        if (owner.equalizer != null) {
            owner.equalizer.setBandLevel((short) 2, owner.band2Level);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (owner.equalizer != null) {
            owner.equalizer.setBandLevel((short) 2, owner.band2Level);
        }
    }
}
