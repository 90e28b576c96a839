/*
 * Builds a genealogy row: each call inflates a new view and sets four text fields from a
 * GeneologyModel's member id, name, level and sponsor id.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.models.GeneologyModel;

/**
 * Fills one genealogy row with member id, name, level and sponsor id from a GeneologyModel.
 */
public class GeneologyListView extends BaseView {

    public GeneologyListView(Context context) {
        super(context);
    }

    /**
     * Takes the layout id as a parameter, so the same binding works for any layout that holds
     * these four view ids.
     */
    public View getNewView(int layoutResourceId, ViewGroup parent, GeneologyModel member) {
        // Not attached to parent, which only supplies layout parameters; member must not be null.
        View view = super.getNewView(layoutResourceId, parent);
        ((TextView) view.findViewById(R.id.genListTvMemberId)).setText(member.getMemberId());
        ((TextView) view.findViewById(R.id.genListTvName)).setText(member.getName());
        ((TextView) view.findViewById(R.id.genListTvLevel)).setText(member.getMemLevel());
        ((TextView) view.findViewById(R.id.genListTvSponsorId)).setText(member.getSponsorId());
        return view;
    }
}
