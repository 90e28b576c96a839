/*
 * Holds shared constants plus three mutable static flags that live as long as the process; Splash
 * resets hasUserDetailsIntro and closeAll to false on every launch.
 */
package tortalia.mlm.prj.biz.profitoffer.constants;

public class Constants {

    public static final int    FEED_GLOBAL_CACHING_TIME     = 30;
    public static final String PREFERENCE_IS_FIRST_TIME     = "PREFERENCE_IS_FIRST_TIME";
    public static final String EXTRA_WEBVIEW_URL            = "VIDEO_URL_KEY";
    public static final String ACTIVITY_FRAGMENT_CONTAINER  = "android.intent.action.tortalia.activity.FragmentContainer";
    public static boolean shownIntroFirstTime=false;
    public static boolean hasUserDetailsIntro =false;
    public static boolean closeAll =false;


}
