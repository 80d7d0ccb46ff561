/*
 * Makes a context show a given language, or the stored one. setNewLocale sets the JVM default
 * locale and updates the given context's resources in place. It then returns a new configuration
 * context, which callers such as attachBaseContext use in place of the original.
 */
package elberex.elsuhud.com.babellivestreaming.utilities;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import elberex.elsuhud.com.babellivestreaming.helpers.LanguageHelper;

import java.util.Locale;

/**
 * @Description applies the app's language (the stored Language_ID) to a context.
 */
public class LocaleManager {

    public Context setLocale(Context context) {
        return setNewLocale(context, LanguageHelper.getCurrentActiveLanguage());
    }

    public Context setNewLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        // Layout direction follows the locale, so an Arabic locale gives right-to-left layouts.
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        return context.createConfigurationContext(config);
    }
}
