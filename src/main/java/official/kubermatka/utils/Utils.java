package official.kubermatka.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Helpers every screen calls: the one progress dialog, messages, login state and the site contact.
 */
public class Utils {
    private static ProgressDialog progressDialog;

    public static void showProgress(Activity activity) {
        hideProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog = null;
    }

    public static void dialogToast(Activity activity, String message) {
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton("Ok", null).show();
    }

    public static void toast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isLogin() {
        return !Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID).isEmpty();
    }

    public static void callWhatsApp(Activity activity) {
        String mobile = Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + mobile)));
    }

    public static void callCall(Activity activity) {
        String mobile = Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE);
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
    }

    public static void callNumberDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_NAME))
                .setMessage(Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE))
                .setPositiveButton("Call", (dialog, which) -> callCall(activity))
                .setNegativeButton("Cancel", null)
                .show();
    }

    /** The header's first button, beside the call button: it opens WhatsApp. */
    public static void clickHeader(Activity activity) {
        callWhatsApp(activity);
    }
}
