/*
 * Inflates the given layout unchanged and attaches no listeners or data to it.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class BlankView extends BaseView{

	public BlankView(Context context) {
		super(context);
	}

	@Override
	public View getNewView(int layoutId, ViewGroup parent) {
		View view = mInflater.inflate(layoutId, parent, false);
		return view;
	}

}
