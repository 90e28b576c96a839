/*
 * Launches the app against the backend prepared in setUp and checks, in one pass, three things.
 * The container shows the home fragment with its offer cards. The menu offers login while nobody
 * is logged in. The drawer's Shopping row expands its categories in place beneath it.
 */
package tortalia.mlm.prj.biz.profitoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.fragments.HomeFragment;

/** The start opens the container on the home screen, with its feeds, drawer and menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        AppTestSupport.startBackend();
    }

    @Test
    public void startShowsTheHomeScreenWithItsFeedsDrawerAndMenu() {
        BaseActivity activity = AppTestSupport.launchApp();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        List<String> home = AppTestSupport.screenTexts(activity);
        // The stand-in's first offer: 15999 down to 12999, and five cards at most.
        assertTrue(home.toString(), home.contains("Nova X5 Smartphone"));
        assertTrue(home.contains("Rs.12999"));
        // The drop from 15999 to 12999 is 3000, about 18.75%, which the card shows rounded as
        // 19.0%.
        assertTrue(home.contains("19.0% OFF"));
        assertEquals(5, java.util.Collections.frequency(home, "Shop Now"));
        ImageView tile = (ImageView) activity.findViewById(R.id.todayCfiOne);
        // The first tile holds a bitmap, so its image arrived and was set.
        assertTrue(tile.getDrawable() instanceof BitmapDrawable);

        // With no session, login is shown and logout is hidden.
        assertTrue(AppTestSupport.menu(activity).findItem(R.id.action_login).isVisible());
        assertTrue(!AppTestSupport.menu(activity).findItem(R.id.action_logout).isVisible());

        View drawer = AppTestSupport.openDrawer(activity);
        List<String> rows = AppTestSupport.shownTexts(drawer);
        assertEquals(java.util.Arrays.asList("Home", "Profile", "Account", "Shopping"), rows);
        // Tapping Shopping keeps the four rows and appends its four categories after them.
        AppTestSupport.tap(drawer, "Shopping");
        assertEquals(java.util.Arrays.asList("Home", "Profile", "Account", "Shopping",
                "Electronics", "Fashion", "Home & Kitchen", "Books"), AppTestSupport.shownTexts(drawer));
    }
}
