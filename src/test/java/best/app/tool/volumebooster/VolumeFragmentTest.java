/*
 * Robolectric tests drive the volume page's five seek bars against the shadowed audio service.
 * They set stream volumes before and after start(), read each bar's range and progress, and
 * simulate a finished drag to check that the stream volume changes and that a preview sounds.
 * Preview state is read from static fields on PlaybackState, so each check depends on the bar
 * released just before it. defaultSounds is called after start() and before the releases, giving
 * ringtone previews a default URI and media info the shadow player accepts.
 */
package best.app.tool.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class VolumeFragmentTest extends AppTest {
    /** Bar ids and their streams: music, system, notification, ring, alarm. */
    static final int[] BARS = {2131230989, 2131230992, 2131230990, 2131230991, 2131230988};
    /**
     * Indices match BARS, so bar(i) shows STREAMS[i]; index 3 is the ring stream that later tests
     * raise and release.
     */
    static final int[] STREAMS = {3, 1, 5, 2, 4};

    SeekBar bar(int i) {
        return (SeekBar) page(0).getView().findViewById(BARS[i]);
    }

    /** Sets the bar as a drag would and lets go of it. */
    void release(int i, int level) {
        SeekBar bar = bar(i);
        bar.setProgress(level);
        // Only the stop-tracking callback is invoked, so the tests check what the page does when a
        // drag ends.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    void defaultSounds() {
        Context app = activity.getApplicationContext();
        for (int type : new int[]{1, 2, 4}) {
            Uri uri = Uri.parse("content://media/internal/audio/media/" + type);
            RingtoneManager.setActualDefaultRingtoneUri(app, type, uri);
            // Registering media info for each URI, 1000 ms long with no preparation delay, gives
            // the shadow MediaPlayer data it can play.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    @Test
    public void barsShowEachStreamAndFollowTheSystem() {
        for (int i = 0; i < 5; i++) {
            // Each stream gets a different volume, 1 to 5, so a bar bound to the wrong stream
            // would show the wrong progress.
            audio.setStreamVolume(STREAMS[i], i + 1, 0);
        }
        start();
        for (int i = 0; i < 5; i++) {
            assertEquals(audio.getStreamMaxVolume(STREAMS[i]), bar(i).getMax());
            assertEquals(i + 1, bar(i).getProgress());
        }
        // The page records the music stream's maximum, 15 here, in PlaybackState.
        assertEquals(15, PlaybackState.maxMusicVolume);

        audio.setStreamVolume(3, 9, 0);
        // Advancing 1000 ms lets the page's sync see a volume set outside it.
        idle(1000);
        assertEquals(9, bar(0).getProgress());

        controller.recreate(); // the new page's sync runs alone
        activity = controller.get();
        audio.setStreamVolume(3, 5, 0);
        idle(1000);
        assertEquals(5, bar(0).getProgress());
    }

    @Test
    public void releasingEachBarSetsItsStreamAndPreviews() {
        audio.setStreamVolume(2, 4, 0); // a ringtone sounds only while the ring stream is up
        start();
        defaultSounds();
        for (int i = 0; i < 5; i++) {
            // Each bar gets a different level, 3 through 7, so a write to the wrong stream fails
            // the check for STREAMS[i].
            release(i, 3 + i);
            assertEquals(3 + i, audio.getStreamVolume(STREAMS[i]));
            // Bar 0 (music) previews through the media player; the other bars play a ringtone on
            // their own stream type.
            if (i == 0) {
                assertTrue(PlaybackState.previewPlayer.isPlaying());
            } else {
                assertTrue(PlaybackState.ringtone.isPlaying());
                assertEquals(STREAMS[i], PlaybackState.ringtone.getStreamType());
            }
        }
        // By the end of the loop, releasing the other bars has left the music preview stopped.
        assertFalse(PlaybackState.previewPlayer.isPlaying());
    }

    @Test
    public void atZeroThePhoneVibratesAndThePreviewStops() {
        audio.setStreamVolume(2, 4, 0);
        start();
        defaultSounds();
        release(3, 3);
        Ringtone earlier = PlaybackState.ringtone;
        assertTrue(earlier.isPlaying());

        // Dropping the ring bar to zero stops the playing ringtone but keeps the same Ringtone
        // object in PlaybackState.
        release(3, 0);
        assertEquals(0, audio.getStreamVolume(2));
        assertFalse(earlier.isPlaying());
        assertSame(earlier, PlaybackState.ringtone);
        // Zero on the music bar clears the preview player to null and makes the phone vibrate for
        // 500 ms.
        release(0, 0);
        assertNull(PlaybackState.previewPlayer);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
    }
}
