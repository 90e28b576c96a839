/*
 * Shows one product's details. getNewView binds the views and posts the id held in
 * tortaliaDataStore.PRODUCT_ID to the ProductDetailsByID endpoint. The response handler copies the
 * fields of the returned JSON objects into a single ProductDetailModel, then loadData fills the
 * name, price, discount, seller, description and image views from it. Two header rows toggle the
 * description and seller sections between visible and gone and swap an expand icon. PRODUCT_ID
 * must already hold the wanted product when getNewView runs, as the image tap handlers in
 * HomeTodayDealBtnView arrange.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.basemodels.Response;
import com.library.controls.CrossFadeImageView;
import com.horizontallistview.CustomHScrollView;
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
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.models.ProductDetailModel;

public class ItemDetailInfoView extends BaseView
{
	public String result;
	public String success;
	private Dialog ratingDialog;
	AlertDialog.Builder builder;
	private CrossFadeImageView item_detail_image, crossfade_seller;
	private TextView name, discPercentage,price, discPrice,reviewCount,ratingCount,
	                 tv_seller,tv_desp,tv_review,tv_review_name_one,tv_review_name_two,tv_review_comment_one,tv_review_comment_two;
	private Button item_stackcondition,btnReviewSeeMore;
	private CustomHScrollView items_scroll, item_images;	
	private LinearLayout ll_seller_expand,ll_seller,ll_brandImage,ll_desp_expand,ll_review_expand,ll_review,ll_review_one,ll_review_two;
	private ImageView iv_exp_desp,iv_exp_seller,iv_exp_review;
	private RelativeLayout rlReviewSeeMore,rlItemDetail;
	private String userNameService,userCommentService,userRatingService;
	/**
	 * Every object in the response writes into this one model, so a later object overwrites fields
	 * an earlier one set, and keys it lacks keep the earlier values.
	 */
	private ProductDetailModel productDetailObj = new ProductDetailModel();
	private ArrayList<String> photoList = new ArrayList<String>();

	boolean isPressed = false;
	
	public ItemDetailInfoView(Context context)
	{
		super(context);	
	}

	@Override
	public View getNewView(int resId, ViewGroup parent)
	{
		View view = mInflater.inflate(resId, parent, false);
		
		name = (TextView)view.findViewById(R.id.itemViewTvName);
		item_detail_image = (CrossFadeImageView)view.findViewById(R.id.itemViewCfiImage);
		discPercentage = (TextView)view.findViewById(R.id.itemViewTvDiscountPercentage);
		price = (TextView)view.findViewById(R.id.itemViewTvPrice);
		discPrice = (TextView)view.findViewById(R.id.itemViewTvDiscountPrice);
		
		
		ll_seller_expand = (LinearLayout)view.findViewById(R.id.itemViewLLSeller);
		iv_exp_seller = (ImageView)view.findViewById(R.id.itemViewIvSellerExpand);
		ll_seller = (LinearLayout)view.findViewById(R.id.itemViewLLSellerData);
		tv_seller = (TextView)view.findViewById(R.id.itemViewTvSellerNameData);
		ll_brandImage = (LinearLayout)view.findViewById(R.id.itemViewLLSellerImage);
		crossfade_seller = (CrossFadeImageView)view.findViewById(R.id.itemViewCfiSeller);
		
		
		ll_desp_expand = (LinearLayout)view.findViewById(R.id.itemViewLLDescription);
		iv_exp_desp = (ImageView)view.findViewById(R.id.itemViewIvDescriptionExpand);
		tv_desp = (TextView)view.findViewById(R.id.itemViewTVDescriptionData);
		
		
		// The request starts after the views are bound because loadData, called from the response
		// handler, writes into them; it sends whatever PRODUCT_ID holds at this moment.
		callProductDetailsAsync();
		
		
		
		// Toggles the description text and its icon. loadData also sets this visibility, so once
		// data arrives the section starts open whenever a description exists.
		ll_desp_expand.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				if (tv_desp.getVisibility() == View.GONE) 
				{
					
					tv_desp.setVisibility(View.VISIBLE);
					iv_exp_desp.setImageResource(R.drawable.expandicon_2);

				
				} 
				
				
				else 
				{
					
					tv_desp.setVisibility(View.GONE);
					iv_exp_desp.setImageResource(R.drawable.expandicon_1);

					
				}

			}
		});
		
		// Same toggle for the seller block; loadData never changes ll_seller, so its starting
		// state comes from the layout.
		ll_seller_expand.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				if (ll_seller.getVisibility() == View.GONE) 
				{
					
					ll_seller.setVisibility(View.VISIBLE);
					iv_exp_seller.setImageResource(R.drawable.expandicon_2);
				
				} 
				else 
				{
					
					ll_seller.setVisibility(View.GONE);
					iv_exp_seller.setImageResource(R.drawable.expandicon_1);
				}

			}
		});
		
		return view;

	}
	
	/**
	 * Posts {"ProductId": current PRODUCT_ID} to tortaliaDataStore.URL + ProductDetailsByID with
	 * JSON headers. If the body cannot be built, loginEntity stays null and is still passed to
	 * executeRequest.
	 */
	private void callProductDetailsAsync()
	{
		String FeedListDataUrl = tortaliaDataStore.URL+ "ProductDetailsByID";
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("Accept","application/json"));
		nameValuePairs.add(new BasicNameValuePair("Content-type","application/json"));
		
		StringEntity loginEntity = null;

		try
		{
			JSONStringer LoginUser = new JSONStringer()
					.object()
					.key("ProductId").value(tortaliaDataStore.PRODUCT_ID)
					.endObject();
					
			loginEntity = new StringEntity(LoginUser.toString());
		}
		
		catch (Exception e)
		{
			e.printStackTrace();
			
		}
		
	
		FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl,new FeedManager.OnDataProcessed()
		{
			
			@Override
			public void onDataProcessed(Response response)
			{				
				FeedResponse feedRepo = (FeedResponse) response;			

				// A failed response or a null response string is ignored, leaving the views as the
				// layout defined them.
				if(feedRepo.hasSucceeded() && feedRepo.getResonseString()!=null)
				{
					
					try 
					{
						String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");
						
						// There is no length check here. The string must have at least four
						// characters, otherwise substring throws StringIndexOutOfBoundsException,
						// which the handler below catches.
						responseStr = responseStr.substring(2, responseStr.length() - 2);
						
						JSONArray results = new JSONArray(responseStr);
                        
						for (int j = 0; j<results.length(); j++)
						{
							
							JSONObject jObject = results.getJSONObject(j);

							
							if (jObject.has("ProductId"))
							{
								// A key is copied only when present, so a missing key skips the
								// setter instead of storing the empty string optString would
								// return.
								String ProductId= jObject.optString("ProductId").toString();
								productDetailObj.setProductId(ProductId);
								
							}
							
							if (jObject.has("ProductName"))
							{
								String ProductName = jObject.optString("ProductName").toString();
								productDetailObj.setProductName(ProductName);
								
							}
							if (jObject.has("Price"))
							{
								String Price = jObject.optString("Price").toString();
								productDetailObj.setProductPrice(Price);
								
							}
							if (jObject.has("DiscountPrize"))
							{
								String DiscountPrize = jObject.optString("DiscountPrize").toString();
								productDetailObj.setProductDiscPrice(DiscountPrize);
								
							}
							if (jObject.has("Image"))
							{
								String Image = jObject.optString("Image").toString();
								productDetailObj.setProductImageUrl(Image);
								
							}
							
							if (jObject.has("BrandName"))
							{
								String BrandName = jObject.optString("BrandName").toString();
								productDetailObj.setProductBrandName(BrandName);
								
							}
							
							if (jObject.has("URL"))
							{
								String URL = jObject.optString("URL").toString();
								productDetailObj.setProductUrl(URL);
								
							}
							
							if (jObject.has("Imagesmall"))
							{
								String Imagesmall = jObject.optString("Imagesmall").toString();
								productDetailObj.setProductBrandURl(Imagesmall);
								
							}
							
							if (jObject.has("Details"))
							{
								String details = jObject.optString("Details").toString();
								productDetailObj.setProductDetail(details);
								
							}
							
							if (jObject.has("shortdescription"))
							{
								String shortdescription = jObject.optString("shortdescription").toString();
								productDetailObj.setProductShortdescription(shortdescription);
								
							}
							
						}
						
						// loadData runs inside the try, so its runtime exceptions are caught and
						// logged by the handler below, and the views after the failing line stay
						// unset.
						loadData();
					}  
					catch (JSONException | RuntimeException e) 		
					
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
	 * Fills the views from productDetailObj after a response has been parsed. If the model's name
	 * is null, the first line throws NullPointerException.
	 */
	protected void loadData()
	{
		// Restores apostrophes and ampersands that arrive as literal u0027s and u0026 after the
		// backslashes were stripped.
		name.setText(productDetailObj.getProductName().replace("u0027s", "'s").replace("u0026", "&"));
		
		price.setText("Rs. "+productDetailObj.getProductPrice());
		// Adds strike-through while keeping the view's other paint flags, so the list price shows
		// crossed out beside the discounted one.
		price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		discPrice.setText("Rs. "+productDetailObj.getProductDiscPrice());
		// From here on, price and discPrice name local doubles that shadow the text views, so
		// calls on those views must stay above this line. Both values must be non-null numeric
		// strings: null throws NullPointerException, and other text throws NumberFormatException,
		// which end loadData before the percentage and the rows below are set.
		double price= Double.parseDouble(productDetailObj.getProductPrice().toString());
		double discPrice = Double.parseDouble(productDetailObj.getProductDiscPrice().toString());
		// For example, a price of 500 and a discount price of 400 give (500 - 400) * 100 / 500 =
		// 20. Math.round returns the long 20, the double holds it as 20.0, and the label reads
		// 20.0% with OFF on the next line. A price of 0 does not throw, because the division is
		// done in doubles.
		double percentage = Math.round((price - discPrice)*100/price);
		discPercentage.setText(percentage+"%\n OFF");
		
		// With a brand name, the brand image row and seller image are hidden and the name is shown
		// as text. Without one, only the text is hidden and the image views keep their layout
		// visibility.
		if (productDetailObj.getProductBrandName()!=null)
		{
			ll_brandImage.setVisibility(View.GONE);
			crossfade_seller.setVisibility(View.GONE);
			
			tv_seller.setVisibility(View.VISIBLE);
			tv_seller.setText(productDetailObj.getProductBrandName());
			
		}
		
		else
		{
			tv_seller.setVisibility(View.GONE);
	
			
		}
		
		// A non-null description is shown, which opens the description section whatever its toggle
		// state was; a null one hides the text.
		if (productDetailObj.getProductDescp()!=null)
		{
			tv_desp.setVisibility(View.VISIBLE);
			tv_desp.setText(productDetailObj.getProductDescp());
			
		}
		
		else
		{
			tv_desp.setVisibility(View.GONE);
	
			
		}
		
		// With no image URL, bindImage is skipped and the view keeps whatever the layout set.
		if (productDetailObj.getProductImageUrl() != null)
		{
			item_detail_image.bindImage(productDetailObj.getProductImageUrl());	

		}
		
		
	}

}
