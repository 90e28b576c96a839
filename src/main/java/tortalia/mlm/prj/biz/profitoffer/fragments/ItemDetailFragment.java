/*
 * Product detail screen: ItemDetailInfoView builds the content view, and the action bar gets the
 * drawer icon, the logo and an empty title.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.views.ItemDetailInfoView;

/**
 * Product detail screen; ItemDetailInfoView loads the product named by tortaliaDataStore.PRODUCT_ID.
 */
public class ItemDetailFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come first, because it sets mContext, which the next line hands to
        // ItemDetailInfoView.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated against the container without attaching it; the fragment manager adds the
        // returned view.
        mView = new ItemDetailInfoView(mContext).getNewView(R.layout.item_detail, container);
        return mView;
    }

    @Override
    protected void setActionBar() {
        ((BaseActivity) mContext).getmDrawerToggle().setDrawerIndicatorEnabled(true);
        ((BaseActivity) mContext).getSupportActionBar().setIcon(R.drawable.logo);
        ((BaseActivity) mContext).getSupportActionBar().setTitle("");
    }
}
