/*
 * Binds a ProductListModel to a two-half list row. onGetViewCalled reuses or inflates the row,
 * then bindProduct fills each half, or hides it when its id is null. A tap on a filled half stores
 * the id in tortaliaDataStore.PRODUCT_ID and opens ItemDetailFragment through the activity's
 * changeFragment.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.controls.library.interfaces.MultiListInterfaces;
import com.library.controls.CrossFadeImageView;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.fragments.ItemDetailFragment;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.models.ProductListModel;

/**
 * List row of two products from one ProductListModel. A half without a product id stays empty;
 * tapping a product opens its detail.
 */
public class ProductItemView extends BaseView implements MultiListInterfaces.OnMultiListGetViewCalledListner {

    public ProductItemView(Context context) {
        super(context);
    }

    @Override
    public View onGetViewCalled(View convertView, ViewGroup parent, Object item, Boolean isScrolling) {
        // Recycled rows are kept and only a missing row is inflated, so every bind must reset
        // whatever an earlier product set.
        if (convertView == null) {
            convertView = getNewView(R.layout.product_item_view, parent);
        }
        ProductListModel product = (ProductListModel) item;
        bindProduct(convertView.findViewById(R.id.productItemFirst), product.getProductId(), product.getProductName(),
                product.getProductPrice(), product.getProductDiscountPrice(), product.getProductImageUrl());
        bindProduct(convertView.findViewById(R.id.productItemSecond), product.getProductId_2(), product.getProductName_2(),
                product.getProductPrice_2(), product.getProductDiscountPrice_2(), product.getProductImageUrl_2());
        return convertView;
    }

    private void bindProduct(View half, final String productId, String name, String price, String discountPrice, String imageUrl) {
        // INVISIBLE rather than GONE keeps the half's space, so a lone first product keeps its
        // width.
        if (productId == null) {
            half.setVisibility(View.INVISIBLE);
            return;
        }
        // Needed on recycled rows whose half was hidden for an earlier model.
        half.setVisibility(View.VISIBLE);
        ((TextView) half.findViewById(R.id.productItemTvName)).setText(name);
        TextView priceView = (TextView) half.findViewById(R.id.productItemTvPrice);
        priceView.setText("Rs." + price);
        // ORs in the strike-through flag, so binding the same view again leaves it set just once.
        priceView.setPaintFlags(priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) half.findViewById(R.id.productItemTvDiscountPrice)).setText("Rs." + discountPrice);
        ((CrossFadeImageView) half.findViewById(R.id.productItemCfiImage)).bindImage(imageUrl);
        // Replaces the listener of a recycled half, so a tap opens the product bound last;
        // mContext must be a BaseActivity.
        half.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before changeFragment because the detail screen's ItemDetailInfoView loads
                // the product this names; the Bundle carries the same id as "ProductId".
                tortaliaDataStore.PRODUCT_ID = productId;
                Bundle bundle = new Bundle();
                bundle.putString("ProductId", productId);
                ItemDetailFragment itemDetailFragment = new ItemDetailFragment();
                itemDetailFragment.setArguments(bundle);
                ((BaseActivity) mContext).changeFragment(itemDetailFragment);
            }
        });
    }
}
