/*
 * Builds the account row of the left navigation drawer for a multi-list adapter, with a header
 * that expands into earnings and wallet entries. The constructor reads the stored user id and
 * login type once. onGetViewCalled inflates or recycles a row, resets it to collapsed and binds
 * the click listeners. A header click sends a user with no stored id to login, and otherwise
 * toggles the sub-entry panel. Each sub-entry click swaps the activity's fragment and closes the
 * drawer, so the hosting context must be a BaseActivity.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.controls.library.interfaces.MultiListInterfaces;
import com.library.controls.CrossFadeImageView;
import tortalia.mlm.prj.biz.profitoffer.utils.DeviceResourceManager;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.constants.LeftMenuObject;
import tortalia.mlm.prj.biz.profitoffer.fragments.EarningFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.LoginFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.ProfileCustomerFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.ProfilePDPFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.WalletFragment;

public class LeftAccountView extends BaseView implements MultiListInterfaces.OnMultiListGetViewCalledListner 
{
	public LeftAccountView(Context context) 
	{
		super(context);
		 DeviceResourceManager manager=new DeviceResourceManager(mContext);
		 // Both preference values are read only here, so every click handler in this instance sees
		 // the values stored at construction time; a null user id means no logged-in user.
		 UserId=manager.getDataFromSharedPref("USERID");
		 Loging_type=manager.getDataFromSharedPref("LoginType");
	}

	LinearLayout ll_multi_item,ll_subcat;
	TextView mTextView,subCat1,subCat2,subcat3,subCat4;	
	
	ImageView expand_icon;
	String UserId,Loging_type;
	
	@Override
	public View onGetViewCalled(View convertView, ViewGroup parent,
		Object item, Boolean isGettingScrolled) 
	{		
		
		// A null convertView means the list has no row to recycle, so a new one is inflated;
		// otherwise the recycled row is rebound below.
		if (convertView == null) 
		{
			LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.left_menu_header_separate, parent, false);
		}

		final LeftMenuObject lm = (LeftMenuObject) item;
		ll_multi_item = (LinearLayout) convertView.findViewById(R.id.ll_left_multimenu_item);
		ll_subcat = (LinearLayout) convertView.findViewById(R.id.ll_leftSubCat);
		mTextView = (TextView) convertView.findViewById(R.id.leftItemText);
		CrossFadeImageView mImage=(CrossFadeImageView)convertView.findViewById(R.id.leftItemImage);
		subCat1 = (TextView) convertView.findViewById(R.id.tv_leftSubCat1);
		subCat2 = (TextView) convertView.findViewById(R.id.tv_leftSubCat2);
		subcat3 = (TextView) convertView.findViewById(R.id.tv_leftSubCat3);
		// The third and fourth sub-entries are hidden on every bind, leaving earnings and wallet
		// as the visible choices.
		subcat3.setVisibility(View.GONE);
		subCat4 = (TextView) convertView.findViewById(R.id.tv_leftSubCat4);
		subCat4.setVisibility(View.GONE);
		
		expand_icon = (ImageView) convertView.findViewById(R.id.item_desp_expand);
		expand_icon.setVisibility(View.VISIBLE);
		// Each bind collapses the panel and shows the expand icon, so a recycled row never keeps
		// the open state of the item it showed before.
		ll_subcat.setVisibility(View.GONE);
		expand_icon.setImageResource(R.drawable.ic_action_expand);
		
		mTextView.setText(lm.getMenuItem().toString());
		
		// The icon is shown only when the menu item carries a drawable; otherwise it is hidden, so
		// a recycled row drops any earlier icon.
		if(lm.getDrawbleID()!=null) {
			mImage.setVisibility(View.VISIBLE);
			mImage.setBackgroundDrawable(lm.getDrawbleID());
		}
		else
			mImage.setVisibility(View.GONE);
		
	
		subcat3.setOnClickListener(new View.OnClickListener() 
		{
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v)
			{		
				// Any login type other than CUSTOMER falls through to the PDP profile screen.
				if(Loging_type.equals("CUSTOMER"))
				{
				ProfileCustomerFragment profileFragment =new ProfileCustomerFragment();
					((BaseActivity) mContext).changeFragment(profileFragment);
					((BaseActivity) mContext).closeDrawer();
				}
				else
				{
					ProfilePDPFragment profileFragment =new ProfilePDPFragment();
					((BaseActivity) mContext).changeFragment(profileFragment);
					((BaseActivity) mContext).closeDrawer();
				}
			}
		});
		
		// Earnings and wallet open without a login check of their own; the panel holding them
		// opens only when a user id is stored.
		subCat1.setOnClickListener(new View.OnClickListener() 
		{
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v)
			{		
				EarningFragment earningFragment =new EarningFragment();
				((BaseActivity) mContext).changeFragment(earningFragment);
				((BaseActivity) mContext).closeDrawer();	
			}
		});
		
		
		subCat2.setOnClickListener(new View.OnClickListener() 
		{
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v)
			{		
				WalletFragment walletFragment =new WalletFragment();
				((BaseActivity) mContext).changeFragment(walletFragment);
				((BaseActivity) mContext).closeDrawer();
			}
		});
		
		
		ll_multi_item.setOnClickListener(new View.OnClickListener() 
		{
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {		
				
				// Three-way toggle: no user id opens login, a collapsed panel is opened with its
				// two labels filled in, and an open panel is collapsed. For example, after login
				// two clicks first show and then hide the earnings and wallet entries.
				if(UserId == null){
					LoginFragment subLoginFragment = new LoginFragment();
					((BaseActivity) mContext).changeFragment(subLoginFragment);
					((BaseActivity) mContext).closeDrawer();}
				else if(ll_subcat.getVisibility()==View.GONE){
					ll_subcat.setVisibility(View.VISIBLE);
					subCat1.setText("My Earnings");
					subCat2.setText("Wallet");					
					expand_icon.setImageResource(R.drawable.ic_action_collapse); 
				}
				else{
					ll_subcat.setVisibility(View.GONE);
					expand_icon.setImageResource(R.drawable.ic_action_expand); 
				}
			}
		});
				
		return convertView;
	}
}
