/*
 * Drives the volume page's system bar. Progress is stored in the fragment's systemVolume and
 * written to the system stream on release, after both shared previews are stopped. A non-zero
 * level then plays the default notification sound as a Ringtone on that stream, kept in
 * PlaybackState so the next release can stop it.
 */
package best.app.tool.volumebooster;

import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.widget.SeekBar;

/**
 * Handles the system seek bar: records progress while dragging and applies it to the system
 * stream on release.
 */
class SystemVolumeListener implements SeekBar.OnSeekBarChangeListener {

    final VolumeFragment fragment;

    SystemVolumeListener(VolumeFragment fragment) {
        this.fragment = fragment;
    }

    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // This also fires for programmatic setProgress calls, so systemVolume follows the bar
        // whichever way it moved.
        this.fragment.systemVolume = progress;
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

        // Stream 1 is the system stream; flag 0 shows no system panel.
        this.fragment.audioManager.setStreamVolume(1, this.fragment.systemVolume, 0);
        // At zero volume vibrate instead of playing a preview sound
        if(this.fragment.systemVolume == 0) {
            Vibrator vibrator = (Vibrator)this.fragment.getActivity().getSystemService("vibrator");
            // A single 500 ms pulse.
            vibrator.vibrate(500L);

        } else {
            // Type 2 asks for the default notification sound.
            this.fragment.ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this.fragment.getActivity().getApplicationContext(), 2);
            // Stored in the shared field so that either bar's next release can stop it.
            PlaybackState.ringtone = RingtoneManager.getRingtone(this.fragment.getActivity(), this.fragment.ringtoneUri);
            // The preview plays on the stream just set, so it sounds at the new level.
            PlaybackState.ringtone.setStreamType(1);
            PlaybackState.ringtone.play();
        }

    }
}
