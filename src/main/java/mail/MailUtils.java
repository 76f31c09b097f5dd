package mail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.util2.DebugLog;

/**
 * Hands a mailto link from a web page to the phone's mail app.
 */
public class MailUtils {

    public static void sendMail(Activity activity, String mailtoUrl) {
        // SENDTO with the mailto link lets only mail apps answer it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailtoUrl));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No mail app installed: the failure is logged and the tap does nothing more.
            DebugLog.logStackTrace(e);
        }
    }
}
