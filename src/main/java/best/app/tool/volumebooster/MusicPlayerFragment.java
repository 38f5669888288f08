/*
 * Shows the local music list and a player bar, keeping playback state in static PlaybackState
 * fields: playlist, trackIndex, mediaPlayer, duration, position, seconds and playing. onCreate
 * posts the progress ticker. onCreateView looks up the views, and setupViews then loads the songs
 * and attaches the list and seek listeners. playNext loads and starts a track and resets the
 * counters. updateProgress refreshes the seek bar and time labels and calls playNext once the
 * elapsed seconds reach the duration.
 */
package best.app.tool.volumebooster;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import best.app.tool.volumebooster.visualizer.VisualizerView;

import java.io.IOException;
import java.util.ArrayList;

public class MusicPlayerFragment extends Fragment {
    Button previousButton;
    Button nextButton;

    ImageView modeIcon;
    ImageView playIcon;
    VisualizerView visualizerView;
    SeekBar seekBar;

    TextView artistText;
    TextView elapsedText;
    TextView durationText;

    TextView titleText;

    LinearLayout listLayout;
    LinearLayout visualizerLayout;
    LinearLayout playerLayout;

    Handler handler = new Handler();

   Runnable progressTask;

    /**
     * True shows the song list and hides the visualizer area; onCreateView applies it with
     * matching mode icons.
     */
    boolean listMode = true;
    /**
     * When true, onCreate skips posting progressTask.
     */
    boolean tickerStarted = false;
    boolean firstStart = true;
    PlaybackState state;

    public MusicPlayerFragment() {
        // ProgressUpdater keeps a reference to this fragment.
        this.progressTask = new ProgressUpdater(this);
        this.state = new PlaybackState();
    }

    /**
     * Adds a line renderer to the visualizer with a thin, translucent blue paint and a thick,
     * mostly opaque white paint; alpha 88 and 188 are out of 255.
     */
    final void initVisualizer() {
        Paint paint = new Paint();
        paint.setStrokeWidth(1.0f);
        paint.setAntiAlias(true);
        paint.setColor(Color.argb(88, 0, 128, 255));
        Paint paint2 = new Paint();
        paint2.setStrokeWidth(5.0f);
        paint2.setAntiAlias(true);
        paint2.setColor(Color.argb(188, 255, 255, 255));
        visualizerView.addRenderer(new renderer.LineRenderer(paint, paint2, true));
    }

