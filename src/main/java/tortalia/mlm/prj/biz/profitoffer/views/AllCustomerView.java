/*
 * Builds a customer row from a CustomerModel. Each call inflates a fresh view and fills its five
 * text fields from the model's name, mobile, e-mail, referred name and referred-by values.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.models.CustomerModel;

/**
 * Fills one customer row with name, mobile, e-mail and referrer from a CustomerModel.
 */
public class AllCustomerView extends BaseView {

    public AllCustomerView(Context context, FragmentActivity activity) {
        super(context);
    }

    public View getNewView(int layoutResourceId, ViewGroup parent, CustomerModel customer) {
        // Inflated against parent without attaching it. No old view is reused, and customer must
        // not be null.
        View view = super.getNewView(layoutResourceId, parent);
        ((TextView) view.findViewById(R.id.allCustTvName)).setText(customer.getCustFullName());
        ((TextView) view.findViewById(R.id.allCustTvMobile)).setText(customer.getCustMobileNo());
        ((TextView) view.findViewById(R.id.allCustTvEmail)).setText(customer.getCustEmailId());
        ((TextView) view.findViewById(R.id.allCustTvReferredName)).setText(customer.getCustReferredName());
        ((TextView) view.findViewById(R.id.allCustTvReferredBy)).setText(customer.getCustReferredBy());
        // Returned unattached.
        return view;
    }
}
