/*
 * Fills a row from a WalletModel: getNewView obtains the base row through BaseView, finds four
 * TextViews by id, and copies the model's four values into them.
 */
package tortalia.mlm.prj.biz.profitoffer.views;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tortalia.mlm.prj.biz.profitoffer.R;
import tortalia.mlm.prj.biz.profitoffer.models.WalletModel;

/**
 * Wallet list row that shows one WalletModel's date, credit, debit and description.
 */
public class WalletPDPView extends BaseView {

	private TextView walletDate, walletCredit, walletDebit, walletDescription;
	/**
	 * Holds only the model from the latest getNewView call; each call replaces it.
	 */
	private WalletModel curWallet = null;


	public WalletPDPView(Context ctx) {
		super(ctx);
	}
	public WalletPDPView(Context ctx, FragmentActivity fragmentActivity) {

		super(ctx);
	}

	/**
	 * wallet must not be null, because its getters are called right away.
	 */
	public View getNewView(int viewResId, ViewGroup parent, WalletModel wallet) {

		// The layout must contain walletDate, walletCredit, walletDebit and walletDescription, or
		// the setText calls below fail on a null view.
		View v = super.getNewView(viewResId, parent);

		walletDate = (TextView) v.findViewById(R.id.walletDate);
		walletCredit = (TextView) v.findViewById(R.id.walletCredit);
		walletDebit = (TextView) v.findViewById(R.id.walletDebit);
		walletDescription = (TextView) v.findViewById(R.id.walletDescription);

		// The TextView fields are rebound on each call, so this instance always refers to the most
		// recently built row.
		this.curWallet = wallet;
		walletDate.setText(curWallet.getWalletDate());
		walletCredit.setText(curWallet.getWalletCredit());
		walletDebit.setText(curWallet.getWalletDebit());
		walletDescription.setText(curWallet.getWalletDescription());

		return v;

	}

}
