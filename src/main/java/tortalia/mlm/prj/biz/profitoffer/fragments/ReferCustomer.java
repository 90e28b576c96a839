/*
 * Inflates the refer_customer layout and, on first UI setup, binds its two text fields and submit
 * button. It registers the fragment itself as the button's click listener, so submit clicks arrive
 * in onClick. The menu and action-bar hooks required by BaseFragment have empty bodies here.
 */
package tortalia.mlm.prj.biz.profitoffer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import tortalia.mlm.prj.biz.profitoffer.R;

public class ReferCustomer extends BaseFragment implements View.OnClickListener {
    private EditText et_from, et_sendto;
    private Button btn_submit;
    LinearLayout ll_refercustomerfragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView=inflater.inflate(R.layout.refer_customer,null);
        return mView;
    }

    @Override
    protected void initUIFirstTime() {
        et_from=(EditText)mView.findViewById(R.id.et_from);
        et_sendto=(EditText)mView.findViewById(R.id.et_sendto);

        btn_submit=(Button)mView.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);

    }


    /**
     * Dispatches by view id; R.id.btn_submit is the only id matched.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:

                break;
        }

    }

    @Override
    public void optionMenuCreated(Menu menu) {

    }

    @Override
    protected void setActionBar() {

    }

    @Override
    public void actionBarItemClickEvent(MenuItem item) {

    }
}
