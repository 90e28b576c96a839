/*
 * Holds a login's validity flag, customer id, user name, password and login type, all as text.
 */
package tortalia.mlm.prj.biz.profitoffer.models;

public class LoginUserObject {
    /**
     * The only field with a getter; it is a String and stays null until setIsValid runs.
     */
    private String IsValid;
    private String CustomerId;
    private String CustomerUserName;
    private String Password;
    private String LoginType;

    public String getIsValid() {
        return IsValid;
    }

    /**
     * Each setter overwrites its field; none checks for null or empty text.
     */
    public void setIsValid(String IsValid) {
        this.IsValid = IsValid;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public void setCustomerUserName(String CustomerUserName) {
        this.CustomerUserName = CustomerUserName;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public void setLoginType(String LoginType) {
        this.LoginType = LoginType;
    }
}
