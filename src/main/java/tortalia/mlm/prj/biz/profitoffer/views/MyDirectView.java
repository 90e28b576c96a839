/*
 * Binds one direct-member row. getNewView gets the view from BaseView.getNewView, looks up the
 * name, email and mobile TextViews, and fills them from a MyDirectModel, which it keeps in
 * curDirect.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.models.MyDirectModel;

public class MyDirectView extends BaseView {
	private Context context;
	private LayoutInflater inflater;

	private TextView myDirectName;
	private TextView myDirectEmail;
	private TextView myDirectMobile;

	private MyDirectModel curDirect=null;

	public MyDirectView(Context mContext) {
		super(mContext);
	}

	/**
	 * Accepts a FragmentActivity but passes only the context to BaseView.
	 */
	public MyDirectView(Context mContext, FragmentActivity activity) {
		super(mContext);
	}

    public View getNewView(int layoutResourceId, ViewGroup parent, MyDirectModel curDirect) {
        View convertView = super.getNewView(layoutResourceId, parent);

        myDirectName = (TextView) convertView.findViewById(R.id.myDirectName);
        myDirectEmail = (TextView) convertView.findViewById(R.id.myDirectEmail);
        myDirectMobile = (TextView) convertView.findViewById(R.id.myDirectMobile);

        // Overwritten on every call, so one instance holds only the last row's model.
        this.curDirect = curDirect;

        // Passes the getter values straight to setText, without the toString calls that
        // MyCustomersView makes.
        myDirectName.setText(curDirect.getMyDirectName());
        myDirectEmail.setText(curDirect.getMyDirectEmail());
        myDirectMobile.setText(curDirect.getMyDirectMobileNo());


        return convertView;
    }


}
