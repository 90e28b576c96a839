/*
 * Supplies the row view for codeless coupons in a multi-item list. onGetViewCalled inflates the
 * row layout when the list gives no view to reuse, casts the row's model to CodelessCouponModel
 * and looks up the row's container, image and title and description text views.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.controls.library.interfaces.MultiListInterfaces;
import com.library.controls.CrossFadeImageView;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.models.CodelessCouponModel;

public class CustomCodeLessCouponItemView extends BaseView implements MultiListInterfaces.OnMultiListGetViewCalledListner {
	

	public CustomCodeLessCouponItemView(Context mContext) {
		super(mContext);
	}

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent,
			Object _model, Boolean isAutoLoad) {
		
		// A non-null convertView is reused as it is, so it must have been inflated from the same
		// row layout, or the lookups below return null.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(
					R.layout.custom_codeless_coupon_list_item, parent, false);
		}
		// A model of any other type throws ClassCastException here.
		CodelessCouponModel Model=(CodelessCouponModel) _model;
		RelativeLayout mRL=(RelativeLayout) convertView.findViewById(R.id.couponCodelessRL);
		CrossFadeImageView mImageView=(CrossFadeImageView) convertView.findViewById(R.id.couponCodelessCfi);
		TextView mTitle=(TextView)convertView.findViewById(R.id.couponCodelessTvTitle);
		TextView mDesp=(TextView)convertView.findViewById(R.id.couponCodelessTvDesp);
		mRL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		
		
		return convertView;
	}
}
