/*
 * Holds one direct member's name, e-mail and mobile number, each as text and null until set.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

public class MyDirectModel {
    private String MyDirectName;
    private String MyDirectEmail;
    /**
     * A String rather than a number, so leading zeros and a plus sign survive.
     */
    private String MyDirectMobileNo;

    public String getMyDirectName() {
        return MyDirectName;
    }

    public void setMyDirectName(String MyDirectName) {
        this.MyDirectName = MyDirectName;
    }

    public String getMyDirectEmail() {
        return MyDirectEmail;
    }

    public void setMyDirectEmail(String MyDirectEmail) {
        this.MyDirectEmail = MyDirectEmail;
    }

    public String getMyDirectMobileNo() {
        return MyDirectMobileNo;
    }

    public void setMyDirectMobileNo(String MyDirectMobileNo) {
        this.MyDirectMobileNo = MyDirectMobileNo;
    }
}
