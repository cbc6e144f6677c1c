/*
 * Runs once at process start. It stores the application context for static access and then
 * initializes the advertising manager with the configured ad app id.
 */
package com.pribebex.intermodal;

import android.app.Application;
import android.content.Context;

import com.pribebex.intermodal.dzbad.AdvertManager;

public class MCApplication extends Application {
    //广告 appId
    public static String AD_APP_ID = "YOUR_AD_APP_ID";

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else runs, because the database helper and the toast helper read
        // this static context.
        context = getApplicationContext();
        AdvertManager.instance().initConfig(this, AD_APP_ID);
    }
}
