/*
 * Checks the equalizer page against the shared band levels: stored levels position the bars, the
 * toggle applies them to an Equalizer or releases it, and a slider sets its own band.
 */
package best.app.tool.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.audiofx.Equalizer;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class EqualizerFragmentTest extends AppTest {
    /**
     * Slider ids indexed by band number.
     */
    static final int[] BARS = {R.id.band0_seek_bar, R.id.band1_seek_bar, R.id.band2_seek_bar, R.id.band3_seek_bar, R.id.band4_seek_bar};

    SeekBar bar(EqualizerFragment equalizer, int band) {
        return (SeekBar) equalizer.getView().findViewById(BARS[band]);
    }

    @Test
    public void toggleEnablesWithTheStoredLevelsAndDisablesFlat() {
        // 700 millibels should put the bar at 700 / 10 + 150 = 220 and show 7.0.
        PlaybackState.band3Level = 700;
        start();
        EqualizerFragment equalizer = page(3);
        assertEquals(220, bar(equalizer, 3).getProgress());
        assertEquals("7.0Db", ((TextView) equalizer.getView().findViewById(R.id.band3_value_text)).getText().toString());
        assertFalse(bar(equalizer, 0).isEnabled());

        equalizer.toggleIcon.performClick();
        assertEquals("Equalizer has been Enabled!", ShadowToast.getTextOfLatestToast());
        for (int band = 0; band < 5; band++) {
            assertTrue(bar(equalizer, band).isEnabled());
            // Enabling applies every stored level to the new Equalizer: band 3 gets 700, and the
            // others get the 0 left by the reset.
            assertEquals(band == 3 ? 700 : 0, equalizer.equalizer.getBandLevel((short) band));
        }

        // Kept to prove that disabling releases this instance rather than only switching it off.
        Equalizer enabled = equalizer.equalizer;
        equalizer.toggleIcon.performClick();
        assertThrows(IllegalStateException.class, enabled::getEnabled); // released
        assertEquals("Equalizer has been Disabled!", ShadowToast.getTextOfLatestToast());
        for (int band = 0; band < 5; band++) {
            assertFalse(bar(equalizer, band).isEnabled());
            // After disabling, the fragment holds a different Equalizer with every band flat.
            assertEquals(0, equalizer.equalizer.getBandLevel((short) band));
        }
    }

    @Test
    public void aSliderShowsAndSetsItsBand() {
        start();
        EqualizerFragment equalizer = page(3);
        equalizer.toggleIcon.performClick();
        // 100 is (100 - 150) * 10 = -500 millibels.
        bar(equalizer, 2).setProgress(100);
        assertEquals("-5.0Db", ((TextView) equalizer.getView().findViewById(R.id.band2_value_text)).getText().toString());
        assertEquals(-500, equalizer.equalizer.getBandLevel((short) 2));
        // The level is also kept in PlaybackState, so it outlives the page.
        assertEquals(-500, PlaybackState.band2Level);
    }
}
