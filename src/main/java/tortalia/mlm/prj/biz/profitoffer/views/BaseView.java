package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the app's view builders: getNewView inflates a layout without attaching it, and a
 * subclass binds what it shows there. A builder can also serve as a click listener.
 */
public class BaseView implements View.OnClickListener {

    protected Context mContext;
    protected LayoutInflater mInflater;

    public BaseView(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public View getNewView(int layoutId, ViewGroup parent) {
        return mInflater.inflate(layoutId, parent, false);
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    @Override
    public void onClick(View v) {
    }
}
