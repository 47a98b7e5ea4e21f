/*
 * Names the keys under which login, balance, site contact and home-status values are stored and
 * read through Physics; a key changed here no longer finds values saved under the old one.
 */
package official.kubermatka.utils;

/**
 * Keys of the values the app keeps in its preferences (see Physics).
 */
public class SharedPrefData {
    public static String PREF_LOGINID = "login_id";
    public static String PREF_LOGINNAME = "login_name";
    public static String PREF_LOGINTYPE = "login_type";
    public static String PREF_LOGINBAL = "login_bal";
    public static String PREF_LOGINEMAIL = "login_email";
    public static String PREF_LOGINPASSWORD = "login_password";
    public static String PREF_ADMIN_ID = "admin_id";
    public static String PREF_SITE_NAME = "site_name";
    public static String PREF_SITE_MOBILE = "site_mobile";
    public static String PREF_APP_STATUS_HOME = "app_status_home";
}