    /**
     * Replaces PlaybackState.playlist with one SongInfo per music row, and with a null cursor the
     * list stays empty. The projection's column order fixes the indexes 0 to 5 read below,
     * duration is in milliseconds, and managedQuery leaves the cursor for the activity to manage.
     */
    private void loadSongs() {
        Cursor cursor = getActivity().managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "artist", "title", "_data", "_display_name", "duration"}, "is_music != 0", null, null);
        PlaybackState.playlist = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                SongInfo songInfo = new SongInfo();
                songInfo.id = cursor.getString(0);
                songInfo.artist = cursor.getString(1);
                songInfo.title = cursor.getString(2);
                songInfo.path = cursor.getString(3);
                songInfo.displayName = cursor.getString(4);
                songInfo.duration = cursor.getInt(5);
                PlaybackState.playlist.add(songInfo);
            }
        }
    }

    @Override

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131427400, viewGroup, false);
        listLayout = (LinearLayout)view.findViewById(R.id._array);
        visualizerLayout = (LinearLayout)view.findViewById(R.id.single_cg_album);
        playerLayout = (LinearLayout)view.findViewById(R.id._data);
        visualizerView = (VisualizerView)view.findViewById(R.id.date);
        titleText = (TextView)view.findViewById(R.id.native_title);
        artistText = (TextView)view.findViewById(R.id._artist);
        elapsedText = (TextView)view.findViewById(R.id._duration);
        durationText = (TextView)view.findViewById(R.id.adname);
        modeIcon = (ImageView)view.findViewById(R.id._element_id);
        playIcon = (ImageView)view.findViewById(R.id.imageView);
        previousButton = (Button)view.findViewById(R.id.adinfo);
        nextButton = (Button)view.findViewById(R.id.button);
        seekBar = (SeekBar)view.findViewById(R.id._progress);

        // Two seek steps make one second, so a 215 second track needs a maximum of 430.
        seekBar.setMax(PlaybackState.duration * 2);

        if (this.listMode) {
            this.listLayout.setVisibility(View.VISIBLE);
            this.visualizerLayout.setVisibility(View.GONE);
            this.modeIcon.setImageResource(2131165349);
        } else {
            this.listLayout.setVisibility(View.GONE);
            this.visualizerLayout.setVisibility(View.VISIBLE);
            this.modeIcon.setImageResource(2131165350);
        }

        this.playIcon.setOnClickListener(new PlayPauseClickListener(this));
        this.modeIcon.setOnClickListener(new ViewToggleListener(this));
        this.previousButton.setOnClickListener(new PreviousTrackListener(this));
        this.nextButton.setOnClickListener(new NextTrackListener(this));
        // setupViews uses seekBar and playerLayout, so it must run after the lookups above.
        setupViews(view);

        return view;
    }

    public void setupViews(View view) {
        loadSongs();
        // With no songs the player area is hidden and the list falls back to its empty view.
        if (PlaybackState.playlist.size() == 0) {
            this.playerLayout.setVisibility(View.GONE);
        }
        // The adapter gets the same list object that loadSongs just filled, and taps on items go
        // to PlaylistItemClickListener.
        ListView listView = (ListView)view.findViewById(R.id.cover_update_service);
        listView.setEmptyView(view.findViewById(android.R.id.empty));
        SongAdapter songAdapter = new SongAdapter(getActivity(), PlaybackState.playlist);
        listView.setOnItemClickListener(new PlaylistItemClickListener(this));
        listView.setAdapter(songAdapter);
        seekBar.setOnSeekBarChangeListener(new PlaybackSeekListener(this));
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // onCreate runs once per fragment instance, while onCreateView can run again when the view
        // is recreated, so posting the ticker here avoids a second one.
        if (!tickerStarted) handler.postDelayed(progressTask, 0L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ticker ends with the fragment; a new instance starts its own.
        handler.removeCallbacks(progressTask);
    }

    /**
     * Needs a non-empty playlist. Moving past the end clamps to the last index, so with three
     * songs and trackIndex 2 the third song plays again.
     */
    public void playNext() {
        PlaybackState.trackIndex++;


        if (PlaybackState.trackIndex > PlaybackState.playlist.size() - 1) {
            PlaybackState.trackIndex = PlaybackState.playlist.size() - 1;
        }



        // The path from the _data column is handed straight to setDataSource.
        String path = PlaybackState.playlist.get(PlaybackState.trackIndex).path;
        // reset returns the MediaPlayer to its idle state, which setDataSource requires.
        PlaybackState.mediaPlayer.reset();

        try {

            PlaybackState.mediaPlayer.setDataSource(path);

            // prepare blocks until the file is ready to start.
            PlaybackState.mediaPlayer.prepare();

        }
        catch(IOException e){
            e.printStackTrace();
            // The player is idle without a source, so the ticker stops here.
            PlaybackState.playing = false;
            playIcon.setImageResource(2131165358);
            return;
        }


        // start runs only after a successful prepare, because the catch returns before it.
        PlaybackState.mediaPlayer.start();

        PlaybackState.playing = true;
        playIcon.setImageResource(2131165357);



        // MediaStore durations are in milliseconds: 215000 becomes 215 seconds, shown as 03:35.
        PlaybackState.duration = PlaybackState.playlist.get(PlaybackState.trackIndex).duration;

        PlaybackState.duration = PlaybackState.duration / 1000;


        StringBuilder sb = new StringBuilder();
        sb.append("");
        // Minutes get a leading zero only below 10, so 125 minutes prints as 125:.
        if (PlaybackState.duration / 60 < 10) {
            sb.append("0");
        }
        String durationLabel = sb.append(PlaybackState.duration / 60).append(":").toString();

        if (PlaybackState.duration % 60 < 10) {
            durationLabel = durationLabel + "0" + PlaybackState.duration % 60;
        } else {
            durationLabel = durationLabel + PlaybackState.duration % 60;
        }


        durationText.setText(durationLabel);

        // Matches the two ticks per second that updateProgress counts.
        seekBar.setMax(PlaybackState.duration * 2);
        Log.i("Duration", "" + PlaybackState.duration);
        // Progress 0 and the 00:00 label match the position and seconds reset just below.
        this.seekBar.setProgress(0);

        // Both counters must restart here, because updateProgress compares seconds with
        // duration to decide when to start the next song.
        PlaybackState.position = 0;

        elapsedText.setText("00:00");

        PlaybackState.seconds = 0;

        artistText.setText(PlaybackState.playlist.get(PlaybackState.trackIndex).artist);

        titleText.setText(PlaybackState.playlist.get(PlaybackState.trackIndex).displayName);
    }

    /**
     * Runs once per tick. It copies position to the seek bar, counts one second on every even
     * tick, refreshes the labels and starts the next song once the elapsed time reaches the
     * duration. It reads position but never changes it.
     */
    public void updateProgress() {

            // position is read on the seek bar's scale, two steps per second.
            seekBar.setProgress(PlaybackState.position);

            // Two progress ticks make one second.
            if (PlaybackState.position % 2 == 0) {
                PlaybackState.seconds = PlaybackState.seconds + 1;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("");
            if (PlaybackState.seconds / 60 < 10) {
                sb.append("0");
            }
            // With seconds at 65 this builds 01: and then adds 0, so the label reads 01:05.
            String elapsedLabel = sb.append(PlaybackState.seconds / 60).append(":").toString();

            if (PlaybackState.seconds % 60 < 10) {
                elapsedLabel = elapsedLabel + "0";
            }
            elapsedText.setText(elapsedLabel + PlaybackState.seconds % 60);

            // Duration is recomputed from the current song on every tick, in seconds.
            PlaybackState.duration = PlaybackState.playlist.get(PlaybackState.trackIndex).duration;

            PlaybackState.duration = PlaybackState.duration / 1000;

            StringBuilder sb3 = new StringBuilder();
            sb3.append("");
            // Same padding rule as the elapsed label: 3 minutes becomes 03:.
            if (PlaybackState.duration / 60 < 10) {
                sb3.append("0");
            }
            String durationLabel = sb3.append(PlaybackState.duration / 60).append(":").toString();

            if (PlaybackState.duration % 60 < 10) {
                durationLabel = durationLabel + "0";
            }
            durationText.setText(durationLabel + PlaybackState.duration % 60);
            artistText.setText(PlaybackState.playlist.get(PlaybackState.trackIndex).artist);
            titleText.setText(PlaybackState.playlist.get(PlaybackState.trackIndex).displayName);
            // Shows the playing icon on every tick, whatever PlaybackState.playing holds.
            playIcon.setImageResource(2131165357);
            // seconds rises by at most one per call, so this equality is met as long as the
            // count starts at or below duration.
            if (PlaybackState.seconds == PlaybackState.duration) {
                // playNext sets seconds back to 0, so this fires once per song.
                playNext();
            }
    }
}
