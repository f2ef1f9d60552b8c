/*
 * A static helper with no state of its own: it sets the JVM default locale, which changes every
 * later locale-dependent formatting in the process, and then pushes the language into resources.
 */
package com.project.rocky.biometric_sim_verifier.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Puts the given language's locale on the context's resources and makes it the default. Callers
 * that keep the given context see the change too; the returned context carries it from the start.
 */
public class Font {
    public static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        // Edits a copy, so the current configuration changes only through updateConfiguration
        // below.
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}
