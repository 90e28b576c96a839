package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;

/**
 * The home screen's tab strip between today's deals and the offers.
 */
public class HomeTabsView extends BaseView {

    public HomeTabsView(Context context) {
        super(context);
    }
}
