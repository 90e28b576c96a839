/*
 * Feeds a ViewPager one full-size image per banner. The pager asks getCount for the page total,
 * calls instantiateItem to build and attach a page, and calls destroyItem to detach it. The page
 * view itself is the key that isViewFromObject matches by identity.
 */
package tortalia.mlm.prj.biz.profitoffer.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.library.controls.CrossFadeImageView;

import java.util.ArrayList;

import tortalia.mlm.prj.biz.profitoffer.models.Banner;

/**
 * Pages of the banner slider: one image per banner.
 */
public class ImageSlideAdapter extends PagerAdapter {

    private final ArrayList<Banner> bannerList;
    private final Context mContext;

    /**
     * Keeps the list by reference, so later changes to it reach the pager only after
     * notifyDataSetChanged.
     */
    public ImageSlideAdapter(FragmentActivity activity, ArrayList<Banner> bannerList, Context context) {
        this.bannerList = bannerList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return bannerList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Builds a new image view for each page and reuses none, so a page scrolled away and back
        // is built again.
        CrossFadeImageView image = new CrossFadeImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.bindImage(bannerList.get(position).getBannerImage());
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
