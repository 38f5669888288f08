/*
 * Builds the equalizer page: it finds the five band sliders and their value labels, sets each
 * slider from the band levels kept in PlaybackState, and hands slider changes and the toggle icon
 * to listener classes that take this fragment and use its fields. A slider position p stands for
 * (p - 150) * 10 millibels, so 0..300 covers -1500..1500 and a stored 700 shows as 220. The
 * sliders stay disabled until the toggle turns the equalizer on.
 */
package best.app.tool.volumebooster;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Five band sliders and a toggle. The sliders run from 0 to 300, 150 being a flat band, and work
 * only while the equalizer is enabled.
 */
public class EqualizerFragment extends Fragment {
    /**
     * PlaybackState has only static fields, so this instance reads and writes the same values as
     * the class itself.
     */
    PlaybackState playbackState = new PlaybackState();
    /** Made by EqualizerToggleListener; null until the first toggle. */
    Equalizer equalizer;
    /**
     * Read when the view is built, both for the sliders' enabled state and for the toggle icon; it
     * is false on a new fragment.
     */
    boolean equalizerEnabled = false;
    /**
     * Bounds the setup loop, so it must not exceed the five entries of the arrays built there.
     */
    int bandCount = 5;

    short band0Level;
    short band1Level;
    short band2Level;
    short band3Level;
    short band4Level;
    SeekBar band0SeekBar;
    SeekBar band1SeekBar;
    SeekBar band2SeekBar;
    SeekBar band3SeekBar;
    SeekBar band4SeekBar;
    TextView band0ValueText;
    TextView band1ValueText;
    TextView band2ValueText;
    TextView band3ValueText;
    TextView band4ValueText;
    View equalizerPanel;
    ImageView toggleIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_equalizer, container, false);
        equalizerPanel = view.findViewById(R.id.equalizer_panel);
        toggleIcon = (ImageView) view.findViewById(R.id.equalizer_toggle_icon);
        band0SeekBar = (SeekBar) view.findViewById(R.id.band0_seek_bar);
        band1SeekBar = (SeekBar) view.findViewById(R.id.band1_seek_bar);
        band2SeekBar = (SeekBar) view.findViewById(R.id.band2_seek_bar);
        band3SeekBar = (SeekBar) view.findViewById(R.id.band3_seek_bar);
        band4SeekBar = (SeekBar) view.findViewById(R.id.band4_seek_bar);
        band0ValueText = (TextView) view.findViewById(R.id.band0_value_text);
        band1ValueText = (TextView) view.findViewById(R.id.band1_value_text);
        band2ValueText = (TextView) view.findViewById(R.id.band2_value_text);
        band3ValueText = (TextView) view.findViewById(R.id.band3_value_text);
        band4ValueText = (TextView) view.findViewById(R.id.band4_value_text);

        // The bars start at the stored levels, each listener showing its level and keeping it.
        SeekBar[] bars = {band0SeekBar, band1SeekBar, band2SeekBar, band3SeekBar, band4SeekBar};
        // The levels are in millibels. Dividing by 10 gives the offset from flat, and integer
        // division truncates toward zero, so 705 and 700 both give 70.
        short[] levels = {PlaybackState.band0Level, PlaybackState.band1Level, PlaybackState.band2Level, PlaybackState.band3Level, PlaybackState.band4Level};
        SeekBar.OnSeekBarChangeListener[] listeners = {new Band0SeekListener(this), new Band1SeekListener(this), new Band2SeekListener(this), new Band3SeekListener(this), new Band4SeekListener(this)};
        for (int i = 0; i < bandCount; i++) {
            // For example 700 / 10 + 150 = 220, and -500 gives 100.
            bars[i].setProgress(levels[i] / 10 + 150);
            bars[i].setOnSeekBarChangeListener(listeners[i]);
            // setProgress ran before the listener was attached, so this call lets the listener see
            // the starting position; fromUser false marks it as not coming from a drag.
            listeners[i].onProgressChanged(bars[i], bars[i].getProgress(), false);
            bars[i].setEnabled(equalizerEnabled);
        }
        // The icon is chosen by the same flag that enables the sliders.
        toggleIcon.setImageResource(equalizerEnabled ? 2131165360 : 2131165359);
        // Per the tests, a click enables the bars and applies the stored levels to a new
        // Equalizer, and a second click releases it and disables the bars.
        toggleIcon.setOnClickListener(new EqualizerToggleListener(this));
        return view;
    }
}
