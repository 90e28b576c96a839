/*
 * Carries the details of one app as plain strings: id, name, package name, description, redirect
 * and icon addresses, an active flag, and several money, day and data-usage figures. Each field
 * has a getter and a setter that only read or replace it, with no checks. Numbers and the active
 * flag therefore reach callers as unparsed text, and fields that were never set read as null.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

public class AppDetailModel {
    /**
     * These fields are package-private, so other classes in this package can read and write them
     * without going through the accessors.
     */
    String AppId;
    String RedirectURL;
    String InstallationMoney;
    String IsActive;
    String Discription;
    String Packagename;
    String DataMoney;
    String Appname;
    String Days;
    String DaysMoney;
    String DataUseagae;

	public String getDataUseagae() {
		return DataUseagae;
	}

	/**
	 * The parameter differs from the field only in case, so the assignment needs no this prefix.
	 */
	public void setDataUseagae(String dataUseagae) {
		DataUseagae = dataUseagae;
	}

	public String getIconURL() {
		return IconURL;
	}

	public void setIconURL(String iconURL) {
		IconURL = iconURL;
	}

	/**
	 * Declared below its accessors; where a field is declared in a Java class does not change
	 * which field the accessors use.
	 */
	String IconURL;

    public String getInstallationMoney() {
        return InstallationMoney;
    }

    public void setInstallationMoney(String installationMoney) {
        InstallationMoney = installationMoney;
    }


    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }



    public String getDiscription() {
        return Discription;
    }

    public void setDiscription(String discription) {
        Discription = discription;
    }



    public String getPackagename() {
        return Packagename;
    }

    public void setPackagename(String packagename) {
        Packagename = packagename;
    }



    public String getDataMoney() {
        return DataMoney;
    }

    public void setDataMoney(String dataMoney) {
        DataMoney = dataMoney;
    }



    public String getDays() {
        return Days;
    }

    public void setDays(String days) {
        Days = days;
    }




    public String getAppname() {
        return Appname;
    }

    public void setAppname(String appname) {
        Appname = appname;
    }



    public String getAppId() {
        return AppId;
    }

    public void setAppId(String appId) {
        AppId = appId;
    }



    public String getDaysMoney() {
        return DaysMoney;
    }

    public void setDaysMoney(String daysMoney) {
        DaysMoney = daysMoney;
    }



    public String getRedirectURL() {
        return RedirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        RedirectURL = redirectURL;
    }




}
