/*
 * Holds two independent groups of strings: three counts (total, previous and today's) and the
 * profile of one customer (id, user name, names, dates, mobile number, email, a URL, another id
 * and referral details). No method uses one group to fill the other, and each accessor only reads
 * or replaces its own field. An instance may therefore carry only the counts, only the profile, or
 * both.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

public class CustomerModel {

    /**
     * The counts are kept as text, so callers must parse them before doing arithmetic, and an
     * unset count is null rather than zero.
     */
    private String total;
    private String previous;
    private String todays;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPrevious() {
        return previous;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }

    public String getTodays() {
        return todays;
    }

    public void setTodays(String todays) {
        this.todays = todays;
    }

    private String CustId;
    private String CustUserName;
    private String CustFirstName;
    private String CustFullName;
    /**
     * The create date and the display date are set separately; nothing here formats one from the
     * other, so they can disagree.
     */
    private String CustCreateDate;
    private String CustDisplayDate;
    private String CustMobileNo;
    private String CustEmailId;
    private String CustPDPID;
    private String CustURL;
    /**
     * The referral name and the referrer are independent strings; nothing checks that they
     * describe the same person.
     */
    private String CustReferredName;
    private String CustReferredBy;

    public String getCustId() {
        return CustId;
    }

    /**
     * The parameter has the same name as the field, so the this prefix is needed for the field to
     * change.
     */
    public void setCustId(String CustId) {
        this.CustId = CustId;
    }



    public String getCustUserName() {
        return CustUserName;
    }

    public void setCustUserName(String CustUserName) {
        this.CustUserName = CustUserName;
    }



    public String getCustFirstName() {
		return CustFirstName;
	}

	/**
	 * The parameter starts with a lowercase letter, so the unprefixed name on the left refers to
	 * the field.
	 */
	public void setCustFirstName(String custFirstName) {
		CustFirstName = custFirstName;
	}

	public String getCustFullName() {
		return CustFullName;
	}

	public void setCustFullName(String custFullName) {
		CustFullName = custFullName;
	}

	public String getCustCreateDate() {
		return CustCreateDate;
	}

	public void setCustCreateDate(String custCreateDate) {
		CustCreateDate = custCreateDate;
	}

	public String getCustDisplayDate() {
		return CustDisplayDate;
	}

	public void setCustDisplayDate(String custDisplayDate) {
		CustDisplayDate = custDisplayDate;
	}

	public String getCustMobileNo() {
        return CustMobileNo;
    }

    public void setCustMobileNo(String CustMobileNo) {
        this.CustMobileNo = CustMobileNo;
    }



    public String getCustEmailId() {
        return CustEmailId;
    }

    public void setCustEmailId(String CustEmailId) {
        this.CustEmailId = CustEmailId;
    }



    public String getCustPDPID() {
        return CustPDPID;
    }

    public void setCustPDPID(String CustPDPID) {
        this.CustPDPID = CustPDPID;
    }



    public String getCustURL() {
        return CustURL;
    }

    public void setCustURL(String CustURL) {
        this.CustURL = CustURL;
    }



    public String getCustReferredName() {
        return CustReferredName;
    }

    public void setCustReferredName(String CustReferredName) {
        this.CustReferredName = CustReferredName;
    }



    public String getCustReferredBy() {
        return CustReferredBy;
    }
    public void setCustReferredBy(String CustReferredBy) {
        this.CustReferredBy = CustReferredBy;
    }



}
