/*
 * Opens a URL with an ACTION_VIEW intent.
 */
package com.naver.plug.cafe.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UrlUtils {

    public static void openUrl(Context context, String url, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // An activity starts it for a result under requestCode; any other context needs
        // FLAG_ACTIVITY_NEW_TASK, because it has no task to start the activity in.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
