/*
 * Applies the notification slider to the notification stream on release: previews from earlier
 * releases are stopped and the level is set. The user then feels a vibration at zero or hears the
 * default notification sound at the new level.
 */
package best.app.tool.volumebooster;

import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.widget.SeekBar;

class NotificationVolumeListener implements SeekBar.OnSeekBarChangeListener {

    final VolumeFragment fragment;

    NotificationVolumeListener(VolumeFragment fragment) {
        this.fragment = fragment;
    }

    public void onProgressChanged(SeekBar seekbar, int i, boolean fromUser) {
        // Only records the value; the stream is not touched until the finger lifts, so a drag
        // changes the volume once.
        this.fragment.notificationVolume = i;
    }

    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    public void onStopTrackingTouch(SeekBar seekbar) {
        // Shared static slot, so a sound started by another slider is stopped too.
        Ringtone rt = this.fragment.state.ringtone;
        if(rt != null) {
            rt.stop();
        }

        MediaPlayer mp = this.fragment.state.previewPlayer;
        if(mp != null) {
            mp.stop();
        }

        // 5 is STREAM_NOTIFICATION.
        this.fragment.audioManager.setStreamVolume(5, this.fragment.notificationVolume, 0);

        // At zero volume vibrate instead of playing a preview sound
        if(this.fragment.notificationVolume == 0) {
            Vibrator vibrator = (Vibrator)this.fragment.getActivity().getSystemService("vibrator");
            vibrator.vibrate(500L);

        } else {
            // Type 2 is TYPE_NOTIFICATION.
            this.fragment.ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this.fragment.getActivity().getApplicationContext(), 2);
            PlaybackState.ringtone = RingtoneManager.getRingtone(this.fragment.getActivity(), this.fragment.ringtoneUri);
            // The preview plays on the stream just set, so it sounds at the new level.
            PlaybackState.ringtone.setStreamType(5);
            PlaybackState.ringtone.play();
        }

    }
}
