package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;

/**
 * The featured deals: TodayDealListView's list for the deal type "Featured".
 */
public class FeatureListView extends TodayDealListView {

    public FeatureListView(Context context) {
        super(context);
    }

    @Override
    protected String getDealType() {
        return "Featured";
    }
}
