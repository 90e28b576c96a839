package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;

/**
 * Row of the offers list: two offers, shown and opened as ProductItemView shows products.
 */
public class HomeOfferListItemView extends ProductItemView {

    public HomeOfferListItemView(Context context) {
        super(context);
    }
}
