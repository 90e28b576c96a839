/*
 * Shows a self-advancing banner slideshow. When its view is built, it posts a request for the
 * banner list and parses the JSON reply into Banner items. It then gives those items to a
 * ViewPager adapter and a page indicator, and starts a Handler task that steps the pager every
 * ANIM_VIEWPAGER_DELAY milliseconds. The handler and its task exist only once a non-empty list has
 * arrived, so the attach and detach listener does nothing before that; afterwards, detach cancels
 * the pending step and re-attach schedules a fresh one.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import tortalia.mlm.prj.biz.profitoffer.adapters.ImageSlideAdapter;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.models.Banner;
import tortalia.mlm.prj.biz.profitoffer.utils.CirclePageIndicator;
import tortalia.mlm.prj.biz.profitoffer.utils.PageIndicator;

public class HomeImageBannerView extends BaseView
{
    private ViewPager       mViewPager;

    PageIndicator mIndicator;
    private ArrayList<Banner> bannerList;
    private Handler handler;
    private Runnable animateViewPager;
    private static final long ANIM_VIEWPAGER_DELAY_USER_VIEW = 10000;
    /**
     * Milliseconds between automatic page steps, as passed to postDelayed; the constructor always
     * replaces the 15000 start value with SlideInterval.
     */
    private long ANIM_VIEWPAGER_DELAY = 15000;
    String message;
    TextView imgNameTxt;
    AlertDialog alertDialog;
    /**
     * Checked on each run of the slide task; when true, the task neither moves the page nor
     * re-posts itself.
     */
    boolean stopSliding = false;
    FragmentActivity activity;
    public HomeImageBannerView(Context context, FragmentActivity activity, int SlideInterval, String catName)
    {
        super(context);
        this.activity = activity;
        this.ANIM_VIEWPAGER_DELAY = SlideInterval;
    }

    @Override
    public View getNewView(int layoutId, ViewGroup parent)
    {
        View view = mInflater.inflate(layoutId, parent, false);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        // The request is sent before the view is returned, so mViewPager and mIndicator must
        // already be set here, because the response callback uses them.
        callImageBannerAsync();
        mViewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Sliding stops while the view is off the screen and goes on when it is back.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (handler != null) {
                    // Removing first keeps a repeated attach from leaving two queued copies of the
                    // task, which would step the pager twice per interval.
                    handler.removeCallbacks(animateViewPager);
                    handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (handler != null) {
                    handler.removeCallbacks(animateViewPager);
                }
            }
        });
        return view;
    }


    /**
     * Builds a new Handler and slide task but posts nothing; the caller posts the first run.
     * Example with size 3: the pages go 0, 1, 2 and then back to 0.
     */
    public void runnable(final int size) {
        handler = new Handler();
        animateViewPager = new Runnable() {
            public void run() {
                if (!stopSliding) {
                    // After the last page it goes back to page 0; size is fixed
                    // when the task is built.
                    if (mViewPager.getCurrentItem() == size - 1) {
                        mViewPager.setCurrentItem(0);
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                    }
                    // The task re-posts itself only while stopSliding is false; the view's detach
                    // removes it, and its attach posts it again.
                    handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                }
            }
        };
    }


    private void callImageBannerAsync() {

        // The body is an empty JSON object posted to the GetPageBanner path of the base URL, with
        // JSON Accept and Content-type headers.
        String FeedListDataUrl = tortaliaDataStore.URL + "GetPageBanner";
        // setting header params
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("Accept", "application/json"));
        nameValuePairs.add(new BasicNameValuePair("Content-type", "application/json"));

        StringEntity loginEntity = null;
        try {
            JSONStringer LoginUser = new JSONStringer().object().endObject();
            // If building the entity fails, loginEntity stays null and is still passed to
            // executeRequest below.
            loginEntity = new StringEntity(LoginUser.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }


        FeedParams.FeedParamBuilder feedIndicatorListData = new FeedParams.PostParamBuilder(
                FeedListDataUrl, new FeedManager.OnDataProcessed() {

            @Override
            public void onDataProcessed(Response response) {
                FeedResponse feedRepo = (FeedResponse) response;
                // A failed request or a null body is ignored, which leaves the pager without an
                // adapter and without a slide task.
                if (feedRepo.hasSucceeded() && feedRepo.getResonseString() != null) {
                    try {
                        // All backslashes are removed first, so escaped quotes inside the body
                        // become plain quotes before parsing.
                        String responseStr = feedRepo.getResonseString().replaceAll("\\\\", "");
                        // strip out the two leading & trailing characters
                        if (responseStr.length() > 4) {
                            // For a body of length 10, substring(2, 8) keeps the six characters at
                            // indices 2 to 7; a body of 4 or fewer characters is parsed unchanged.
                            responseStr = responseStr.substring(2, responseStr.length() - 2);
                        }
                        JSONArray results = new JSONArray(responseStr);
                        bannerList = new ArrayList<Banner>();
                        for (int j = 0; j < results.length(); j++) {

                            JSONObject jObject = results.getJSONObject(j);
                            Banner bannerItem = new Banner();
                            // Each key is optional, and a missing key leaves that Banner field
                            // unset; the IsActive value is stored through setCatName.
                            if (jObject.has("BannerID")) {
                                String bannerId = jObject.getString("BannerID");
                                bannerItem.setBannerID(bannerId);
                            }
                            if (jObject.has("ImgaeURL")) {
                                String bannerImage = jObject.getString("ImgaeURL");
                                bannerItem.setBannerImage(bannerImage);
                            }
                            if (jObject.has("IsActive")) {
                                String IsActive = jObject.getString("IsActive");
                                bannerItem.setCatName(IsActive);
                            }
                            bannerList.add(bannerItem);
                        }

                        // An empty array sets no adapter and builds no task, so sliding never
                        // starts.
                        if (bannerList != null && bannerList.size() != 0) {
                            mViewPager.setAdapter(new ImageSlideAdapter(activity, bannerList, mContext));
                            mIndicator.setViewPager(mViewPager);
                            // This must come before postDelayed, since it creates the handler and
                            // the task posted on the next line; the task's size is fixed to this
                            // list's length.
                            runnable(bannerList.size());
                            handler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
                        }
                    } catch (JSONException e) {
                        // A JSON error is logged, and the pager keeps whatever adapter it had
                        // before.
                        Log.e("Error", e.getMessage());
                        e.printStackTrace();
                    }


                }
            }

        }).setActivityTaskId(hashCode()).setHttpHeaderParams(nameValuePairs); // set the header params

        // The callback above runs when FeedManager delivers the response; the request carries this
        // view's hashCode as its activity task id.
        FeedManager.getInstance().executeRequest(feedIndicatorListData.build(),
                loginEntity);

    }
}
