/*
 * Sets up the single ViewPager screen. Its adapter creates a fragment for each position the
 * fragment manager does not already hold, and the pager keeps all pages alive at once.
 */
package best.app.tool.volumebooster;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The app's start: one page each for the volume bars, the boost, the music player and the
 * equalizer.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Every page keeps its view, so the running syncs, ticker and visualizer stay on screen.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public Fragment getItem(int position) {
                // getItem runs only when the manager has no fragment for the position; after
                // recreation the restored fragments are reused. The default branch serves position
                // 3.
                switch (position) {
                    case 0: return new VolumeFragment();
                    case 1: return new BoostFragment();
                    case 2: return new MusicPlayerFragment();
                    default: return new EqualizerFragment();
                }
            }
        });
    }
}
