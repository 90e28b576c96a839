/*
 * Builds the home screen's best-offer strip: it fetches offers from the server, turns them into
 * ProductListModel objects and shows up to five of them as cards in a horizontal scroller. The
 * two-argument constructor starts the BestOffer POST, and its callback fills offerList and then
 * calls setData. setData sets up the see-more button and gives the scroller a recycle listener
 * that fills each card. getNewView must have run before that callback arrives, because only it
 * assigns offerHS and see_more_items. Tapping a card opens the product detail screen; tapping its
 * button strip sends an Affiliate request, with or without the stored user, and each returned Item
 * opens as a web page.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.horizontallistview.CustomHScrollView;
import com.library.basemodels.Response;
import com.library.controls.CrossFadeImageView;
import com.library.helpers.FeedParams;
import com.library.helpers.FeedResponse;
import com.library.managers.FeedManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.fragments.ItemDetailFragment;
import tortalia.mlm.prj.biz.profitoffer.fragments.OfferFragment;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.models.ProductListModel;
import tortalia.mlm.prj.biz.profitoffer.utils.ConstantFunction;

public class HomeOffersView extends BaseView {
	/**
	 * Holds the parsed offers. It is only ever appended to, and the card listener built in
	 * addPopularScroll reads this same list by reference.
	 */
	private ArrayList<ProductListModel> offerList = new ArrayList<ProductListModel>();
    private CustomHScrollView offerHS;
    private Button see_more_items;
    /**
     * Id and ipAddress are set by a card's button click just before an Affiliate request, and that
     * request's body reads them, so they hold the most recently tapped product.
     */
    public String Id, ipAddress,  status = "0", success, result;
    private DisplayImageOptions options;
    private ImageLoadingListener imageListener;
    ImageLoader imageLoader = ImageLoader.getInstance();


    /**
     * Builds the view without requesting any offers, so setData is never reached from this
     * constructor.
     */
    public HomeOffersView(Context context) {
        super(context);
    }

    /**
     * The name argument is not read. The only difference from the one-argument constructor is that
     * the BestOffer request starts here, during construction.
     */
    public HomeOffersView(Context context, String name) {
        super(context);
        callOffersView();
    }


    @Override
    public View getNewView(int layoutId, ViewGroup parent) {
        /**
         * this logic is used to get recycle view
         */
        View view = mInflater.inflate(layoutId, parent, false);
        // offerHS and see_more_items are assigned only here, and setData needs both. The offer
        // response must therefore be handled after this method has run.
        offerHS = (CustomHScrollView) view.findViewById(R.id.homeOfferHscroll);
        see_more_items=(Button) view.findViewById(R.id.homeOfferBtn);
        // This listener is replaced in addPopularScroll by one that opens OfferFragment.
        see_more_items.setOnClickListener(this);
        // Image loads through these options show ic_error on failure, ic_launcher while loading
        // and no_image for an empty URI, and they are cached in memory and on disc.
        options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ic_error).showStubImage(R.drawable.ic_launcher)
                .showImageForEmptyUri(R.drawable.no_image).cacheInMemory().cacheOnDisc().build();
        // This listener and the options above are what setProductImageUrl and setBrandImageUrl
        // pass to the image loader.
        imageListener = new ImageDisplayListener();
        return view;
    }


    /**
     * Posts an empty JSON object to the BestOffer endpoint. The callback parses the reply into
     * offerList and then draws the strip.
     */
    private void callOffersView() {

        String FeedListDataUrl = tortaliaDataStore.URL + "BestOffer";
        StringEntity loginEntity = null;


        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));

        // If building the body throws, loginEntity stays null and the request below is still sent
        // with that null entity.
        try {
            JSONStringer LoginUser = new JSONStringer().object()
                    .endObject();
            loginEntity = new StringEntity(LoginUser.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The headers travel as name-value pairs through setHttpHeaderParams, and the request is
        // tagged with this view's hashCode as its task id.
        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl,
                new FeedManager.OnDataProcessed() {

                    @Override
                    public void onDataProcessed(Response response) {

                        FeedResponse feedRepo = (FeedResponse) response;


                        // A failed response or a null body leaves offerList empty and skips
                        // setData, so the strip is not filled.
                        if (feedRepo.hasSucceeded()) {
                            if (feedRepo.getResonseString() != null) {
                                try {

                                    String responseStr = feedRepo.getResonseString();
                                    if (responseStr.length() > 4) {
                                        // The body is an array holding the offers' JSON text as one
                                        // string, decoded with its escapes. Bodies of four
                                        // characters or fewer are parsed unchanged.
                                        responseStr = new JSONArray(responseStr).getString(0);
                                    }

                                    // Each element of this array must be a JSON object, because
                                    // getJSONObject throws otherwise.
                                    JSONArray results = new JSONArray(responseStr);
                                    Log.v("offerList", results.toString());
                                    for (int j = 0; j < results.length(); j++) {

                                        JSONObject jObject = results.getJSONObject(j);


                                        ProductListModel productList = new ProductListModel();
                                        // Both ID and ProductId write the product id. When an
                                        // offer has both keys, ProductId wins because it is read
                                        // later.
                                        if (jObject.has("ID")) {
                                            String Id = jObject.getString("ID");
                                            productList.setProductId(Id);
                                        }
                                        if (jObject.has("BrandId")) {
                                            String BrandId = jObject.getString("BrandId");
                                            productList.setBrandId(BrandId);
                                        }
                                        // The large image is stored as the brand image URL, and
                                        // the card later shows it in its brand image slot.
                                        if (jObject.has("Imagelarge")) {
                                            String Imagelarge = jObject.getString("Imagelarge");
                                            productList.setBrandImageURL(Imagelarge);
                                        }
                                        if (jObject.has("ProductId")) {
                                            String ProductId = jObject.getString("ProductId");
                                            productList.setProductId(ProductId);
                                        }
                                        if (jObject.has("Price")) {
                                            String Price = jObject.getString("Price");
                                            productList.setProductPrice(Price);
                                        }
                                        if (jObject.has("DiscountPrize")) {
                                            String DiscountPrize = jObject.getString("DiscountPrize");
                                            productList.setProductDiscountPrice(DiscountPrize);
                                        }
                                        if (jObject.has("ProductName")) {
                                            // Restores the apostrophe and ampersand text that
                                            // arrives as u0027s and u0026.
                                            String ProductName = jObject.getString("ProductName").toString().replace("u0027s", "'").replace("u0026", "&");
                                            productList.setProductName(ProductName);
                                        }
                                        if (jObject.has("ProductImage")) {
                                            String ProductImage = jObject.getString("ProductImage");
                                            productList.setProductImageUrl(ProductImage);
                                        }
                                        // Every element becomes a model, even one with none of the
                                        // known keys; its fields then stay unset.
                                        offerList.add(productList);
                                    }


                                } catch (JSONException e) {
                                    // A JSON error stops parsing partway through. Offers already
                                    // added stay in offerList, and setData still runs below
                                    // because it sits outside the try.
                                    Log.e("Error", e.getMessage());
                                    e.printStackTrace();
                                }
                                // setData runs whenever the body is non-null, even if parsing
                                // added nothing.
                                setData();
                            }
                        }


                    }
                }).setActivityTaskId(hashCode()).setHttpHeaderParams(nameValuePairs);

        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),
                loginEntity);
    }

    /**
     * Set all the data's on the view.
     */
    protected void setData() {

        addPopularScroll(offerList);
    }

    /**
     * Shows the see-more button only when there are more than two offers. The scroller is given at
     * most five cards: with eight offers, positions 0 to 4 are built.
     */
    private void addPopularScroll(final ArrayList<ProductListModel> arrayList) {

        if(arrayList.size()>2){
            see_more_items.setVisibility(View.VISIBLE);
        }else{
            see_more_items.setVisibility(View.INVISIBLE);
        }


        // Opening the full offer list replaces the current fragment through BaseActivity, so
        // mContext must be a BaseActivity.
        see_more_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfferFragment offerFragment = new OfferFragment();
                ((BaseActivity) mContext).changeFragment(offerFragment);
            }
        });
        // The card count is fixed when this call is made, so offers appended later are not shown
        // unless setData runs again.
        offerHS.setViewRecycleListner(Math.min(5, arrayList.size()),
                new CustomHScrollView.ViewRecycleListner() {

                    @Override
                    public View getCompatibleView(final int position, View offerScroll, ViewGroup parent) {

                        // The scroller hands back an earlier card for reuse when it has one. A new
                        // card is inflated only when none is given, and it is not attached to
                        // offerHS here.
                        if (offerScroll == null) {
                            offerScroll = mInflater.inflate(R.layout.custom_horizontal_view, offerHS, false);
                        }


                        TextView tv_name = (TextView) offerScroll
                                .findViewById(R.id.custOfferViewCfiTVName);
                        // An empty or null name leaves the text view as it was.
                        if (!(TextUtils.isEmpty(arrayList.get(position).getProductName()))) {
                            String str = arrayList.get(position).getProductName();
                            tv_name.setText(str);
                        }

                        TextView tv_disc_price = (TextView) offerScroll
                                .findViewById(R.id.custOfferViewCfiDiscPrice);
                        TextView tv_disc_percentage = (TextView) offerScroll
                                .findViewById(R.id.custOfferViewCfiTVDiscPer);
                        TextView tv_price = (TextView) offerScroll
                                .findViewById(R.id.custOfferViewCfiTVPrice);
                        // The discount branch runs only when a discount price is present. Both
                        // prices must then parse as numbers, or Double.parseDouble throws.
                        if (!(TextUtils.isEmpty(arrayList.get(position).getProductDiscountPrice()))) {

                            double price = Double.parseDouble(arrayList.get(position).getProductPrice());
                            double discPrice = Double.parseDouble(arrayList.get(position).getProductDiscountPrice());
                            // The discount is a percentage of the list price: price 1000 and
                            // discount price 750 give 25. Math.round returns a long that is stored
                            // back into a double, so the discount text shows "25.0% OFF".
                            double percentage = (price - discPrice) * 100 / price;
                            percentage = Math.round(percentage);
                            // A discount that rounds to zero percent, such as price 1000 and
                            // discount price 999 (0.1, which rounds to 0), hides the percentage
                            // and discount price and shows only the list price.
                            if (percentage == 0) {
                                tv_disc_percentage.setVisibility(View.INVISIBLE);
                                tv_disc_price.setVisibility(View.INVISIBLE);
                                if (!TextUtils.isEmpty(arrayList.get(position).getProductPrice())) {
                                    String strPrice = arrayList.get(position).getProductPrice();
                                    tv_price.setText("Rs." + strPrice);
                                } else {
                                    tv_price.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                tv_disc_percentage.setText(percentage + "% OFF");
                                if (!(TextUtils.isEmpty(arrayList.get(position).getProductPrice()))) {
                                    String strPrice = arrayList.get(position).getProductPrice();
                                    tv_price.setText("Rs." + strPrice);
                                    // The list price is struck through so that it reads as the old
                                    // price next to the discount price.
                                    tv_price.setPaintFlags(tv_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    if (!(TextUtils.isEmpty(arrayList.get(position).getProductDiscountPrice()))) {
                                        String disc_price = arrayList.get(position).getProductDiscountPrice();
                                        tv_disc_price.setText("Rs." + disc_price);
                                    }
                                } else {
                                    tv_price.setVisibility(View.INVISIBLE);
                                    if (!(TextUtils.isEmpty(arrayList.get(position).getProductDiscountPrice()))) {
                                        String disc_price = arrayList.get(position).getProductDiscountPrice();
                                        tv_disc_price.setText("Rs." + disc_price);
                                    }

                                }
                            }
                        } else tv_disc_percentage.setVisibility(View.INVISIBLE);


                        CrossFadeImageView brand_Image = (CrossFadeImageView) offerScroll
                                .findViewById(R.id.custOfferViewCfiBrand);
                        // Only a non-null URL is bound. For a null URL the image view keeps
                        // whatever it already showed.
                        if (arrayList.get(position).getBrandImageURL() != null) {
                            brand_Image.setDiscCacheEnabled(false);
                            brand_Image.bindImage(arrayList.get(position).getBrandImageURL().toString());
                            brand_Image.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        CrossFadeImageView product_Image = (CrossFadeImageView) offerScroll
                                .findViewById(R.id.custOfferViewCfiImage);

                        if (arrayList.get(position).getProductImageUrl() != null) {
                            product_Image.setDiscCacheEnabled(false);
                            product_Image.bindImage(arrayList.get(position).getProductImageUrl().toString());
                            product_Image.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        LinearLayout btnLinear = (LinearLayout) offerScroll
                                .findViewById(R.id.custOfferViewLLButtons);
                        // Stores the tapped product's id and the device's IPv4 address before the
                        // request, because the Affiliate body is built from these fields. The
                        // request includes the stored user's name and id when USER_ID is non-null;
                        // otherwise it goes without them.
                        btnLinear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Id = arrayList.get(position).getProductId();
                                ipAddress = getIPAddress(true);
                                if (tortaliaDataStore.USER_ID != null) {
                                    callThirdPartyLinkWithID();
                                } else {
                                    callThirdPartyLink();
                                }

                            }
                        });

                        // A tap elsewhere on the card records the product id globally and passes
                        // it to ItemDetailFragment as its ProductId argument.
                        offerScroll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                tortaliaDataStore.PRODUCT_ID = arrayList.get(position).getProductId().toString();
                                Bundle bundle = new Bundle();
                                bundle.putString("ProductId", tortaliaDataStore.PRODUCT_ID);
                                ItemDetailFragment itemDetailFragment = new ItemDetailFragment();
                                itemDetailFragment.setArguments(bundle);
                                ((BaseActivity) mContext).changeFragment(itemDetailFragment);
                            }
                        });
                        return offerScroll;
                    }
                });
    }

    /**
     * Posts an Affiliate request for the tapped product and device IP with blank Type, Username
     * and Userid. The callback opens a web page for each Item in the reply.
     */
    protected void callThirdPartyLink() {

        String FeedListDataUrl = tortaliaDataStore.URL + "Affiliate";
        StringEntity loginEntity = null;


        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));

        try {
            JSONStringer LoginUser = new JSONStringer().object()
                    .key("Type").value("")
                    .key("id").value(Id)
                    .key("iP").value(ipAddress)
                    .key("Username").value("")
                    .key("Userid").value("")
                    .endObject();
            loginEntity = new StringEntity(LoginUser.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl,
                new FeedManager.OnDataProcessed() {

                    @Override
                    public void onDataProcessed(Response response) {

                        FeedResponse feedRepo = (FeedResponse) response;


                        if (feedRepo.hasSucceeded()) {
                            if (feedRepo.getResonseString() != null) {
                                try {

                                    // The regex matches a single backslash, so every backslash is
                                    // removed and escaped quotes become plain quotes before
                                    // parsing.
                                    String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");

                                    // The Affiliate body is trimmed by two characters at each end.
                                    // Bodies of three characters or
                                    // fewer are skipped, and no page opens.
                                    if (responseStr.length() > 3 && responseStr != null) {
                                        // For a ten-character body this keeps indices 2 to 7,
                                        // which is six characters, and those must form a JSON
                                        // array of objects.
                                        responseStr = responseStr.substring(2, responseStr.length() - 2);
                                        JSONArray results = new JSONArray(responseStr);
                                        for (int j = 0; j < results.length(); j++) {
                                            JSONObject jObject = results.getJSONObject(j);
                                            // Each object that has an Item opens its own web page,
                                            // so a reply with two Items opens two pages and
                                            // objects without an Item are skipped.
                                            if (jObject.has("Item")) {
                                                String Item = jObject.optString("Item").replace("u0026", "&").toString();
                                                ConstantFunction.OpenWebPage((BaseActivity) mContext, null, Item);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e("Error", e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }


                    }
                }).setActivityTaskId(hashCode()).setHttpHeaderParams(nameValuePairs);

        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),
                loginEntity);
    }


    /**
     * Does the same as callThirdPartyLink, but fills Username and Userid from the stored user,
     * which is why it is chosen only when USER_ID is non-null.
     */
    protected void callThirdPartyLinkWithID() {

        String FeedListDataUrl = tortaliaDataStore.URL + "Affiliate";
        StringEntity loginEntity = null;


        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));

        try {
            JSONStringer LoginUser = new JSONStringer().object()
                    .key("Type").value("")
                    .key("id").value(Id)
                    .key("iP").value(ipAddress)
                    .key("Username").value(tortaliaDataStore.USER_NAME)
                    .key("Userid").value(tortaliaDataStore.USER_ID)
                    .endObject();
            loginEntity = new StringEntity(LoginUser.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl,
                new FeedManager.OnDataProcessed() {

                    @Override
                    public void onDataProcessed(Response response) {

                        FeedResponse feedRepo = (FeedResponse) response;


                        if (feedRepo.hasSucceeded()) {
                            if (feedRepo.getResonseString() != null) {
                                try {

                                    String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");

                                    // As in callThirdPartyLink, a body of three characters or
                                    // fewer opens no page.
                                    if (responseStr.length() > 3 && responseStr != null) {
                                        responseStr = responseStr.substring(2, responseStr.length() - 2);
                                        JSONArray results = new JSONArray(responseStr);
                                        for (int j = 0; j < results.length(); j++) {
                                            JSONObject jObject = results.getJSONObject(j);
                                            if (jObject.has("Item")) {
                                                String Item = jObject.optString("Item").replace("u0026", "&").toString();
                                                ConstantFunction.OpenWebPage((BaseActivity) mContext, null, Item);
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    Log.e("Error", e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }


                    }
                }).setActivityTaskId(hashCode()).setHttpHeaderParams(nameValuePairs);

        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),
                loginEntity);
    }


    /**
     * Returns the first non-loopback address of the requested family, in the order the interfaces
     * and their addresses are listed. The result is uppercased, and an IPv6 address loses its zone
     * suffix: FE80::1%WLAN0 becomes FE80::1. It returns an empty string when nothing matches.
     */
    public static String getIPAddress(boolean useIPv4) {
        String sAddr = "";
        try {

            // getNetworkInterfaces can return null when no interface is found. Collections.list
            // then throws, and the catch below turns that into an empty string.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr1 = addr.getHostAddress().toUpperCase();
                        sAddr = sAddr1;
                        boolean isIPv4 = InetAddressUtils.isIPv4Address(sAddr1);
                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                return delim < 0 ? sAddr : sAddr.substring(0, delim);
                            }
                        }
                    }
                }
            }
            // Any address left in sAddr by the loop above is discarded here, so an address of the wrong
            // family is never returned.
            sAddr = "";
        } catch (Exception ex) {
            sAddr = "";
        }
        return sAddr;
    }

    /**
     * An empty, null or NA URL shows the no_image drawable. Any other URL is loaded with the
     * options and listener set in getNewView.
     */
    private void setProductImageUrl(CrossFadeImageView iv_offer, ProductListModel mOfferModel) {
        if (!TextUtils.isEmpty(mOfferModel.getProductImageUrl()) && !(mOfferModel.getProductImageUrl().equals("NA"))) {
            imageLoader.displayImage(mOfferModel.getProductImageUrl().toString(), iv_offer, options, imageListener);
        }
        else iv_offer.setImageResource(R.drawable.no_image);
    }
    /**
     * Follows the same rules as setProductImageUrl but reads the brand image URL.
     */
    private void setBrandImageUrl(CrossFadeImageView iv_offer, ProductListModel mOfferModel) {
        if (!TextUtils.isEmpty(mOfferModel.getBrandImageURL()) && !(mOfferModel.getBrandImageURL().equals("NA"))) {
            imageLoader.displayImage(mOfferModel.getBrandImageURL().toString(), iv_offer, options, imageListener);
        }
        else iv_offer.setImageResource(R.drawable.no_image);
    }

    /**
     * Fades an image in over 500 milliseconds only the first time its URI finishes loading. Later
     * loads of the same URI show without the animation.
     */
    private static class ImageDisplayListener extends SimpleImageLoadingListener {

        /**
         * This list is static, so it is shared by every listener instance and lasts as long as the
         * class stays loaded. Each URI is added once, after its first fade.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A load that yields no bitmap is neither animated nor recorded, so a later successful
            // load of that URI still fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView)view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
