/*
 * Turns the fifth band slider's position into an equalizer level, keeps it in PlaybackState and
 * the fragment, shows it in decibels and applies it both while dragging and when the drag ends.
 */
package best.app.tool.volumebooster;

import android.widget.SeekBar;

class Band4SeekListener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerFragment owner;

    Band4SeekListener(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 300 gives 1500 millibels, shown as 15.0Db; progress 150 is flat.
        int adjusted = (progress - 150) * 10;
        PlaybackState.band4Level = (short) adjusted;
        short b = (short) adjusted;
        owner.band4Level = b;
        owner.band4ValueText.setText((((float) owner.band4Level) / 100.0f) + "Db");
        if (owner.equalizer != null) {
            owner.equalizer.setBandLevel((short) 4, owner.band4Level);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (owner.equalizer != null) {
            owner.equalizer.setBandLevel((short) 4, owner.band4Level);
        }
    }
}
