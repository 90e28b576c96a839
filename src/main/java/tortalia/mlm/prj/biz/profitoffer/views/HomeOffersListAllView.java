/*
 * Shows a list of best offers fetched from the server. getNewView inflates the layout, keeps its
 * list container, creates an empty adapter and starts a POST request to the "BestOffer" endpoint.
 * The response callback parses the JSON into ProductListModel rows, each holding up to two offers,
 * adds them to offerList, then calls loadList. loadList wraps offerList with an item view in one
 * AdapterParams, builds a MultiItemListView without pull-to-refresh and adds it to the container.
 * The callback needs ll_List, mMultiItemRowAdapter and mArrListAdapterParam, so getNewView must
 * set them before the request is sent.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.controls.library.MultiItemListView;
import com.controls.library.adapters.MultiItemRowAdapter;
import com.controls.library.helpers.AdapterParams;
import com.library.basemodels.Response;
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
import tortalia.mlm.prj.biz.profitoffer.models.ProductListModel;

public class HomeOffersListAllView extends BaseView {
    private LinearLayout ll_List;
    private MultiItemListView mListView;
    private MultiItemRowAdapter mMultiItemRowAdapter;
    private AdapterParams mAdapterParam;
    /**
     * Filled by the response callback and handed as the same list object to the AdapterParams
     * built in loadDataList.
     */
    ArrayList<ProductListModel> offerList = new ArrayList<ProductListModel>();
    HomeOfferListItemView mHomeOfferListItemView;
    private ArrayList<AdapterParams> mArrListAdapterParam;

    public HomeOffersListAllView(Context context) {
        super(context);
    }

    @Override
    public View getNewView(final int layoutId, final ViewGroup parent) {

        // attachToRoot is false, so parent only supplies layout parameters and the caller attaches
        // the returned view.
        final View view = mInflater.inflate(layoutId, parent, false);
        ll_List = (LinearLayout) view.findViewById(R.id.customListViewLL);
        mMultiItemRowAdapter = new MultiItemRowAdapter(mContext);
        mArrListAdapterParam = new ArrayList<AdapterParams>();
        // Nothing is added to ll_List here; the list view is added only when the callback parses
        // the response without error, so a failed request leaves the container empty.
        callOfferList();
        return view;
    }

    /**
     * Each call appends one more AdapterParams section and adds one more list view to ll_List, so
     * the row list appears once per successful response.
     */
    private void loadList() {

        loadDataList();
        mMultiItemRowAdapter.setAdapterParams(mArrListAdapterParam);

        mListView = new MultiItemListView(mContext);
        mListView.setAdapter(mMultiItemRowAdapter);
        // With pull-to-refresh off there is no reload path; the offers load once per getNewView.
        mListView.getPullToRefreshListView().setPullToRefreshEnabled(false);
        ll_List.addView(mListView.getPopulatedView());
    }

    /**
     * Pairs offerList with a new HomeOfferListItemView, which the adapter uses to draw the rows of
     * this single section.
     */
    private void loadDataList() {

        mHomeOfferListItemView = new HomeOfferListItemView(mContext);
        mAdapterParam = new AdapterParams(offerList, mHomeOfferListItemView);
        mArrListAdapterParam.add(mAdapterParam);

    }

    private void callOfferList() {

        // Endpoint is the shared base URL from tortaliaDataStore with "BestOffer" appended.
        String FeedListDataUrl = tortaliaDataStore.URL + "BestOffer";

        // These pairs are sent as HTTP headers through setHttpHeaderParams below, not as form
        // fields.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));
        StringEntity loginEntity = null;
        try {
            // The body is the empty JSON object "{}"; if building the entity throws, loginEntity
            // stays null and the request is still sent with that null entity.
            JSONStringer LoginUser = new JSONStringer().object().endObject();
            loginEntity = new StringEntity(LoginUser.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        final FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
                FeedListDataUrl, new FeedManager.OnDataProcessed() {

            // All parsing done here.
            @Override
            public void onDataProcessed(Response response) {
                String jsonString = "";
                JSONArray results = null;
                FeedResponse feedRepo = (FeedResponse) response;
                // A failed request or a null response string ends here silently, and no list is
                // added.
                if (feedRepo.hasSucceeded()) {

                    if (feedRepo.getResonseString() != null) {
                        try {
                            // A response of more than 4 characters is an array holding the offers'
                            // JSON text as one string, which is decoded with its escapes (quotes
                            // and backslashes in values among them). Shorter strings are parsed
                            // unchanged.
                            jsonString = feedRepo.getResonseString();
                            int jsonStringLength = jsonString.length();
                            // For example, a response of ["[{\"ID\":\"7\"}]"] is longer than 4
                            // characters, so getString(0) yields the inner text [{"ID":"7"}]. A
                            // bare "[]" (2 characters) is parsed unchanged, gives zero offers, and
                            // loadList still adds an empty list.
                            if (jsonStringLength > 4) {
                                jsonString = new JSONArray(jsonString).getString(0);
                            }
                            Log.v("Best Offer", jsonString);
                            results = new JSONArray(jsonString);
                            // Each row model holds two consecutive offers (j and j + 1).
                            for (int i = 0, j = 0; j < results.length(); j += 2) {
                                JSONObject jObject;
                                ProductListModel productList = new ProductListModel();

                                if (j < results.length()) {
                                    jObject = results.getJSONObject(j);

                                    // "ID" and "ProductId" both write the product id; "ProductId"
                                    // is read later, so it wins when an offer has both keys.
                                    if (jObject.has("ID")) {
                                        String Id = jObject.getString("ID");
                                        productList.setProductId(Id);
                                    }

                                    if (jObject.has("BrandId")) {
                                        String BrandId = jObject.getString("BrandId");
                                        productList.setBrandId(BrandId);
                                    }

                                    // The "Imagelarge" value is stored as the brand image URL, not
                                    // as a product image.
                                    if (jObject.has("Imagelarge")) {
                                        String Imagelarge = jObject.getString("Imagelarge");

                                        productList.setBrandImageURL(Imagelarge);
                                    }

                                    if (jObject.has("ProductId")) {
                                        String ProductId = jObject.getString("ProductId");
                                        productList.setProductId(ProductId);
                                    }

                                    // Values are read with getString, so numeric prices arrive as
                                    // their string form, e.g. 120 becomes "120".
                                    if (jObject.has("Price")) {
                                        String Price = jObject.getString("Price");
                                        productList.setProductPrice(Price);
                                    }

                                    if (jObject.has("DiscountPrize")) {
                                        String DiscountPrize = jObject.getString("DiscountPrize");
                                        productList.setProductDiscountPrice(DiscountPrize);
                                    }

                                    if (jObject.has("ProductName")) {
                                        String ProductName = jObject.getString("ProductName");
                                        productList.setProductName(ProductName);
                                    }

                                    if (jObject.has("ProductImage")) {
                                        String ProductImage = jObject.getString("ProductImage");
                                        productList.setProductImageUrl(ProductImage);
                                    }
                                }

                                // i is recomputed from j on every pass, so its value from the
                                // previous row is never used.
                                i = j + 1;
                                if (i < results.length()) {
                                    jObject = results.getJSONObject(i);
                                    if (jObject != null) {
                                        if (jObject.has("ID")) {
                                            String Id = jObject.getString("ID");
                                            productList.setProductId_2(Id);
                                        }
                                        if (jObject.has("BrandId")) {
                                            String BrandId = jObject.getString("BrandId");
                                            productList.setBrandId_2(BrandId);
                                        }
                                        if (jObject.has("Imagelarge")) {
                                            String Imagelarge = jObject.getString("Imagelarge");

                                            productList.setBrandImageURL_2(Imagelarge);
                                        }

                                        // As with the first offer, "ProductId" overwrites the id
                                        // set from "ID" for the second half of the row.
                                        if (jObject.has("ProductId")) {
                                            String ProductId = jObject.getString("ProductId");
                                            productList.setProductId_2(ProductId);
                                        }

                                        if (jObject.has("Price")) {
                                            String Price = jObject.getString("Price");
                                            productList.setProductPrice_2(Price);
                                        }

                                        if (jObject.has("DiscountPrize")) {
                                            String DiscountPrize = jObject
                                                    .getString("DiscountPrize");
                                            productList.setProductDiscountPrice_2(DiscountPrize);
                                        }

                                        if (jObject.has("ProductName")) {
                                            String ProductName = jObject.getString("ProductName");
                                            productList.setProductName_2(ProductName);
                                        }

                                        if (jObject.has("ProductImage")) {
                                            String ProductImage = jObject.getString("ProductImage");
                                            productList.setProductImageUrl_2(ProductImage);
                                        }

                                    }
                                }
                                // A row is added even when none of the expected keys are present,
                                // leaving its fields unset.
                                offerList.add(productList);
                            }

                            // loadList runs only after every pair has been parsed; a JSONException
                            // skips it, while rows already added stay in offerList.
                            loadList();
                        } catch (JSONException e) {
                            // e.getMessage() is logged as the message text; the stack trace is
                            // printed as well.
                            Log.e("Error", e.getMessage());
                            e.printStackTrace();
                        }

                    }

                }

            }

        }).setActivityTaskId(this.hashCode()).setHttpHeaderParams(nameValuePairs);
        // The request is tagged with this view's hashCode as its task id and sends loginEntity as
        // the POST body; results come back through onDataProcessed above.
        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(), loginEntity);
    }


}
