/*
 * Shows one slider per audio stream (music, system, notification, ring and alarm). When the view
 * is created, bindViews reads each stream's current and maximum level from AudioManager and sizes
 * and positions the sliders. It then schedules volumeRunnable one second later and attaches a
 * listener per slider. onDestroyView cancels the pending runnable.
 */
package best.app.tool.volumebooster;

import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

public class VolumeFragment extends Fragment {

    /**
     * Cached stream levels in AudioManager steps, from 0 to that stream's max; the alarm,
     * notification and ring listeners update them during drags and write them to the device on
     * release.
     */
    int alarmVolume;
    /**
     * Assigned in bindViews before the listeners are attached; the alarm and notification
     * listeners call setStreamVolume through it.
     */
    AudioManager audioManager;
    int musicVolume;
    int notificationVolume;
    int ringVolume;
    Uri ringtoneUri;
    int systemVolume;
    SeekBar alarmSeekBar;
    SeekBar musicSeekBar;
    SeekBar notificationSeekBar;
    SeekBar ringSeekBar;
    SeekBar systemSeekBar;
    Handler handler = new Handler();
    Runnable volumeRunnable = new VolumeSyncRunnable(this);
    PlaybackState state = new PlaybackState();

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i("Onresume", "Onresume");
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427399, container, false);
        bindViews(view);
        return view;
    }

    public void bindViews(View view) {
        // The bars must be found before readStreamVolumes, which calls setMax on each of them.
        musicSeekBar = (SeekBar)view.findViewById(2131230989);
        systemSeekBar = (SeekBar)view.findViewById(2131230992);
        notificationSeekBar = (SeekBar)view.findViewById(2131230990);
        ringSeekBar = (SeekBar)view.findViewById(2131230991);
        alarmSeekBar = (SeekBar)view.findViewById(2131230988);
        readStreamVolumes();
        // Runs after setMax, because setProgress clamps to the bar's current max.
        updateSeekBars();
        handler.postDelayed(volumeRunnable, 1000L);
        Log.i("First", "First");
        Log.i("VOlume", "Sys:" + systemVolume + "Media:" + musicVolume + "Noti:" + notificationVolume + "Ring:" + ringVolume + "Alarm:" + alarmVolume);
        audioManager = (AudioManager)getActivity().getSystemService("audio");
        // Listeners go on after the initial setProgress calls, so loading the current levels does
        // not pass through onProgressChanged.
        musicSeekBar.setOnSeekBarChangeListener(new MusicVolumeListener(this));
        systemSeekBar.setOnSeekBarChangeListener(new SystemVolumeListener(this));
        notificationSeekBar.setOnSeekBarChangeListener(new NotificationVolumeListener(this));
        ringSeekBar.setOnSeekBarChangeListener(new RingVolumeListener(this));
        alarmSeekBar.setOnSeekBarChangeListener(new AlarmVolumeListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // bindViews starts the sync again for a new view.
        handler.removeCallbacks(volumeRunnable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void readStreamVolumes() {
        AudioManager am = (AudioManager)getActivity().getSystemService("audio");
        // Stream constants: 4 alarm, 3 music, 2 ring, 1 system, 5 notification.
        alarmVolume = am.getStreamVolume(4);
        musicVolume = am.getStreamVolume(3);
        ringVolume = am.getStreamVolume(2);
        systemVolume = am.getStreamVolume(1);
        notificationVolume = am.getStreamVolume(5);
        // Maxima are stored as PlaybackState statics and become the slider ranges, so each bar
        // step is one volume step.
        PlaybackState.maxAlarmVolume = am.getStreamMaxVolume(4);
        PlaybackState.maxMusicVolume = am.getStreamMaxVolume(3);
        PlaybackState.maxRingVolume = am.getStreamMaxVolume(2);
        PlaybackState.maxSystemVolume = am.getStreamMaxVolume(1);
        PlaybackState.maxNotificationVolume = am.getStreamMaxVolume(5);
        alarmSeekBar.setMax(PlaybackState.maxAlarmVolume);
        musicSeekBar.setMax(PlaybackState.maxMusicVolume);
        systemSeekBar.setMax(PlaybackState.maxSystemVolume);
        notificationSeekBar.setMax(PlaybackState.maxNotificationVolume);
        ringSeekBar.setMax(PlaybackState.maxRingVolume);
    }

    public void updateSeekBars() {
        // Pushes the cached values only; it reads nothing from AudioManager, so call
        // readStreamVolumes first for current levels.
        musicSeekBar.setProgress(musicVolume);
        systemSeekBar.setProgress(systemVolume);
        notificationSeekBar.setProgress(notificationVolume);
        ringSeekBar.setProgress(ringVolume);
        alarmSeekBar.setProgress(alarmVolume);
    }
}
