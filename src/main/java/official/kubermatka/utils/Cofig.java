/*
 * Builds the backend endpoint URLs as public static strings, each formed by appending a script
 * name to one of two base URLs, IGURUJI or STARLINE. Each base is read once from a JVM system
 * property, with a built-in default when the property is absent. All derived strings are computed
 * when the class is first initialized, in the order they are declared.
 */
package official.kubermatka.utils;

public class Cofig {
    /**
     * The base must end with a slash, since derived fields append a bare file name: a property
     * value of X/ gives USER_LOGIN1 equal to X/login.php, while X alone would give Xlogin.php.
     */
    public static String IGURUJI = System.getProperty("cofig.iguruji", "https://backend.example/rmapi/");
    public static String STARLINE = System.getProperty("cofig.starline", "https://backend.example/starline/");
    /**
     * Static initializers run top to bottom, so IGURUJI and STARLINE must stay declared above
     * every field that uses them; otherwise they would still be null here and produce strings such
     * as nullreg.php.
     */
    public static String USER_REGISTER1 = IGURUJI + "reg.php";
    public static String USER_LOGIN1 = IGURUJI + "login.php";
    public static String GET_TEST_CAT11 = IGURUJI + "new_subcategories.php";
    public static String GET_TEST_CAT1 = IGURUJI + "subcategories.php";
    public static String SUBMIT_TICKET = IGURUJI + "ticket_created.php";
    public static String VIEW_TICKET = IGURUJI + "view_ticket.php";
    public static String CHANGE_PASS = IGURUJI + "change_password.php";
    public static String CANCEL_TICKET = IGURUJI + "cancel.php";
    public static String DELETE_TICKET = IGURUJI + "ticket_cancel.php";
    public static String SHOW_TICKET = IGURUJI + "show.php";
    public static String WITHDRAW = IGURUJI + "withdraw.php";
    public static String RESULT = IGURUJI + "result.php";
    public static String RESULT_NEW = IGURUJI + "result_new.php";
    public static String BALANCE = IGURUJI + "balance_sheet.php";
    public static String NOTI = IGURUJI + "notification.php";
    public static String OTP = IGURUJI + "send_otp.php";
    public static String USER_FORGOT = IGURUJI + "forget_otp.php";
    public static String VERIFY_OTP = IGURUJI + "verify_otp.php";
    public static String REGISTERVERIFY_OTP = IGURUJI + "otp_verify.php";
    public static String FORGOT = IGURUJI + "forget.php";
    public static String PRIVACY = IGURUJI + "privacy.php";
    public static String FETCHPROFILE = IGURUJI + "profile.php";
    public static String PROFILE = IGURUJI + "updateimage.php";
    public static String CHATLIST = IGURUJI + "chatuser.php";
    public static String ABOUT = IGURUJI + "about_us.php";
    public static String BALANCE_CURRENT = IGURUJI + "current_balance.php";

    /**
     * The fields are not final, but reassigning IGURUJI at runtime does not update HALF, FULL or
     * any other string already built from it.
     */
    public static String HALF = IGURUJI + "half_sangam_created.php";
    public static String FULL = IGURUJI + "full_sangam_created.php";

    public static String FOUR_DIGIT_SP = IGURUJI + "4spmotors.php";
    public static String FOUR_DIGIT_DP = IGURUJI + "4dpmotors.php";
    public static String FIVE_DIGIT_SP = IGURUJI + "5spmotors.php";
    public static String FIVE_DIGIT_DP = IGURUJI + "5dpmotors.php";
    public static String SIX_DIGIT_SP = IGURUJI + "6digitsp.php";
    public static String SIX_DIGIT_DP = IGURUJI + "6digitdp.php";

    public static String SP_GROUP_PATTI = IGURUJI + "spgrouppatti.php";
    public static String DP_GROUP_PATTI = IGURUJI + "dpgrouppatti.php";

    public static String CYCLE = IGURUJI + "cyclepatti.php";
    public static String GROUP_JODI = IGURUJI + "groupjodi.php";
    public static String RED_GROUP_JODI = IGURUJI + "redgroupjodi.php";
    public static String SPDPTP = IGURUJI + "spdptp.php";
    public static String RUNNING = IGURUJI + "runningpatti.php";

    public static String RED_JODI = IGURUJI + "redjodi.php";

    public static String RESULTNAMEDETAIL = IGURUJI + "view_result.php";
    public static String RESULTNAMEDETAILNew = IGURUJI + "view_resultjodi.php";
    public static String RESULTNAME = IGURUJI + "result_name.php";
    //STARLINE//////////////////////////////////////////////////////////////
    public static String CARD_LIST = STARLINE + "cardlist.php";
    /**
     * These use the STARLINE base, so setting the cofig.starline property moves only this group.
     */
    public static String CHART_NEW = STARLINE + "newchart.php";
    public static String CARD_LIST_TIMER = STARLINE + "cardtime.php";
    public static String HOME_TIMER = STARLINE + "home_time.php";
    public static String HOME_CARD = STARLINE + "homecard.php";
    /**
     * Same script names as GET_TEST_CAT11 and SUBMIT_TICKET, but resolved against STARLINE instead
     * of IGURUJI.
     */
    public static String GET_TEST_CAT111 = STARLINE + "new_subcategories.php";
    public static String SUBMIT_TICKET1 = STARLINE + "ticket_created.php";

}
