package com.mivolix.kalyanbazar.Utility;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Applies the app's chosen language, kept in the default preferences under "Locale.Helper.Selected.Language".
 */
public class LocaleHelper {
    private static final String SELECTED_LANGUAGE = "Locale.Helper.Selected.Language";

    public static String getLanguage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(SELECTED_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /**
     * Returns base wrapped in a configuration for the stored language, or defaultLanguage when
     * none is stored.
     */
    public static Context onAttach(Context base, String defaultLanguage) {
        String lang = PreferenceManager.getDefaultSharedPreferences(base)
                .getString(SELECTED_LANGUAGE, defaultLanguage);
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }
}
