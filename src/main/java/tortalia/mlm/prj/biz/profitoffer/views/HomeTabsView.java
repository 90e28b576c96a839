package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;

/**
 * The home screen's row between today's deals and the offers: an empty horizontal strip that
 * nothing fills.
 */
public class HomeTabsView extends BaseView {

    public HomeTabsView(Context context) {
        super(context);
    }
}
