/*
 * Applies the ring slider to the ring stream when the touch ends and then previews it: vibration
 * at zero, otherwise the default ringtone. Dragging alone only stores the value in the fragment's
 * ringVolume.
 */
package best.app.tool.volumebooster;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.widget.SeekBar;

class RingVolumeListener implements SeekBar.OnSeekBarChangeListener {

    final VolumeFragment fragment;

    RingVolumeListener(VolumeFragment fragment) {
        this.fragment = fragment;
    }

    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        // fromUser is ignored, so values set from code are recorded too.
        this.fragment.ringVolume = progress;
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
        // ringtone is the static PlaybackState slot the branch below writes, so a preview from any
        // slider is silenced before the next one starts.
        Ringtone rt = this.fragment.state.ringtone;
        if(rt != null) {
            rt.stop();
        }

        MediaPlayer mp = this.fragment.state.previewPlayer;
        if(mp != null) {
            mp.stop();
        }

        // Uses a fresh AudioManager lookup rather than the fragment's audioManager field.
        AudioManager audio = (AudioManager)this.fragment.getActivity().getSystemService("audio");
        // Stream 2 is the ring stream; set before the preview so it plays at the new level.
        audio.setStreamVolume(2, this.fragment.ringVolume, 0);

        // At zero volume vibrate instead of playing a preview sound
        if(this.fragment.ringVolume == 0) {
            Vibrator vibrator = (Vibrator)this.fragment.getActivity().getSystemService("vibrator");
            vibrator.vibrate(500L);

        } else {
            // Type 1 is TYPE_RINGTONE.
            this.fragment.ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this.fragment.getActivity().getApplicationContext(), 1);
            PlaybackState.ringtone = RingtoneManager.getRingtone(this.fragment.getActivity(), this.fragment.ringtoneUri);
            PlaybackState.ringtone.play();
        }

    }
}
