/*
 * Keeps app-wide values in mutable static fields, so a write to any field changes what every other
 * reader sees, with no locking and no reset. Most fields start null and are filled in as the user
 * moves through login, browsing, buy-now and registration. The two address strings have starting
 * values, and the three Boolean flags start false.
 */
package tortalia.mlm.prj.biz.profitoffer.helper;

public class tortaliaDataStore {
        /**
         * Details of the logged-in user; each one is null until some code assigns it.
         */
        public static String USER_ID;
        public static String USER_NAME;
        public static String USER_FULL_NAME;
        public static String USER_LOGGING_TYPE;
        public static String USER_PHOTO_URL;
        
        public static String PRODUCT_ID;
        public static String CATEGORY_NAME;
        public static String CATEGORY_ID;
        
        public static String BUYNOW_PRODUCTID;
        public static String BUYNOW_PRODUCT_NAME;
        public static String BUYNOW_PRODUCT_PRICE;
        
        public static String REGISTER_REFERRAL_ID;
        public static String REGISTER_FULLNAME;
        public static String REGISTER_UESRNAME;
        public static String REGISTER_EMAIL_ID;
        public static String REGISTER_MOBILE_NO;
        public static String REGISTER_PASSWORD;
        public static String CONFIRM_PASSWORD;
        public static String PASSWORD;
        public static String RECHARGE_TYPE;
        
        public static String REGISTER_OTP;
        public static String BALANCE_AMT;
        
        /**
         * Ends with a slash, so a path joined onto it needs no leading slash.
         */
        public static String URL = "http://backend.example/services/PDServices.svc/json/";
        public static String STATIC_URL = "http://www.shop.example";
        /**
         * This is a boxed Boolean, so it can later be set to null, and unboxing a null value
         * throws NullPointerException.
         */
        public static Boolean ONLINE_PAYMENT=false;
        public static Boolean NONE=false;
        public static Boolean middleActivityBool=false;
}
