/*
 * Builds the home screen. The base class creates the layout, then the today's-deal strip, the tabs
 * view and the offers view are each built and appended in that order into the homeViewLLMerge
 * container.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tortalia.mlm.prj.biz.profitoffer.R;

public class HomeView extends BaseView
{
	
	private LinearLayout ll_merge_views;	
	FragmentActivity activity;
	private String BestDeals;

	public HomeView(Context context)
	{
		super(context);
	}
	
	public HomeView(Context context,FragmentActivity activity)
	{
		super(context);
		this.activity=activity;
	}

	@Override
	public View getNewView(int resId, ViewGroup parent)
	{
	   
		View view = super.getNewView(resId, parent);
	   
		ll_merge_views = (LinearLayout) view.findViewById(R.id.homeViewLLMerge);
	   
		addBottomView();
	   
		return view;
	 
	}
	
	
	private void addBottomView()
	{
		
		HomeTodayDealBtnView homeTodayDeal = new HomeTodayDealBtnView(mContext);
		// The deal strip inflates its layout against the container without attaching it, so this
		// addView places it; the order of the addView calls sets the order of the children.
		ll_merge_views.addView(homeTodayDeal.getNewView(R.layout.home_todays_deal_with_btn_view, ll_merge_views));
		
		HomeTabsView homeTabsView = new HomeTabsView(mContext);
		ll_merge_views.addView(homeTabsView.getNewView(R.layout.home_tabs, ll_merge_views));
		
		HomeOffersView offerView= new HomeOffersView(mContext,"offers");		
		ll_merge_views.addView(offerView.getNewView(R.layout.home_offers, ll_merge_views));
		
	}


}
