/*
 * Reads the primary locale of a Resources configuration. On Android N and later it takes the first
 * entry of the locale list; on earlier versions it uses the older single locale field.
 */
package com.mivolix.kalyanbazar.Utility;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class LocaleManager {

    /**
     * The locale the resources are currently configured for.
     */
    public static Locale getLocale(Resources res) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Index 0 is the highest-priority locale in the list.
            return res.getConfiguration().getLocales().get(0);
        }
        return res.getConfiguration().locale;
    }
}
