/*
 * Works with the band listeners through EqualizerFragment's shared fields: the sliders store
 * levels there, and this listener reads them back into each new Equalizer it builds, or zeroes
 * every band when it is switched off.
 */
package best.app.tool.volumebooster;

import android.graphics.Color;
import android.media.audiofx.Equalizer;
import android.view.View;
import android.widget.Toast;

/**
 * Toggles the equalizer and copies the flag into PlaybackState. It enables or disables all five
 * band sliders and builds a new Equalizer on every click, releasing the one before.
 */
class EqualizerToggleListener implements View.OnClickListener {
    final EqualizerFragment owner;

    EqualizerToggleListener(EqualizerFragment owner) {
        this.owner = owner;
    }

    @Override

    public void onClick(View view) {
        // XOR with true flips the flag.
        owner.equalizerEnabled ^= true;
        if (owner.equalizer != null) {
            // Releases the previous effect's native resources before a new one replaces it.
            owner.equalizer.release();
        }
        PlaybackState.equalizerEnabled = owner.equalizerEnabled;
        if (PlaybackState.equalizerEnabled) {
            Toast.makeText(owner.getActivity().getApplicationContext(), "Equalizer has been Enabled!", Toast.LENGTH_SHORT).show();
            owner.equalizerPanel.setBackgroundColor(Color.parseColor("#00444444"));
            owner.toggleIcon.setImageResource(2131165360);
            owner.band4SeekBar.setEnabled(true);
            owner.band3SeekBar.setEnabled(true);
            owner.band2SeekBar.setEnabled(true);
            owner.band1SeekBar.setEnabled(true);
            owner.band0SeekBar.setEnabled(true);
            // Priority 0 on audio session 0, the global output mix.
            owner.equalizer = new Equalizer(0,0);
            if (owner.equalizer != null) {
                owner.equalizer.setEnabled(true);
                // Reapplies the levels last stored by the band listeners, so switching the
                // equalizer back on restores the slider settings.
                owner.equalizer.setBandLevel((short) 0, owner.band0Level);
                owner.equalizer.setBandLevel((short) 1, owner.band1Level);
                owner.equalizer.setBandLevel((short) 2, owner.band2Level);
                owner.equalizer.setBandLevel((short) 3, owner.band3Level);
                owner.equalizer.setBandLevel((short) 4, owner.band4Level);
                return;
            }
            return;
        }
        Toast.makeText(owner.getActivity().getApplicationContext(), "Equalizer has been Disabled!", Toast.LENGTH_SHORT).show();
        owner.equalizerPanel.setBackgroundColor(Color.parseColor("#00444444"));
        owner.toggleIcon.setImageResource(2131165359);
        // The sliders stay disabled until the next click switches the equalizer on.
        owner.band4SeekBar.setEnabled(false);
        owner.band3SeekBar.setEnabled(false);
        owner.band2SeekBar.setEnabled(false);
        owner.band1SeekBar.setEnabled(false);
        owner.band0SeekBar.setEnabled(false);
        // Disabling keeps an active equalizer but flattens every band.
        owner.equalizer = new Equalizer(0,0);
        owner.equalizer.setEnabled(true);
        if (owner.equalizer != null) {
            // bandCount comes from the fragment; a level of 0 millibels gives the band no boost or
            // cut.
            for (int i = 0; i < owner.bandCount; i++) {
                if (owner.equalizer != null) {
                    owner.equalizer.setBandLevel((short) i, (short) 0);
                }
            }
        }
    }
}
