/*
 * Builds the today's-deal strip of the home screen. getNewView inflates the layout, wires three
 * buttons that each open a fragment through BaseActivity.changeFragment, and posts a request to
 * the TodaysDeal endpoint. The reply is cleaned and parsed into HomeImageOnlyModel entries in
 * imageOnlyList, then setImages binds the first four entries' images to the four cross-fade views
 * and records their product ids. Tapping an image stores that id in tortaliaDataStore.PRODUCT_ID
 * and opens ItemDetailFragment. Every handler casts mContext to BaseActivity, so the view must be
 * created with such a context or a tap throws ClassCastException.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.library.basemodels.Response;
import com.library.controls.CrossFadeImageView;
import com.library.helpers.FeedParams;
import com.library.helpers.FeedResponse;
import com.library.managers.FeedManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.fragments.CouponsFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.FeatureDealFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.ItemDetailFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.ShopFromFragment;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.models.HomeImageOnlyModel;

public class HomeTodayDealBtnView extends BaseView
{
	private CrossFadeImageView cfiOne, cfiTwo, cfiThree,cfiFour;
	private LinearLayout llCoupons, llFeaturedDeals, llShopFrom;	
	/**
	 * Product ids for the four image slots, filled by setImages and read by the image tap
	 * handlers; each stays null until a response supplies an entry with an image URL at that
	 * position.
	 */
	private String prodIdOne, prodIdTwo, prodIdThree, prodIdFour;

	/**
	 * Entries of the latest TodaysDeal response in server order; only the first four are ever
	 * shown.
	 */
	private ArrayList<HomeImageOnlyModel> imageOnlyList = new ArrayList<HomeImageOnlyModel>();

	public HomeTodayDealBtnView(Context context)
	{
		super(context);
	}	
	@Override
	public View getNewView(int resId, ViewGroup parent)
	{
		View view = mInflater.inflate(resId, parent, false);
		
		cfiOne = (CrossFadeImageView)view.findViewById(R.id.todayCfiOne);	
		cfiTwo = (CrossFadeImageView)view.findViewById(R.id.todayCfiSecond);
		cfiThree = (CrossFadeImageView)view.findViewById(R.id.todayCfiThree);
		cfiFour = (CrossFadeImageView)view.findViewById(R.id.todayCfiFour);
		
		
		llCoupons = (LinearLayout)view.findViewById(R.id.todayLLBtnCoupons);
		llFeaturedDeals = (LinearLayout)view.findViewById(R.id.todayLLBtnFeaturedDeal);
		llShopFrom = (LinearLayout)view.findViewById(R.id.todayLLBtnShopFrom);
		
		// The four image fields are assigned before the request starts because the response
		// handler ends in setImages, which binds images into them.
		getListViewData();
		
		llCoupons.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				CouponsFragment couponFragment = new CouponsFragment();
				((BaseActivity) mContext).changeFragment(couponFragment);
			}
		});
		
		llFeaturedDeals.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				FeatureDealFragment featureDeal = new FeatureDealFragment();
				((BaseActivity) mContext).changeFragment(featureDeal);
			}
		});
		
		llShopFrom.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				ShopFromFragment shopFromFragment = new ShopFromFragment();
				((BaseActivity) mContext).changeFragment(shopFromFragment);
			}
		});
		
		
		return view;

	}	
	
	/**
	 * Each handler reads its prodId field when tapped, not when registered, so it uses the ids
	 * that setImages stores later; a tap on a slot with no id yet passes null as the id.
	 */
	private void setImageClickListeners()
	{		
		cfiOne.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View arg0) 
		
			{
				tortaliaDataStore.PRODUCT_ID = prodIdOne;
				
				Bundle bundle = new Bundle();
				// The id goes both into the shared static PRODUCT_ID, which ItemDetailInfoView
				// sends in its request, and into the fragment arguments under the key CategoryId.
				bundle.putString("CategoryId", prodIdOne);
				
				ItemDetailFragment itemFragment = new ItemDetailFragment();
				itemFragment.setArguments(bundle);
				((BaseActivity) mContext).changeFragment(itemFragment);
				
				
				
			}
		});
		
		cfiTwo.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View arg0) 
		
			{
				tortaliaDataStore.PRODUCT_ID = prodIdTwo;
				Bundle bundle = new Bundle();
				bundle.putString("CategoryId", prodIdTwo);
				
				ItemDetailFragment itemFragment = new ItemDetailFragment();
				itemFragment.setArguments(bundle);
				((BaseActivity) mContext).changeFragment(itemFragment);
			}
		});
		
		cfiThree.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View arg0) 
		
			{
				tortaliaDataStore.PRODUCT_ID = prodIdThree;
				
				Bundle bundle = new Bundle();
				bundle.putString("CategoryId", prodIdThree);
				
				ItemDetailFragment itemFragment = new ItemDetailFragment();
				itemFragment.setArguments(bundle);
				((BaseActivity) mContext).changeFragment(itemFragment);
				
			}
		});
	
		cfiFour.setOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View arg0) 
			
			{
				tortaliaDataStore.PRODUCT_ID = prodIdFour;
				
				Bundle bundle = new Bundle();
				bundle.putString("CategoryId", prodIdFour);
				
				ItemDetailFragment itemFragment = new ItemDetailFragment();
				itemFragment.setArguments(bundle);
				((BaseActivity) mContext).changeFragment(itemFragment);
			
			}
		});


		
	}
	
	/**
	 * Posts {"Type":"0"} as a JSON body to tortaliaDataStore.URL + TodaysDeal with JSON Accept and
	 * Content-type headers, and handles the reply in the callback below.
	 */
	private void getListViewData()
	{
		
		String FeedListDataUrl = tortaliaDataStore.URL+ "TodaysDeal";
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Accept","application/json"));
		nameValuePairs.add(new BasicNameValuePair("Content-type","application/json"));
		StringEntity loginEntity = null;		

		try
		{
			JSONStringer LoginUser = new JSONStringer()
					.object()
					.key("Type").value("0")
					.endObject();
					
			loginEntity = new StringEntity(LoginUser.toString());
			
		} 
		
		catch (Exception e) 
		{
			// If the body cannot be built, the exception is only printed and loginEntity stays
			// null, and that null is still passed to executeRequest below.
			e.printStackTrace();
			
		}
		
	
		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl,new FeedManager.OnDataProcessed()
		{
			
			@Override
			public void onDataProcessed(Response response)
			{
					
				FeedResponse feedRepo = (FeedResponse) response;

				// A failed response or a null response string is ignored, so the images and ids
				// from any earlier response stay in place.
				if(feedRepo.hasSucceeded() && feedRepo.getResonseString()!=null)
				{
					
					try
					{
						// The regex matches a single backslash, so every backslash is removed and
						// escaped quotes become plain quotes before parsing.
						String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");
										
						// Two characters are trimmed from each end only when the string is longer
						// than four; for example, a 30-character string keeps indices 2 to 27.
						// Shorter strings are parsed as they are, so substring never gets an end
						// index below its start.
						if (responseStr.length()>4)
						{							
							 responseStr = responseStr.substring(2, responseStr.length() - 2);
						}	
						
						JSONArray results = new JSONArray(responseStr);
						imageOnlyList.clear();
                        
					    				
						for (int j = 0; j<results.length(); j++)
						{
							
							JSONObject jObject = results.getJSONObject(j);
							HomeImageOnlyModel imageOnly = new HomeImageOnlyModel();
							
							if (jObject.has("FeatureID"))
							{
								String FeatureId= jObject.getString("FeatureID");
								imageOnly.setFeatureId(FeatureId);
								
							}
							
							if (jObject.has("ProductID"))
							{
                            	String ProductId= jObject.getString("ProductID");
								imageOnly.setProductId(ProductId);
								
							}
							
							if (jObject.has("MobImageURL"))
							{
								String ImageUrl=jObject.getString("MobImageURL");
								imageOnly.setMobImageUrl(ImageUrl);
								
							}
							
							if (jObject.has("IsActive"))
							{
								String IsActive=jObject.getString("IsActive");
								imageOnly.setIsActive(IsActive);
								
							}
							
							
							// The field list is cleared above, so a second response replaces the
							// entries of the first.
							imageOnlyList.add(imageOnly);
							// This runs once for each parsed entry and registers the same four
							// handlers again each time. With an empty array it never runs, so this
							// response adds no tap handlers to the images.
							setImageClickListeners();
							
						}
						// This also runs for an empty array, in which case it binds nothing and
						// the previous ids remain.
						setImages();
					}  
					
					catch (JSONException e) 
					
					{
						Log.e("Error", e.getMessage());
						
						e.printStackTrace();
					}
				}
			}
			
		})
		
		.setActivityTaskId(hashCode())
		.setHttpHeaderParams(nameValuePairs);
		FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);
		
	}
	
	/**
	 * List positions 0 to 3 map onto cfiOne to cfiFour, and the switch has no case for later
	 * positions, so a six-entry list shows only its first four. An entry with a null image URL
	 * neither binds an image nor updates its id, so that slot keeps what it showed before.
	 */
	protected void setImages()
	{
	
		for (int i = 0; i<imageOnlyList.size(); i++)
		{
			
			switch(i)
			{
		     	
			    case 0:
			    	if (imageOnlyList.get(0).getMobImageUrl()!= null)
					{
						cfiOne.bindImage(imageOnlyList.get(0).getMobImageUrl());
						prodIdOne = imageOnlyList.get(0).getProductId();
						
					}
					
					break;
					
			    case 1:
					if (imageOnlyList.get(1).getMobImageUrl()!= null)
					{
						cfiTwo.bindImage(imageOnlyList.get(1).getMobImageUrl());
						prodIdTwo = imageOnlyList.get(1).getProductId();
						
					}
					
					break;
			    
			    case 2:
			    	if (imageOnlyList.get(2).getMobImageUrl()!= null)
					{
						cfiThree.bindImage(imageOnlyList.get(2).getMobImageUrl());
						prodIdThree = imageOnlyList.get(2).getProductId();
						
					}
			            
			        break;
			        
			    case 3:
			    	if (imageOnlyList.get(3).getMobImageUrl()!= null)
					{
						cfiFour.bindImage(imageOnlyList.get(3).getMobImageUrl());
						prodIdFour = imageOnlyList.get(3).getProductId();
						
					}
			            
			        break;	
		}
 }
   
 }
 
}
