/*
 * Holds one wallet entry: date, credit, debit and description, each as text and null until set.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

public class WalletModel {
    /**
     * The date is kept as received, with no parsing or format check.
     */
    private String WalletDate;
    /**
     * Credit and debit are separate text fields; nothing here sums them or checks that only one is
     * filled.
     */
    private String WalletCredit;
    private String WalletDebit;
    private String WalletDescription;

    public String getWalletDate() {
        return WalletDate;
    }

    public void setWalletDate(String WalletDate) {
        this.WalletDate = WalletDate;
    }

    public String getWalletCredit() {
        return WalletCredit;
    }

    public void setWalletCredit(String WalletCredit) {
        this.WalletCredit = WalletCredit;
    }

    public String getWalletDebit() {
        return WalletDebit;
    }

    public void setWalletDebit(String WalletDebit) {
        this.WalletDebit = WalletDebit;
    }

    public String getWalletDescription() {
        return WalletDescription;
    }

    public void setWalletDescription(String WalletDescription) {
        this.WalletDescription = WalletDescription;
    }
}
