/*
 * Inflates the refer_pdp layout and, on first UI setup, looks up its three text views into fields
 * without setting any text, listener or data on them. The menu and action-bar hooks required by
 * BaseFragment have empty bodies, so this screen adds no handling of its own for either.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tortalia.mlm.prj.biz.profitoffer.R;

public class ReferPDP extends BaseFragment {
    LinearLayout ll_referpdp;
    TextView tv_referncelink, tv_usefollowinglink, tv_link;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView=inflater.inflate(R.layout.refer_pdp,null);
        return mView;
    }
    @Override
    protected void initUIFirstTime() {

        // The ids are looked up with the spellings used in the layout (tv_refrencelink, tv_Link),
        // which differ from the field names.
        tv_referncelink=(TextView)mView.findViewById(R.id.tv_refrencelink);
        tv_usefollowinglink=(TextView)mView.findViewById(R.id.tv_usefollowinglink);
        tv_link=(TextView)mView.findViewById(R.id.tv_Link);
    }

    @Override
    public void optionMenuCreated (Menu menu){

    }

    @Override
    protected void setActionBar() {

    }

    @Override
    public void actionBarItemClickEvent(MenuItem item) {

    }
}
