/*
 * Keeps the running application in a static field for getInstance, reads a language through
 * LocaleHelper at start, and routes the base context through LocaleHelper with "en".
 */
package com.mivolix.kalyanbazar;

import android.app.Application;
import android.content.Context;

import com.mivolix.kalyanbazar.Utility.LocaleHelper;

public class TestApplication extends Application {

    private static TestApplication mInstance;
    String lang="";

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        lang= LocaleHelper.getLanguage(getApplicationContext());
    }

    public static synchronized TestApplication getInstance() {
        return mInstance;
    }

    public void setConnectivityListener(BroadcastListener.ConnectivityReceiverListener listener) {
        // The field is static, so each call replaces the previously set listener.
        BroadcastListener.connectivityReceiverListener = listener;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base,"en"));
    }

}
