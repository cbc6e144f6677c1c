/*
 * Log wrappers that write the error or warning line only when HttpCom.isDebug is true; otherwise
 * the message is dropped.
 */
package com.pribebex.intermodal.tools;

import android.util.Log;

import com.pribebex.intermodal.http.HttpCom;

public class MCLog {
    public static void e(String tag, String msg) {
        if (HttpCom.isDebug) {
            Log.e(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (HttpCom.isDebug) {
            Log.w(tag, msg);
        }
    }
}
