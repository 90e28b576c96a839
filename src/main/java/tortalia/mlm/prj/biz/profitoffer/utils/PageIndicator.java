package tortalia.mlm.prj.biz.profitoffer.utils;

import android.support.v4.view.ViewPager;

/**
 * A view that shows which page of a ViewPager is on screen.
 */
public interface PageIndicator {

    void setViewPager(ViewPager viewPager);
}
