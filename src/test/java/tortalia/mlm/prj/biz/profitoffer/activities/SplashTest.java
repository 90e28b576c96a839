package tortalia.mlm.prj.biz.profitoffer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tortalia.mlm.prj.biz.profitoffer.constants.Constants;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void clearLogin() {
        tortaliaDataStore.USER_ID = null;
        tortaliaDataStore.USER_NAME = null;
    }

    @Test
    public void restoresTheStoredLoginAndOpensTheContainer() {
        DeviceResourceManager store = new DeviceResourceManager(RuntimeEnvironment.getApplication());
        store.addToSharedPref("USERID", "1001", true);
        store.addToSharedPref("USERNAME", "ravi", true);

        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertEquals("1001", tortaliaDataStore.USER_ID);
        assertEquals("ravi", tortaliaDataStore.USER_NAME);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(Constants.ACTIVITY_FRAGMENT_CONTAINER, started.getAction());
    }

    @Test
    public void withoutAStoredLoginTheUserStaysLoggedOut() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();

        assertNull(tortaliaDataStore.USER_ID);
        assertNull(tortaliaDataStore.USER_NAME);
        assertEquals(Constants.ACTIVITY_FRAGMENT_CONTAINER, shadowOf(splash).getNextStartedActivity().getAction());
    }
}
