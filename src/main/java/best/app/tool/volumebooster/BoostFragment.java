/*
 * Hosts the boost screen and holds the state that BoostClickListener and BoostAnimationTask share:
 * the views, both animations, the animating flag and boostLevel. onCreate posts the animation loop
 * once, and setupViews wires the button to the click listener. The loop calls applyVolumes near
 * the end of each boost, and onDestroy takes the loop off the handler.
 */
package best.app.tool.volumebooster;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class BoostFragment extends Fragment {
    Animation endAnimation;
    AudioManager audioManager;
    RelativeLayout boostLayout;
    ImageView rotatingIcon;

    int savedAlarmVolume;
    int savedMusicVolume;
    int savedNotificationVolume;
    int savedRingVolume;
    int savedSystemVolume;
    TextView statusText;
    Animation startAnimation;

    Handler handler = new Handler();
    Runnable boostTask;
    String[] boostMessages;

    /**
     * Set to true by the click listener and back to false by the task once the level passes 150.
     */
    boolean animating = false;
    /**
     * Ensures onCreate posts the loop only once for this instance.
     */
    boolean firstStart = true;

    /**
     * Rest value of the loop; also the number of degrees the icon turns on each tick.
     */
    float boostLevel = 2.0f;
    PlaybackState playerState;

    int tickCount = 0;

    public BoostFragment() {
        // The task keeps a reference to this fragment and reads and writes its fields directly.
        boostTask = new BoostAnimationTask(this);
        boostMessages = new String[]{"Analyzing Sound Channels...", "Boosting Notification Sounds...", "Boosting Ringtone Sounds...", "Boosting Multimedia Sounds...", "Boosting Phone Volume...", "Boosting System Sounds...", "Finalizing…", "Done!"};
        playerState = new PlaybackState();
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(2131427401, viewGroup, false);

        setupViews(view);

        return view;
    }

    public void setupViews(View view) {
        Log.i("Second", "Second");

        rotatingIcon = (ImageView) view.findViewById(R.id.booster_rotating_icon);

        Button button = (Button) view.findViewById(R.id.booster_boost_button);
        statusText = (TextView) view.findViewById(R.id.booster_status_text);
        boostLayout = (RelativeLayout) view.findViewById(R.id.booster_boost_layout);

        button.setOnClickListener(new BoostClickListener(this));
    }

    @Override

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (firstStart) {
            handler.postDelayed(boostTask, 0L);
            firstStart = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop ends with the fragment, which a new instance replaces.
        handler.removeCallbacks(boostTask);
    }

    /**
     * Sets each of the five streams to its maximum from PlaybackState; flags 0 shows no volume UI
     * and plays no sound.
     */
    public void applyVolumes() {
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        audioManager.setStreamVolume(3, PlaybackState.maxMusicVolume, 0);
        audioManager.setStreamVolume(1, PlaybackState.maxSystemVolume, 0);

        audioManager.setStreamVolume(5, PlaybackState.maxNotificationVolume, 0);

        audioManager.setStreamVolume(4, PlaybackState.maxAlarmVolume, 0);

        audioManager.setStreamVolume(2, PlaybackState.maxRingVolume, 0);
    }
}
