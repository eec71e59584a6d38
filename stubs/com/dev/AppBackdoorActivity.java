/*
 * Stand-in for a developer tool's environment back door, written from the app's callers: it shows
 * the app key and the current environment code in a dialog and switches nothing.
 */
package com.dev;

import android.app.AlertDialog;
import android.content.Context;

import com.melbetor.library.util.DevUtil;

public class AppBackdoorActivity {

    public static void openAppBackdoor(Context context, String appKey) {
        new AlertDialog.Builder(context)
                .setTitle("AppBackdoor")
                .setMessage("AppKey: " + appKey + "\nEnvironment: " + DevUtil.getEnviromentCode(context))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
