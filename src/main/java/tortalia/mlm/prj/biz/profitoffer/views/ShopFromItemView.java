/*
 * Renders one list row that holds two shops from a single ShopFromListModel, reusing the recycled
 * row view when one is passed in. Both halves go through bindShop with their own getters: the
 * first half takes the plain ones and the second half takes the "_2" ones. A half whose shop id is
 * null is hidden. Otherwise the half shows the name and image and, on a tap, opens the merchant
 * site in a web page through the activity context.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.controls.library.interfaces.MultiListInterfaces;
import com.library.controls.CrossFadeImageView;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.models.ShopFromListModel;
import tortalia.mlm.prj.biz.profitoffer.utils.ConstantFunction;

/**
 * List row of two shops from one ShopFromListModel. A half without a shop id stays empty; tapping a
 * shop opens its site in the web page screen.
 */
public class ShopFromItemView extends BaseView implements MultiListInterfaces.OnMultiListGetViewCalledListner {

    public ShopFromItemView(Context context) {
        super(context);
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isScrolling) {
        // A row is inflated only when no recycled row is handed in. A recycled row keeps the
        // previous item's visibility and click listeners, and bindShop overwrites both.
        if (convertView == null) {
            convertView = getNewView(R.layout.shop_from_item_view, parent);
        }
        ShopFromListModel shop = (ShopFromListModel) item;
        bindShop(convertView.findViewById(R.id.shopFromFirst), shop.getCouponId(), shop.getCouponName(),
                shop.getCouponImageURl(), shop.getCouponMerchantSite());
        bindShop(convertView.findViewById(R.id.shopFromSecond), shop.getCouponId_2(), shop.getCouponName_2(),
                shop.getCouponImageURl_2(), shop.getCouponMerchantSite_2());
        return convertView;
    }

    private void bindShop(View half, String shopId, final String name, String imageUrl, final String site) {
        // INVISIBLE rather than GONE keeps the empty half's space in the row, so the filled half
        // stays in its column.
        if (shopId == null) {
            half.setVisibility(View.INVISIBLE);
            return;
        }
        // This is set back explicitly because a recycled row may still carry a half that was
        // hidden for an earlier item.
        half.setVisibility(View.VISIBLE);
        ((TextView) half.findViewById(R.id.shopFromTvName)).setText(name);
        ((CrossFadeImageView) half.findViewById(R.id.shopFromCfiImage)).bindImage(imageUrl);
        half.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs mContext to be a BaseActivity, or the tap throws
                // ClassCastException. The name and site are those captured when the half was
                // bound.
                ConstantFunction.OpenWebPage((BaseActivity) mContext, name, site);
            }
        });
    }
}
