/*
 * Starts a boost from the button. It records the five stream volumes in BoostFragment and refuses
 * with a toast when all of them already sit at the maxima held in PlaybackState. Otherwise it
 * plays the start animation and sets the animating flag that BoostAnimationTask watches.
 */
package best.app.tool.volumebooster;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

class BoostClickListener implements View.OnClickListener {
    final BoostFragment boostFragment;

    BoostClickListener(BoostFragment boostFragment) {
        this.boostFragment = boostFragment;
    }


    @Override

    public void onClick(View view) {
        AudioManager audioManager = (AudioManager) boostFragment.getActivity().getSystemService(Context.AUDIO_SERVICE);

        // Streams 4, 3, 2, 1 and 5 are AudioManager's alarm, music, ring, system and notification
        // streams.
        boostFragment.savedAlarmVolume = audioManager.getStreamVolume(4);
        boostFragment.savedMusicVolume = audioManager.getStreamVolume(3);
        boostFragment.savedRingVolume = audioManager.getStreamVolume(2);
        boostFragment.savedSystemVolume = audioManager.getStreamVolume(1);
        boostFragment.savedNotificationVolume = audioManager.getStreamVolume(5);


        // Only a full match on all five shows the toast; any one stream below its maximum lets the
        // boost go ahead.
        if (boostFragment.savedAlarmVolume == PlaybackState.maxAlarmVolume) {
            if (boostFragment.savedMusicVolume == PlaybackState.maxMusicVolume) {
                if (boostFragment.savedNotificationVolume == PlaybackState.maxNotificationVolume) {
                    if(boostFragment.savedRingVolume == PlaybackState.maxRingVolume){
                        if(boostFragment.savedSystemVolume == PlaybackState.maxSystemVolume){
                            Toast.makeText(boostFragment.getActivity().getApplicationContext(), "This Device is already at maximum output!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }
        }


        // Clicks during a running boost are ignored, so the animations are loaded and started only
        // once per boost.
        if (!boostFragment.animating) {
            boostFragment.startAnimation = AnimationUtils.loadAnimation(boostFragment.getContext(), 2130772001);

            boostFragment.endAnimation = AnimationUtils.loadAnimation(boostFragment.getContext(), 2130772002);

            boostFragment.boostLayout.startAnimation(boostFragment.startAnimation);
            boostFragment.animating = true;
        }
    }
}
