/*
 * Drives the music page against a fake media store. Songs are inserted with a title, artist, file
 * name, length and music flag, and ShadowMediaPlayer is given each file's length, so playback, the
 * half second ticker and seeking behave as they would with real files. The tests cover the list,
 * play and pause, next and previous at the ends, the ticker moving on, seeking, the mode icon,
 * unreadable files and an empty list. View ids are used as named, and what each one shows comes
 * from the assertions.
 */
package best.app.tool.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class MusicPlayerFragmentTest extends AppTest {
    MusicPlayerFragment music;

    /** Puts a song in the media store and gives the player the length of its file. */
    public static DataSource song(String title, int millis, int isMusic) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, "Artist " + title);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        values.put(MediaStore.Audio.Media.DURATION, millis);
        values.put(MediaStore.Audio.Media.IS_MUSIC, isMusic);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // _data is the row's file path. It becomes the DataSource key that ShadowMediaPlayer
        // matches when the page calls setDataSource with that path.
        try (Cursor cursor = resolver.query(uri, new String[]{"_data"}, null, null, null)) {
            cursor.moveToFirst();
            DataSource file = DataSource.toDataSource(cursor.getString(0));
            // The file lasts millis and prepares with no delay.
            ShadowMediaPlayer.addMediaInfo(file, new ShadowMediaPlayer.MediaInfo(millis, 0));
            return file;
        }
    }

    /**
     * Three music songs of 125 s, 3 s and 605 s become indexes 0, 1 and 2; the non-music row
     * between them must be skipped.
     */
    void startWithSongs() {
        song("One", 125000, 1);
        song("Ringtone", 3000, 0);
        song("Two", 3000, 1);
        song("Three", 605000, 1);
        start();
        music = page(2);
    }

    String text(int id) {
        return ((TextView) music.getView().findViewById(id)).getText().toString();
    }

    void click(int id) {
        music.getView().findViewById(id).performClick();
    }

    @Test
    public void listShowsTheSongsAndPlayPausesAndResumes() {
        startWithSongs();
        ListView list = (ListView) music.getView().findViewById(R.id.cover_update_service);
        // Four rows were inserted and three are shown, because the non-music Ringtone is left out.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Three", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Artist Three", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // With nothing playing, the play icon starts song 0.
        click(R.id.imageView);
        assertTrue(PlaybackState.mediaPlayer.isPlaying());
        assertEquals(0, PlaybackState.trackIndex);
        // 125000 ms is 2 min 5 s, shown in mm:ss form.
        assertEquals("02:05", text(R.id.adname));
        assertEquals("One", text(R.id._artist));
        // The icon's drawable changes between playing and paused; the resource ids are compared as
        // raw values.
        assertEquals(2131165357, shadowOf(music.playIcon.getDrawable()).getCreatedFromResId());

        click(R.id.imageView);
        assertFalse(PlaybackState.mediaPlayer.isPlaying());
        assertFalse(PlaybackState.playing);
        assertEquals(2131165358, shadowOf(music.playIcon.getDrawable()).getCreatedFromResId());

        // The same song resumes rather than the next one starting.
        click(R.id.imageView);
        assertTrue(PlaybackState.mediaPlayer.isPlaying());
        assertEquals(0, PlaybackState.trackIndex);
    }

    @Test
    public void aTappedRowPlays() {
        startWithSongs();
        ListView list = (ListView) music.getView().findViewById(R.id.cover_update_service);
        list.performItemClick(null, 2, 0);
        assertEquals(2, PlaybackState.trackIndex);
        assertTrue(PlaybackState.mediaPlayer.isPlaying());
        // 605 s shows as 10:05 and gives a bar maximum of 1210 half seconds.
        assertEquals("10:05", text(R.id.adname));
        assertEquals(1210, music.seekBar.getMax());
    }

    @Test
    public void nextAndPreviousClampAtTheEnds() {
        startWithSongs();
        // adinfo steps back; at index 0 it stays at 0 but still starts playback.
        click(R.id.adinfo);
        assertEquals(0, PlaybackState.trackIndex);
        assertTrue(PlaybackState.mediaPlayer.isPlaying());
        // button steps forward: 0 to 1, 1 to 2, and the third press stays at 2.
        click(R.id.button);
        click(R.id.button);
        click(R.id.button);
        assertEquals(2, PlaybackState.trackIndex);
        assertEquals("Three", text(R.id._artist));
        click(R.id.adinfo);
        assertEquals(1, PlaybackState.trackIndex);
        // Stepping back from 2 lands on Two, the 3 s song.
        assertEquals("00:03", text(R.id.adname));
    }

    @Test
    public void tickerMovesTheBarAndStartsTheNextSong() {
        startWithSongs();
        ListView list = (ListView) music.getView().findViewById(R.id.cover_update_service);
        list.performItemClick(null, 1, 0);
        idle(1000);
        // After 1 s there have been two half-second ticks, giving progress 2 and an elapsed time
        // of 00:01.
        assertEquals(2, music.seekBar.getProgress());
        assertEquals("00:01", text(R.id._duration));
        idle(2500); // six ticks make the song's three seconds
        assertEquals(2, PlaybackState.trackIndex);
        // native_title shows the new song's file name, and adname its length.
        assertEquals("Three.mp3", text(R.id.native_title));
        assertEquals("10:05", text(R.id.adname));

        controller.recreate(); // the new page ticks at once and each half second, and alone
        activity = controller.get();
        music = page(2);
        idle(1000);
        // The new page ticks at 0, 500 and 1000 ms, giving 3; a ticker still running from the old
        // page would push the value higher.
        assertEquals(3, music.seekBar.getProgress());
    }

    @Test
    public void releasingTheBarSeeks() {
        startWithSongs();
        click(R.id.imageView);
        SeekBar bar = music.seekBar;
        bar.setProgress(131);
        // setProgress does not call the tracking callbacks, so the release is sent to the listener
        // directly.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Runs the tasks already due without moving the clock, so no tick adds to the expected
        // position.
        idle(0);
        // 131 half seconds truncate to 65 s, so the player should be at 65000 ms, give or take
        // 100.
        assertEquals(65000, PlaybackState.mediaPlayer.getCurrentPosition(), 100);
        assertEquals(65, PlaybackState.seconds);
    }

    @Test
    public void modeIconSwitchesAreasOnlyWhilePlaying() {
        startWithSongs();
        // Before anything plays, the mode icon leaves the list showing.
        click(R.id._element_id);
        assertEquals(View.VISIBLE, music.listLayout.getVisibility());
        assertEquals(View.GONE, music.visualizerLayout.getVisibility());

        click(R.id.imageView);
        click(R.id._element_id);
        assertEquals(View.GONE, music.listLayout.getVisibility());
        assertEquals(View.VISIBLE, music.visualizerLayout.getVisibility());
        // The mode icon's drawable is compared by raw id, as with the play icon.
        assertEquals(2131165350, shadowOf(music.modeIcon.getDrawable()).getCreatedFromResId());
        click(R.id._element_id);
        assertEquals(View.VISIBLE, music.listLayout.getVisibility());
        assertEquals(2131165349, shadowOf(music.modeIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anUnreadableSongIsNotShownAsPlaying() {
        // song returns the DataSource, so addException makes setDataSource throw for that file:
        // Gone and Lost can't be read, and Two between them plays.
        ShadowMediaPlayer.addException(song("Gone", 3000, 1), new IOException("missing"));
        song("Two", 3000, 1);
        ShadowMediaPlayer.addException(song("Lost", 3000, 1), new IOException("missing"));
        start();
        music = page(2);
        click(R.id.imageView); // the first press can't open song 0, nor can the second
        click(R.id.imageView);
        assertFalse(PlaybackState.playing);
        assertEquals(2131165358, shadowOf(music.playIcon.getDrawable()).getCreatedFromResId());
        int[] buttons = {R.id.button, R.id.button, R.id.adinfo, R.id.adinfo}; // Two, Lost, Two, Gone
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            // Even steps land on Two and play; odd steps land on Lost or Gone and don't.
            assertEquals(i % 2 == 0, PlaybackState.playing);
        }
        ListView list = (ListView) music.getView().findViewById(R.id.cover_update_service);
        list.performItemClick(null, 1, 0);
        // Two ends after 3 s and the ticker moves to index 2, Lost, which fails to open and leaves
        // the page paused.
        idle(3500); // the ticker's next song is Lost
        assertEquals(2, PlaybackState.trackIndex);
        assertFalse(PlaybackState.playing);
        assertEquals(2131165358, shadowOf(music.playIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withNoSongsThePlayerAreaHidesAndTheEmptyViewShows() {
        song("Ringtone", 3000, 0);
        start();
        music = page(2);
        // Only a non-music row exists, so the playlist is empty.
        assertEquals(View.GONE, music.playerLayout.getVisibility());
        assertEquals(View.VISIBLE, music.getView().findViewById(android.R.id.empty).getVisibility());
    }
}
