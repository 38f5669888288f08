/*
 * Turns the first band slider's position into an equalizer level, stores it in PlaybackState and
 * the fragment, shows it in decibels and applies it at once when an equalizer exists.
 */
package best.app.tool.volumebooster;

import android.util.Log;
import android.widget.SeekBar;

class Band0SeekListener implements SeekBar.OnSeekBarChangeListener {
    final EqualizerFragment owner;

    Band0SeekListener(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 150 is flat; progress 200 gives 500 millibels, shown as 5.0Db.
        int adjusted = (progress - 150) * 10;
        PlaybackState.band0Level = (short) adjusted;
        short b = (short) adjusted;
        owner.band0Level = b;
        Log.i("Value", "" + b);
        owner.band0ValueText.setText((((float) owner.band0Level) / 100.0f) + "Db");
        if (owner.equalizer != null) {
            owner.equalizer.setBandLevel((short) 0, owner.band0Level);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.i("Starting", "Starting");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.i("Stopped", "Stopped");
    }
}
