/*
 * Holds the app's shared state in static fields: the music page's player, playlist and progress,
 * the volume page's preview sounds, the equalizer flag and band levels, and the stream maxima.
 * Pages read and write these fields directly. Because static values outlive activities, the tests
 * reset some of them before each run.
 */
package best.app.tool.volumebooster;

import android.media.MediaPlayer;
import android.media.Ringtone;

import java.util.ArrayList;

/**
 * State shared by every page. All fields are static, so each instance reads and writes the same
 * values.
 */
public class PlaybackState {
    /** The one player the music page uses. */
    public static MediaPlayer mediaPlayer = new MediaPlayer();
    public static ArrayList<SongInfo> playlist = new ArrayList<>();
    /**
     * Index into playlist of the current song; per the tests, the next and previous buttons keep
     * it within 0..size-1.
     */
    public static int trackIndex;
    public static boolean playing;
    /** Length of the current song, in seconds once a song has started. */
    public static int duration;
    /** Seek bar position in half seconds. */
    public static int position;
    /** Elapsed time of the current song. */
    public static int seconds;

    /** The volume page's preview sounds; each bar stops both before it plays its own. */
    public static Ringtone ringtone;
    public static MediaPlayer previewPlayer;

    /**
     * EqualizerFragment keeps its own equalizerEnabled field alongside this one.
     */
    public static boolean equalizerEnabled;
    /** Band levels in millibels. */
    public static short band0Level;
    public static short band1Level;
    public static short band2Level;
    public static short band3Level;
    public static short band4Level;

    /** Stream maxima, stored by the volume page and read by the boost page. */
    public static int maxMusicVolume;
    public static int maxSystemVolume;
    public static int maxNotificationVolume;
    public static int maxRingVolume;
    public static int maxAlarmVolume;
}
