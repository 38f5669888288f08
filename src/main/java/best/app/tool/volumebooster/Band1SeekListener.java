/*
 * Turns the second band slider's position into an equalizer level, keeps it in PlaybackState and
 * the fragment, shows it in decibels and applies it both while dragging and when the drag ends.
 */
package best.app.tool.volumebooster;

import android.widget.SeekBar;

class Band1SeekListener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerFragment owner;

    Band1SeekListener(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 100 gives -500 millibels, shown as -5.0Db; progress 150 is flat.
        int adjusted = (progress - 150) * 10;
        PlaybackState.band1Level = (short) adjusted;
        short b = (short) adjusted;
        owner.band1Level = b;
        owner.band1ValueText.setText((((float) owner.band1Level) / 100.0f) + "Db");
        if (owner.equalizer != null) {
            owner.equalizer.setBandLevel((short) 1, owner.band1Level);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (owner.equalizer != null) {
            owner.equalizer.setBandLevel((short) 1, owner.band1Level);
        }
    }
}
