/*
 * Plain record of one media store song, read by the list adapter and the player page; its duration
 * is in milliseconds, unlike PlaybackState.duration.
 */
package best.app.tool.volumebooster;

/**
 * One song of the media store.
 */
public class SongInfo {
    public String id;
    public String artist;
    public String title;
    /** File path, handed to MediaPlayer.setDataSource. */
    public String path;
    public String displayName;
    /** Length in milliseconds. */
    public int duration;
}
