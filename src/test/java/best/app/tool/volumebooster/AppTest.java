/*
 * Base class for the Robolectric tests. Before each test it resets the static PlaybackState fields
 * the pages change and fetches the AudioManager. start builds MainActivity, page finds a pager
 * fragment by tag, and idle advances the paused main looper's clock. Tests set stream volumes or
 * media store rows before start, so the pages read them on creation.
 */
package best.app.tool.volumebooster;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity as the phone does; PlaybackState is static, so each test begins it anew. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected AudioManager audio;

    @Before
    public void resetSharedState() {
        // A fresh player, so no playing state from an earlier test carries over.
        PlaybackState.mediaPlayer = new MediaPlayer();
        PlaybackState.playing = false;
        PlaybackState.trackIndex = 0;
        PlaybackState.position = 0;
        PlaybackState.seconds = 0;
        PlaybackState.ringtone = null;
        PlaybackState.previewPlayer = null;
        PlaybackState.band0Level = PlaybackState.band1Level = PlaybackState.band2Level = 0;
        PlaybackState.band3Level = PlaybackState.band4Level = 0;
        // The shadow AudioManager keeps the volumes the tests set, and the pages read those
        // values.
        audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
    }

    protected MainActivity start() {
        // setup() drives the activity through create, start, postCreate, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T page(int position) {
        // FragmentPagerAdapter tags its fragments as android:switcher:<pager id>:<item id>, and
        // the item id is the position by default.
        return (T) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    protected static void idle(long millis) {
        // Runs every task that falls due within the window, including delayed posts such as the
        // one second volume sync and animation frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
