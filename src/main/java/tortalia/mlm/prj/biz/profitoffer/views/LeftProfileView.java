/*
 * Builds the profile row of the left navigation drawer, a header that expands into edit-profile
 * and change-password entries. The constructor reads the stored user id and login type once.
 * onGetViewCalled inflates or recycles the row, resets it to collapsed, fills the label and icon,
 * and binds the listeners. A header click without a stored user id opens login, and otherwise
 * toggles the sub-entry panel. Sub-entry clicks swap the fragment in the hosting BaseActivity and
 * close the drawer.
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
import tortalia.mlm.prj.biz.profitoffer.fragments.ChangePwdFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.EditProfileFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.LoginFragment;

public class LeftProfileView extends BaseView implements MultiListInterfaces.OnMultiListGetViewCalledListner 
{
	public LeftProfileView(Context context) 
	{
		super(context);
		 DeviceResourceManager manager=new DeviceResourceManager(mContext);
		 // Read once at construction; the click handlers below test these values, and a null user
		 // id stands for no login.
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
		// Only the first two sub-entries are used in this row, so the other two are hidden on each
		// bind.
		subcat3.setVisibility(View.GONE);
		subCat4 = (TextView) convertView.findViewById(R.id.tv_leftSubCat4);
		subCat4.setVisibility(View.GONE);
		
		expand_icon = (ImageView) convertView.findViewById(R.id.item_desp_expand);
		expand_icon.setVisibility(View.VISIBLE);
		// Binding always starts collapsed with the expand icon, so a recycled row does not carry
		// over an open panel.
		ll_subcat.setVisibility(View.GONE);
		expand_icon.setImageResource(R.drawable.ic_action_expand);
		
		mTextView.setText(lm.getMenuItem().toString());
		
		if(lm.getDrawbleID()!=null) {
			mImage.setVisibility(View.VISIBLE);
			mImage.setBackgroundDrawable(lm.getDrawbleID());
		}
		else
			mImage.setVisibility(View.GONE);
		
		
		subCat1.setOnClickListener(new View.OnClickListener() 
		{
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v)
			{		
				// Edit profile opens only for a logged-in CUSTOMER; for any other login type, or
				// with no user id, the click does nothing and the drawer stays open.
				if(UserId != null && Loging_type.equals("CUSTOMER"))
				{
					EditProfileFragment subProfileFragment = new EditProfileFragment();
					((BaseActivity) mContext).changeFragment(subProfileFragment);
					((BaseActivity) mContext).closeDrawer();	
				}
			}
		});
		
		
		subCat2.setOnClickListener(new View.OnClickListener() 
		{
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v)
			{		
				// Change password has no login check of its own; the entry can be reached only
				// after the header has opened the panel, and that needs a user id.
				ChangePwdFragment changePasswordFragment = new ChangePwdFragment();
				((BaseActivity) mContext).changeFragment(changePasswordFragment);
				((BaseActivity) mContext).closeDrawer();
			}
		});
		
		
		ll_multi_item.setOnClickListener(new View.OnClickListener() 
		{
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {		
				
				// Example: with a stored user id, the first click shows "Edit Profile" and "Change
				// Password" and switches to the collapse icon, and the second hides them again;
				// with none, each click opens login.
				if(UserId == null){
					LoginFragment subLoginFragment = new LoginFragment();
					((BaseActivity) mContext).changeFragment(subLoginFragment);
					((BaseActivity) mContext).closeDrawer();}
				else if(ll_subcat.getVisibility()==View.GONE){
					ll_subcat.setVisibility(View.VISIBLE);
					subCat1.setText("Edit Profile");
					subCat2.setText("Change Password");					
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
