/*
 * Builds the home row of the left navigation drawer for a multi-list adapter. onGetViewCalled
 * inflates or recycles a row, fills its label and optional icon from a LeftMenuObject, and sets a
 * click listener. A click raises a shared flag in tortaliaDataStore and then starts
 * MiddleActivity, so the flag is already set by the time the intent is sent.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.controls.library.helpers.AdapterParams;
import com.controls.library.interfaces.MultiListInterfaces;

import java.util.ArrayList;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.MiddleActivity;
import tortalia.mlm.prj.biz.profitoffer.constants.LeftMenuObject;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;

public class LeftHomeMenuView extends BaseView implements MultiListInterfaces.OnMultiListGetViewCalledListner 
{
	public LeftHomeMenuView(Context context) 
	{
		super(context);
	}
	
	ArrayList<String> subMenuList;
	ArrayList<AdapterParams> mArrListAdapterParam;

	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent,
		Object item, Boolean isGettingScrolled) 
	{		
		
		if (convertView == null) 
		{
			LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.left_menu_header_view, parent, false);
		}

		// The item must be a LeftMenuObject; any other type fails this cast.
		final LeftMenuObject lm = (LeftMenuObject) item;
		LinearLayout ll_multi_item = (LinearLayout) convertView.findViewById(R.id.ll_left_multimenu_item);		
		TextView mTextView = (TextView) convertView.findViewById(R.id.leftItemText);
		ImageView mImage=(ImageView)convertView.findViewById(R.id.leftItemImage);
		
		mTextView.setText(lm.getMenuItem().toString());
		
		
		// With no drawable the image view is set to GONE, so a recycled row does not keep a
		// previous item's icon.
		if(lm.getDrawbleID()!=null) {
			mImage.setVisibility(View.VISIBLE);
			mImage.setBackgroundDrawable(lm.getDrawbleID());
		}
		else
			mImage.setVisibility(View.GONE);
	
		ll_multi_item.setOnClickListener(new View.OnClickListener() 
		{
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {		
				
				// The flag is set before startActivity, so it is already true when the intent goes
				// out.
				tortaliaDataStore.middleActivityBool = true;
				
				Intent mIntent = new Intent(mContext,MiddleActivity.class);
				// With CLEAR_TOP, an existing MiddleActivity in the task and the activities above it
				// are finished, and a new MiddleActivity takes their place.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(mIntent);
				
			}
		});				
		return convertView;
	}
	
	
}
