/*
 * Shared helpers for screens: one progress dialog held in a static field, message dialogs and
 * toasts, summing bet points per key, login and site-contact values read from preferences through
 * Physics, and files for chat images. showProgress and hideProgress must pair around a request,
 * since both act on the same field. getBitmap and getPath each open the Uri on their own, so a
 * picked content image is read twice.
 */
package official.kubermatka.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers every screen calls: the one progress dialog, messages, login state, the site contact and
 * the chat's image files.
 */
public class Utils {
    /**
     * At most one dialog is tracked; a second showProgress replaces it, so the first hideProgress
     * closes whichever was shown last.
     */
    private static ProgressDialog progressDialog;

    public static void showProgress(Activity activity) {
        // Closing the earlier dialog first keeps it from staying on screen with nothing left to
        // dismiss it.
        hideProgress();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
    }

    public static void hideProgress() {
        // dismiss can throw when the dialog's window has already gone with its activity; the field
        // is still cleared below, so the next show starts afresh.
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

    /** Shows nothing when there is no context, as when a reply arrives after its screen was replaced. */
    public static void toast(Context context, String message) {
        if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Puts one bet row's points under its text[...] key. Rows with the same key (the same number,
     * or open and close) add their points together, as the total shown counts every row.
     */
    public static void putPoints(Map<String, String> params, String key, String points) {
        if (params.containsKey(key)) {
            // Both values must parse as int, or NumberFormatException is thrown. Example: the key
            // for 12 holds 100, a row of 25 comes in, and 125 is stored.
            points = String.valueOf(Integer.parseInt(params.get(key)) + Integer.parseInt(points));
        }
        params.put(key, points);
    }

    public static boolean isLogin() {
        // Logged in means a non-empty stored login id; an empty one counts as logged out.
        return !Physics.ReadStringPreferences(SharedPrefData.PREF_LOGINID).isEmpty();
    }

    public static void callWhatsApp(Activity activity) {
        String mobile = Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + mobile)));
    }

    public static void callCall(Activity activity) {
        String mobile = Physics.ReadStringPreferences(SharedPrefData.PREF_SITE_MOBILE);
        // ACTION_DIAL only opens the dialer with the number filled in; the user places the call.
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

    /** A new file name for a camera photo. */
    public static String getUniqueImageName() {
        // Locale.US keeps the digits ASCII whatever the device locale; two calls in the same
        // millisecond give the same name, and getPath reuses it for its copies too.
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }

    /** The image at the Uri, or null when it can't be read or decoded. */
    public static Bitmap getBitmap(Activity activity, Uri uri) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // decodeStream yields null for data it can't decode, and every exception also becomes
            // null, so callers have one failure value.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** The file of a file: Uri; for a content: Uri, a copy of its data in the cache folder, or null when the copy fails. */
    public static String getPath(Activity activity, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            // A file: Uri is used in place, with no copy made.
            return uri.getPath();
        }
        File copy = new File(activity.getCacheDir(), getUniqueImageName());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // Copies the Uri's data into the cache file; an exception part way, such as a read
            // that breaks off, goes to the catch and gives null.
            official.kubermatka.lazy.Utils.CopyStream(in, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return copy.getPath();
    }
}
