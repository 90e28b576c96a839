/*
 * Builds a category row of the left navigation drawer from a LeftCategoryMenuObject, with no icon.
 * A click stores the category name in tortaliaDataStore.CATEGORY_NAME. It then replaces the
 * activity's fragment with a new CategoryFragment and closes the drawer, so the name is in place
 * before the fragment is created.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.controls.library.helpers.AdapterParams;
import com.controls.library.interfaces.MultiListInterfaces;
import com.library.controls.CrossFadeImageView;

import java.util.ArrayList;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.constants.LeftCategoryMenuObject;
import tortalia.mlm.prj.biz.profitoffer.fragments.CategoryFragment;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;

public class LeftMenuHeaderView extends BaseView implements MultiListInterfaces.OnMultiListGetViewCalledListner 
{
	public LeftMenuHeaderView(Context context) 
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

		final LeftCategoryMenuObject lm = (LeftCategoryMenuObject) item;
		LinearLayout ll_multi_item = (LinearLayout) convertView.findViewById(R.id.ll_left_multimenu_item);		
		TextView mTextView = (TextView) convertView.findViewById(R.id.leftItemText);
		CrossFadeImageView mImage=(CrossFadeImageView)convertView.findViewById(R.id.leftItemImage);
		
		// Names may contain the text u0026 in place of an ampersand, and it is replaced for
		// display, so "Books u0026 Toys" shows as "Books & Toys".
		mTextView.setText(lm.getMenuName().replace("u0026", "&").toString());
		
		// Category rows never show an image, so it is hidden on every bind.
		mImage.setVisibility(View.GONE);
	
		ll_multi_item.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {		
				
				// The stored name is the raw one, still holding any u0026, not the cleaned display
				// text.
				tortaliaDataStore.CATEGORY_NAME = lm.getMenuName().toString();
				
				CategoryFragment catFragment = new CategoryFragment();
				((BaseActivity) mContext).changeFragment(catFragment);
				((BaseActivity) mContext).closeDrawer();
				
				
			}
		});				
		return convertView;
	}
}
