/*
 * Checks that start builds the four pages in adapter order at positions 0..3, with all their views
 * attached to the pager at once and a known view inside each.
 */
package best.app.tool.volumebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTheFourPagesInOrder() {
        start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        Class<?>[] pages = {VolumeFragment.class, BoostFragment.class, MusicPlayerFragment.class, EqualizerFragment.class};
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], page(i).getClass());
            // This holds for every page only because the offscreen limit keeps all four created.
            assertSame(pager, page(i).getView().getParent());
        }
        assertNotNull(page(0).getView().findViewById(2131230989));
        assertNotNull(page(1).getView().findViewById(R.id.booster_boost_button));
        assertNotNull(page(2).getView().findViewById(R.id.cover_update_service));
        assertNotNull(page(3).getView().findViewById(R.id.equalizer_toggle_icon));
    }
}
