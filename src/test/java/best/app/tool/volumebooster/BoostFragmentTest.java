/*
 * Checks the boost page. A press steps the status text through boostMessages while the icon turns,
 * then raises all five streams to their maxima. Recreating the activity mid-animation leaves the
 * volumes as they were and the new page idle. At full volume, only a toast shows.
 */
package best.app.tool.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BoostFragmentTest extends AppTest {
    /**
     * Music 3, system 1, notification 5, ring 2 and alarm 4, as in the AudioManager constants.
     */
    static final int[] STREAMS = {3, 1, 5, 2, 4};

    @Test
    public void boostStepsThroughTheMessagesAndRaisesEveryStream() {
        for (int stream : STREAMS) {
            // Level 1 leaves every stream below its maximum, so the boost has something to raise.
            audio.setStreamVolume(stream, 1, 0);
        }
        start();
        BoostFragment boost = page(1);
        View view = boost.getView();
        TextView status = (TextView) view.findViewById(R.id.booster_status_text);
        ImageView icon = (ImageView) view.findViewById(R.id.booster_rotating_icon);
        float rotation = icon.getRotation();

        // A LinkedHashSet keeps each distinct text once, in order of first appearance, so a
        // message set several times counts once.
        Set<String> shown = new LinkedHashSet<>();
        status.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
            public void onTextChanged(CharSequence text, int start, int before, int count) {}
            public void afterTextChanged(Editable text) {
                shown.add(text.toString());
            }
        });
        view.findViewById(R.id.booster_boost_button).performClick();
        idle(5000); // Robolectric's clock runs on through each animation's frames
        // The first eight distinct texts must equal the messages in order; anything later, such as
        // the final empty text, is ignored.
        assertEquals(Arrays.asList(boost.boostMessages), Arrays.asList(shown.toArray()).subList(0, 8));
        assertEquals("", status.getText().toString());
        // Allows a difference of 0.1 degrees.
        assertNotEquals(rotation, icon.getRotation(), 0.1f);
        for (int stream : STREAMS) {
            assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));
        }
        // A toast appears only in the already-at-maximum case.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aBoostCutShortByRecreatingTheActivityStops() {
        audio.setStreamVolume(3, 1, 0);
        start();
        page(1).getView().findViewById(R.id.booster_boost_button).performClick();
        // At 500 ms the animation is still running and the volumes have not been raised.
        idle(500);
        controller.recreate();
        activity = controller.get();
        idle(3000);
        // A value still at 1 shows that the raise happens at the end and is carried out neither by
        // the destroyed page nor by the new one.
        assertEquals(1, audio.getStreamVolume(3));
        // page(1) now finds the new activity's fragment, because activity was replaced above.
        assertFalse(((BoostFragment) page(1)).animating);
    }

    @Test
    public void atMaximumOnlyAToastShows() {
        for (int stream : STREAMS) {
            audio.setStreamVolume(stream, audio.getStreamMaxVolume(stream), 0);
        }
        start();
        BoostFragment boost = page(1);
        boost.getView().findViewById(R.id.booster_boost_button).performClick();
        // The toast shows at once, without the animation starting.
        assertEquals("This Device is already at maximum output!", ShadowToast.getTextOfLatestToast());
        assertFalse(boost.animating);
        // Half a second later no message has appeared, so nothing was scheduled.
        idle(500);
        assertEquals("", ((TextView) boost.getView().findViewById(R.id.booster_status_text)).getText().toString());
    }
}
