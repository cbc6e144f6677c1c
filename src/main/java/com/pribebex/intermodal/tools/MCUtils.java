/*
 * Static helpers: a single shared non-cancelable loading dialog, short toasts on the application
 * context, the error text from a failed Response, and a small network-type code.
 */
package com.pribebex.intermodal.tools;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.pribebex.intermodal.MCApplication;
import com.pribebex.intermodal.http.okgo.model.Response;

public class MCUtils {
    /**
     * Only one dialog is tracked at a time, and it keeps its context reachable until
     * DissLoadDialog clears it.
     */
    private static Dialog loadDialog;

    /**
     * 显示加载框
     */
    public static void ShowLoadDialog(Context context) {
        // Closes any earlier dialog first, so repeated calls leave exactly one on screen.
        DissLoadDialog();
        loadDialog = new Dialog(context);
        loadDialog.setContentView(new ProgressBar(context));
        // Back press and outside taps cannot close it, so every show needs a matching
        // DissLoadDialog.
        loadDialog.setCancelable(false);
        loadDialog.show();
    }

    /**
     * 关闭加载框
     */
    public static void DissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a dismissed dialog is never reused.
        loadDialog = null;
    }

    public static void TS(String msg) {
        Toast.makeText(MCApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static String getErrorString(Response<?> response) {
        // For failed responses only. On a success the exception is null and this throws
        // NullPointerException, and the message itself can be null.
        return response.getException().getMessage();
    }

    /**
     * 网络类型：0 无网络，1 移动数据，2 WiFi
     */
    public static int getNetWorkType() {
        ConnectivityManager manager = (ConnectivityManager) MCApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Can be null when no network is active, which the next check maps to 0.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected non-WiFi type is reported as 1, for example Ethernet.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
    }
}
