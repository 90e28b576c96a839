/*
 * Fills one customer entry row from a CustomerModel. getNewView gets the row view from
 * BaseView.getNewView, finds the four entry TextViews, and writes the id, email, mobile number and
 * creation date as text.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.models.CustomerModel;

public class MyCustomersView extends BaseView {

	TextView custId;
	TextView custmobileNo;
	TextView custEmailId;
	TextView custJoiningDate;

	TextView custIdEntries;
	TextView custMobileNoEntries;
	TextView custEmailIdEntries;
	TextView custJoiningDateEntries;

	private CustomerModel custObj;
	private LinearLayout llMyCustView;

	public MyCustomersView(Context context) {
		super(context);

	}

	/**
	 * The layout must contain all four tv_*Entries ids; findViewById returns null for a missing
	 * id, and the setText below then throws NullPointerException.
	 */
	public View getNewView(int layoutResourceId, LinearLayout viewList, CustomerModel object) {
		View convertView = super.getNewView(layoutResourceId, viewList);
		// Fields are overwritten on each call, so they describe only the last row built.
		custObj = object;

		llMyCustView = (LinearLayout) convertView.findViewById(R.id.ll_myCustEntries);

		custIdEntries = (TextView) convertView.findViewById(R.id.tv_custIdEntries);
		custEmailIdEntries = (TextView) convertView.findViewById(R.id.tv_custEmailIdEntries);
		custMobileNoEntries = (TextView) convertView.findViewById(R.id.tv_MobileNoEntries);
		custJoiningDateEntries = (TextView) convertView.findViewById(R.id.tv_joiningDateEntries);

		// Each getter's result has toString called on it, so a null id, email, mobile number or
		// date throws NullPointerException.
		custIdEntries.setText(custObj.getCustId().toString());
		custEmailIdEntries.setText(custObj.getCustEmailId().toString());
		custMobileNoEntries.setText(custObj.getCustMobileNo().toString());
		custJoiningDateEntries.setText(custObj.getCustCreateDate().toString());

		return convertView;
	}

}
