/*
 * Shows a short toast through the application context that was captured when this class first
 * loaded.
 */
package com.ixsadex.android.audios.utils;

import android.content.Context;
import android.widget.Toast;

import com.ixsadex.android.audios.AudiosApplication;

public class ToastUtil {

    private static final Context context = AudiosApplication.getAppContext();

    public static void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
