/*
 * Shows a list of deals fetched from the server's TodaysBestDeal endpoint. getNewView inflates the
 * layout, keeps its customListViewLL container, prepares an empty adapter and param list, then
 * calls callProductList. That method posts a body whose Dealtype comes from getDealType. The
 * response callback cleans the string, parses a JSON array, and packs its entries two per
 * ProductListModel into subCatProdList. loadList then binds that list to ProductItemView rows and
 * adds a new MultiItemListView to the container. Subclasses can change the requested deal type by
 * overriding getDealType.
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

public class TodayDealListView extends BaseView {

    /**
     * Built in getNewView before the request goes out; loadList gives it the param list only after
     * a response is parsed.
     */
    private MultiItemRowAdapter mMultiItemRowAdapter;
    private ArrayList<AdapterParams> mArrListAdapterParam;
    private AdapterParams mAdapterParam;
    private MultiItemListView mListView;
    private LinearLayout ll_List;

    /**
     * Rows are only appended here, never cleared, so every response handled by this instance adds
     * to the same list the adapter shows.
     */
    private ArrayList<ProductListModel> subCatProdList = new ArrayList<>();

    public TodayDealListView(Context context) {
        super(context);

    }

    @Override
    public View getNewView(int layoutId, ViewGroup root) {

        // The view is inflated without attaching it to root; the caller adds the returned view.
        View view = mInflater.inflate(layoutId, root, false);

        ll_List = (LinearLayout) view.findViewById(R.id.customListViewLL);

        mMultiItemRowAdapter = new MultiItemRowAdapter(mContext);
        mArrListAdapterParam = new ArrayList<AdapterParams>();
        // The container and param list must exist before this call, since the callback reaches
        // them through loadList; the returned view stays empty until the callback runs.
        callProductList();
        return view;
    }

    /**
     * Reached only from the response callback after the loop finishes; an empty array still gives
     * an empty list view.
     */
    private void loadList() {
        loadDataList();
        mMultiItemRowAdapter.setAdapterParams(mArrListAdapterParam);

        mListView = new MultiItemListView(mContext);
        mListView.setAdapter(mMultiItemRowAdapter);
        mListView.getPullToRefreshListView().setPullToRefreshEnabled(false);

        // Every call adds one more list view to ll_List; earlier ones are left in place.
        ll_List.addView(mListView.getPopulatedView());

    }

    private void loadDataList() {

        // The adapter gets subCatProdList itself, so rows added to it later belong to the same
        // data object.
        mAdapterParam = new AdapterParams(subCatProdList, new ProductItemView(mContext));
        mArrListAdapterParam.add(mAdapterParam);

    }

    /** The deal type this list asks for. */
    protected String getDealType() {
        // Read each time callProductList builds the body, so with this default the request is
        // {"Dealtype":"Latest"}.
        return "Latest";
    }

    private void callProductList() {

        // The endpoint is the base URL from tortaliaDataStore with TodaysBestDeal appended.
        String FeedListDataUrl = tortaliaDataStore.URL+"TodaysBestDeal";

        // Applied through setHttpHeaderParams below, so these are HTTP headers, not body fields.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));
        StringEntity loginEntity = null;

        // The request body is {"Dealtype": getDealType()}. If building it throws, loginEntity stays null
        // and is still passed to executeRequest.
        try {
            JSONStringer LoginUser = new JSONStringer()
                    .object()
                    .key("Dealtype").value(getDealType())
                    .endObject();
            loginEntity = new StringEntity(LoginUser.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(FeedListDataUrl, new FeedManager.OnDataProcessed() {
            @Override
            public void onDataProcessed(Response response) {
                // Nothing happens when the request did not succeed or the body is null, so no list
                // view is added.
                FeedResponse feedRepo = (FeedResponse) response;
                if (feedRepo.hasSucceeded()) {
                    if (feedRepo.getResonseString() != null) {
                        try {
                            String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");
                            if (responseStr.length() > 2 && responseStr != null) {
                                // Keeps everything except two characters at each end; for a
                                // 12-character string, indices 2 to 9 remain and must form a JSON
                                // array.
                                responseStr =responseStr.substring(2, responseStr.length() - 2);
                                JSONArray results = new JSONArray(responseStr);
                                // Each row model holds two consecutive entries of the result array
                                for (int i = 0, j = 0;j < results.length(); ) {
                                    ProductListModel productList = new ProductListModel();
                                    i = j;
                                    if (i < results.length()) {
                                        JSONObject jObject = results.getJSONObject(i);
                                        if (jObject != null) {
                                            // Each setter runs only if its key is present; an
                                            // absent key leaves the model's value as constructed.
                                            if (jObject.has("ProductId")) {
                                                String ProductId = jObject.optString("ProductId").toString();
                                                productList.setProductId(ProductId);
                                            }
                                            if (jObject.has("ProductName")) {
                                                // This repairs the backslash-stripped escapes mapped
                                                // here: u0027s becomes 's and u0026 becomes &, for
                                                // example Tom u0026 Jerryu0027s becomes Tom &
                                                // Jerry's. Only ProductName gets this treatment.
                                                String ProductName = jObject.optString("ProductName").replace("u0027s", "'s").replace("u0026", "&").toString();
                                                productList.setProductName(ProductName);
                                            }
                                            if (jObject.has("Price")) {
                                                String Price = jObject.optString("Price").toString();
                                                productList.setProductPrice(Price);
                                            }
                                            if (jObject.has("DiscountPrize")) {
                                                String DiscountPrize = jObject.optString("DiscountPrize").toString();
                                                productList.setProductDiscountPrice(DiscountPrize);
                                            }
                                            if (jObject.has("shortdescription")) {
                                                String shortdescription = jObject.optString("shortdescription").toString();
                                                productList.setProductDescription(shortdescription);
                                            }
                                            if (jObject.has("image")) {
                                                String URL = jObject.optString("image").toString();
                                                productList.setProductImageUrl(URL);
                                            }
                                            // The image key feeds setProductImageUrl and
                                            // Imagelarge feeds setBrandImageURL, in both halves of
                                            // the pair.
                                            if (jObject.has("Imagelarge")) {
                                                String Imagelarge = jObject.optString("Imagelarge").toString();
                                                productList.setBrandImageURL(Imagelarge);
                                            }
                                        }
                                    }
                                    // Same keys as the first entry, written to the _2 setters;
                                    // skipped when j+1 is past the end of an odd-length array.
                                    i = j+1;
                                    if (i < results.length())
                                    {
                                        JSONObject jObject = results.getJSONObject(i);
                                        if (jObject != null) {
                                            if (jObject.has("ProductId")) {
                                                String ProductId = jObject.optString("ProductId").toString();
                                                productList.setProductId_2(ProductId);
                                            }
                                            if (jObject.has("ProductName")) {
                                                String ProductName = jObject.optString("ProductName").replace("u0027s", "'s").replace("u0026", "&").toString();
                                                productList.setProductName_2(ProductName);
                                            }
                                            if (jObject.has("Price")) {
                                                String Price = jObject.optString("Price").toString();
                                                productList.setProductPrice_2(Price);
                                            }
                                            if (jObject.has("DiscountPrize")) {
                                                String DiscountPrize = jObject.optString("DiscountPrize").toString();
                                                productList.setProductDiscountPrice_2(DiscountPrize);
                                            }
                                            if (jObject.has("shortdescription")) {
                                                String shortdescription = jObject.optString("shortdescription").toString();
                                                productList.setProductDescription_2(shortdescription);
                                            }
                                            if (jObject.has("image")) {
                                                String URL = jObject.optString("image").toString();
                                                productList.setProductImageUrl_2(URL);
                                            }
                                            if (jObject.has("Imagelarge")) {
                                                String Imagelarge = jObject.optString("Imagelarge").toString();
                                                productList.setBrandImageURL_2(Imagelarge);
                                            }
                                        }
                                    }
                                    // The row is stored even if neither entry supplied any of the
                                    // expected keys.
                                    subCatProdList.add(productList);
                                    j = j+2;
                                }
                                // Called once per response, after all rows are added.
                                loadList();
                            }
                        } catch (JSONException e) {
                            // A parse error leaves any rows already added in subCatProdList, but
                            // skips loadList, so no list view appears.
                            Log.e("Error", e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }

        }).setActivityTaskId(this.hashCode()).setHttpHeaderParams(nameValuePairs);


        // Posts the request with the JSON body and headers, tagged with this instance's hashCode;
        // the callback above handles the response FeedManager delivers.
        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),loginEntity);

    }

}
