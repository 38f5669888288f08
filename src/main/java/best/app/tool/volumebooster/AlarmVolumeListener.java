/*
 * Applies the alarm slider to the alarm stream when the touch ends, stopping any running preview
 * first, then vibrates at zero or plays the default alarm sound. Dragging only records the value
 * in the fragment.
 */
package best.app.tool.volumebooster;

import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.widget.SeekBar;

class AlarmVolumeListener implements SeekBar.OnSeekBarChangeListener {

    final VolumeFragment fragment;

    AlarmVolumeListener(VolumeFragment fragment) {
        this.fragment = fragment;
    }

    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        this.fragment.alarmVolume = progress;
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
        // ringtone is a PlaybackState static, as the assignment below shows, so this stops a
        // preview started from any slider.
        Ringtone rt = this.fragment.state.ringtone;
        if(rt != null) {
            rt.stop();
        }

        MediaPlayer mp = this.fragment.state.previewPlayer;
        if(mp != null) {
            mp.stop();
        }

        // 4 is STREAM_ALARM; flags 0 shows no system volume panel.
        this.fragment.audioManager.setStreamVolume(4, this.fragment.alarmVolume, 0);
        // At zero volume vibrate instead of playing a preview sound
        if(this.fragment.alarmVolume == 0) {
            Vibrator vibrator = (Vibrator)this.fragment.getActivity().getSystemService("vibrator");
            vibrator.vibrate(500L);

        } else {
            // Type 4 is TYPE_ALARM, so the preview is the user's default alarm sound.
            this.fragment.ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this.fragment.getActivity().getApplicationContext(), 4);
            PlaybackState.ringtone = RingtoneManager.getRingtone(this.fragment.getActivity(), this.fragment.ringtoneUri);
            // The preview plays on the stream just set, so it sounds at the new level.
            PlaybackState.ringtone.setStreamType(4);
            PlaybackState.ringtone.play();
        }

    }
}
