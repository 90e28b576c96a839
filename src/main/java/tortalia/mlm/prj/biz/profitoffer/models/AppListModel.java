/*
 * Holds up to three apps in one object, in three slots of the same shape: unsuffixed fields form
 * slot one, fields ending _2 form slot two, and fields ending _3 form slot three. Each slot has
 * the same eleven values: id, name, icon, description, redirect address, active flag, and five
 * money, day or data-usage strings. Each value has a plain getter and setter. Fields of a slot
 * that is never filled stay null, so a caller reading slot two or three must handle null when
 * fewer than three apps were set.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

public class AppListModel{

    /**
     * Fields of different slots are declared mixed together here; a field's suffix alone says
     * which slot it belongs to, not its position.
     */
    String DataMoney;
    String AppId_2;
    String InstallationMoney_2;
    String AppId;
    String Discription;
    String AppId_3;
    String Appname;
    String RedirectURL;
    String IsActive;
    String InstallationMoney_3;
    String RedirectURL_3;
    String DataUseagae;
    String IsActive_3;

    /**
     * Slot-three accessors mirror slot one's names with a _3 suffix, so adding a value to one slot
     * means adding it to all three to keep them in step.
     */
    public String getRedirectURL_3() {
        return RedirectURL_3;
    }
    public void setRedirectURL_3(String RedirectURL_3) {
        // The parameter has the same name as the field, so the this prefix is what makes the value
        // reach the field; without it the parameter would be assigned to itself and the field
        // would not change.
        this.RedirectURL_3 = RedirectURL_3;
    }



    public String getDiscription_3() {
        return Discription_3;
    }
    public void setDiscription_3(String Discription_3) {
        this.Discription_3 = Discription_3;
    }



    public String getDataUseagae_3() {
        return DataUseagae_3;
    }
    public void setDataUseagae_3(String DataUseagae_3) {
        this.DataUseagae_3 = DataUseagae_3;
    }



    public String getDaysMoney_3() {
        return DaysMoney_3;
    }
    public void setDaysMoney_3(String DaysMoney_3) {
        this.DaysMoney_3 = DaysMoney_3;
    }



    public String getDays_3() {
        return Days_3;
    }
    public void setDays_3(String Days_3) {
        this.Days_3 = Days_3;
    }



    public String getInstallationMoney_3() {
        return InstallationMoney_3;
    }
    public void setInstallationMoney_3(String InstallationMoney_3) {
        this.InstallationMoney_3 = InstallationMoney_3;
    }



    public String getAppname_3() {
        return Appname_3;
    }
    public void setAppname_3(String Appname_3) {
        this.Appname_3 = Appname_3;
    }



    public String getIcon_3() {
        return Icon_3;
    }
    public void setIcon_3(String Icon_3) {
        this.Icon_3 = Icon_3;
    }


    /**
     * The remaining slot-three fields, declared after their accessors; their position has no
     * effect on access.
     */
    String Icon_3;
    String Appname_3;
    String Discription_3;
    String DataUseagae_3;
    String DataMoney_3;
    String Days_3;
    String DaysMoney_3;


    public String getDataMoney() {
        return DataMoney;
    }

    public void setDataMoney(String DataMoney) {
        this.DataMoney = DataMoney;
    }



    /**
     * DataMoney_2 is declared further down, with the other slot-two fields.
     */
    public String getDataMoney_2() {
        return DataMoney_2;
    }

    public void setDataMoney_2(String DataMoney_2) {
        this.DataMoney_2 = DataMoney_2;
    }



    public String getDataMoney_3() {
        return DataMoney_3;
    }

    public void setDataMoney_3(String DataMoney_3) {
        this.DataMoney_3 = DataMoney_3;
    }



    public String getAppId() {
        return AppId;
    }

    public void setAppId(String AppId) {
        this.AppId = AppId;
    }



    public String getAppId_2() {
        return AppId_2;
    }

    public void setAppId_2(String AppId_2) {
        this.AppId_2 = AppId_2;
    }



    public String getAppId_3() {
        return AppId_3;
    }

    public void setAppId_3(String AppId_3) {
        this.AppId_3 = AppId_3;
    }



    public String getIcon_2() {
        return Icon_2;
    }

    public void setIcon_2(String Icon_2) {
        this.Icon_2 = Icon_2;
    }



    public String getAppname_2() {
        return Appname_2;
    }

    public void setAppname_2(String Appname_2) {
        this.Appname_2 = Appname_2;
    }



    public String getInstallationMoney_2() {
        return InstallationMoney_2;
    }

    public void setInstallationMoney_2(String InstallationMoney_2) {
        this.InstallationMoney_2 = InstallationMoney_2;
    }



    public String getDays_2() {
        return Days_2;
    }

    public void setDays_2(String Days_2) {
        this.Days_2 = Days_2;
    }



    public String getDaysMoney_2() {
        return DaysMoney_2;
    }

    public void setDaysMoney_2(String DaysMoney_2) {
        this.DaysMoney_2 = DaysMoney_2;
    }



    public String getDataUseagae_2() {
        return DataUseagae_2;
    }

    public void setDataUseagae_2(String DataUseagae_2) {
        this.DataUseagae_2 = DataUseagae_2;
    }



    public String getDiscription_2() {
        return Discription_2;
    }

    public void setDiscription_2(String Discription_2) {
        this.Discription_2 = Discription_2;
    }



    public String getRedirectURL_2() {
        return RedirectURL_2;
    }

    public void setRedirectURL_2(String RedirectURL_2) {
        this.RedirectURL_2 = RedirectURL_2;
    }



    public String getIsActive_2() {
        return IsActive_2;
    }

    public void setIsActive_2(String IsActive_2) {
        this.IsActive_2 = IsActive_2;
    }



    public String getIsActive_3() {
        return IsActive_3;
    }
    public void setIsActive_3(String IsActive_3) {
        this.IsActive_3 = IsActive_3;
    }




 /**
  * Slot-two fields read and written by the accessors above.
  */
 String Icon_2;
 String Appname_2;
 String DataMoney_2;
 String DaysMoney_2;
 String Days_2;
 String Discription_2;
 String DataUseagae_2;
 String RedirectURL_2;
 String IsActive_2;



    /**
     * Slot-one fields that are not declared at the top of the class.
     */
    String Icon;
    String InstallationMoney;
    String Days;
    String DaysMoney;

	/**
	 * Slot one names its icon field Icon, while AppDetailModel uses IconURL, so copying between
	 * the two models must map these fields by hand.
	 */
	public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        // The field and the parameter differ in case, so no this prefix is needed here, unlike the
        // _2 and _3 setters.
        Icon = icon;
    }

    public String getAppname() {
        return Appname;
    }

    public void setAppname(String appname) {
        Appname = appname;
    }

    public String getInstallationMoney() {
        return InstallationMoney;
    }

    public void setInstallationMoney(String installationMoney) {
        InstallationMoney = installationMoney;
    }


    public String getDays() {
        return Days;
    }

    public void setDays(String days) {
        Days = days;
    }

    public String getDaysMoney() {
        return DaysMoney;
    }

    public void setDaysMoney(String daysMoney) {
        DaysMoney = daysMoney;
    }


    public String getDataUseagae() {
        return DataUseagae;
    }

    public void setDataUseagae(String dataUseagae) {
        DataUseagae = dataUseagae;
    }



    public String getDiscription() {
        return Discription;
    }

    public void setDiscription(String discription) {
        Discription = discription;
    }


    public String getRedirectURL() {
        return RedirectURL;
    }

    public void setRedirectURL(String redirectURL) {
        RedirectURL = redirectURL;
    }


    /**
     * The active flag is kept as text; nothing here turns it into a boolean, so callers compare
     * the string themselves.
     */
    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }
}
