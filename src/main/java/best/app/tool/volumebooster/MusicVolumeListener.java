/*
 * Drives the volume page's music bar. Every progress change is stored in the fragment's
 * musicVolume, and only on release is that value written to the music stream, after any preview
 * started by either bar has been stopped. The release then either vibrates for zero or plays the
 * default notification sound through a new MediaPlayer, which is kept in PlaybackState so the next
 * release can stop it.
 */
package best.app.tool.volumebooster;

import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.widget.SeekBar;

/**
 * Handles the music seek bar: records progress while dragging and applies it to the music stream
 * on release, previewing the level through a MediaPlayer.
 */
class MusicVolumeListener implements SeekBar.OnSeekBarChangeListener {

    final VolumeFragment fragment;

    MusicVolumeListener(VolumeFragment fragment) {
        this.fragment = fragment;
    }

    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // This also fires for programmatic setProgress calls with fromUser false, so musicVolume
        // follows the bar whether or not a drag moved it.
        this.fragment.musicVolume = progress;
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
        // Stop previews first so only one sounds at a time.
        Ringtone rt = this.fragment.state.ringtone;
        if(rt != null) {
            rt.stop();
        }

        MediaPlayer mp = this.fragment.state.previewPlayer;
        if(mp != null) {
            mp.stop();
        }

        // Stream 3 is the music stream; flag 0 shows no system panel.
        this.fragment.audioManager.setStreamVolume(3, this.fragment.musicVolume, 0);
        // At zero volume vibrate instead of playing a preview sound
        if(this.fragment.musicVolume == 0) {
            // A single 500 ms pulse.
            Vibrator vibrator = (Vibrator)this.fragment.getActivity().getSystemService("vibrator");
            vibrator.vibrate(500L);

        } else {
            // A MediaPlayer plays on the music stream. Type 2 asks for the default notification
            // sound; create gives null when the sound can't be opened.
            this.fragment.ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this.fragment.getActivity().getApplicationContext(), 2);
            // The player goes into the shared field rather than a local, so the next release on
            // either bar stops it at the top of this method.
            PlaybackState.previewPlayer = MediaPlayer.create(this.fragment.getActivity(), this.fragment.ringtoneUri);
            if(PlaybackState.previewPlayer != null) {
                PlaybackState.previewPlayer.start();
            }
        }

    }
}
