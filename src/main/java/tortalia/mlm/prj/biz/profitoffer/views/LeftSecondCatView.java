/*
 * Renders one drawer row for a LeftCategory. onGetViewCalled reuses or inflates the row layout,
 * shows the category name, and sets a click handler. The handler writes the name into the shared
 * static tortaliaDataStore.CATEGORY_NAME, then swaps in a new CategoryFragment and closes the
 * drawer.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.controls.library.helpers.AdapterParams;
import com.controls.library.interfaces.MultiListInterfaces;

import java.util.ArrayList;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.activities.BaseActivity;
import tortalia.mlm.prj.biz.profitoffer.fragments.CategoryFragment;
import tortalia.mlm.prj.biz.profitoffer.helper.tortaliaDataStore;
import tortalia.mlm.prj.biz.profitoffer.models.LeftCategory;

public class LeftSecondCatView extends BaseView implements MultiListInterfaces.OnMultiListGetViewCalledListner {

	ArrayList<AdapterParams> mArrListAdapterParam;
	ArrayList<String> subMenuList;

	public LeftSecondCatView(Context context) {
		super(context);
	}

	@Override
	public View onGetViewCalled(View v, ViewGroup parent, Object object,
			Boolean isAsyncTaskPending) {

		// Inflates only when the list gives no recycled row; a recycled row keeps its layout and
		// just gets new text and a new listener.
		if (null == v) {
			final LayoutInflater li = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = li.inflate(R.layout.left_menu_view, parent, false);
		}

		// The list item must be a LeftCategory, or this cast throws ClassCastException.
		final LeftCategory lm = (LeftCategory) object;
		LinearLayout ll_multi_item = (LinearLayout) v
				.findViewById(R.id.ll_left_multimenu_item);
		TextView mTextView = (TextView) v.findViewById(R.id.leftItemText);

		// Swaps the literal sequences "u0027s" and "u0027S" for "'s", and "u0026" for "&". For
		// example, "Men u0026 Kids" shows as "Men & Kids".
		mTextView.setText(lm.getName().replace("u0027s", "'s").replace("u0027S", "'s")
				.replace("u0026", "&").toString());

		ll_multi_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the name as received, without the replacements above, before changing
				// fragments; mContext must be a BaseActivity or the casts below throw.
				tortaliaDataStore.CATEGORY_NAME = lm.getName()
						.toString();

				CategoryFragment catFragment = new CategoryFragment();

				((BaseActivity) mContext).changeFragment(catFragment);
				((BaseActivity) mContext).closeDrawer();

			}
		});

		return v;
	}

}
