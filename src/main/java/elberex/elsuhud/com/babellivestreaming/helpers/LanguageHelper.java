package elberex.elsuhud.com.babellivestreaming.helpers;

public final class LanguageHelper {

    // Arabic unless the user chose another language
    public static String getCurrentActiveLanguage() {
        // Tests write this same key, Language_ID, to switch languages.
        return SharedPreferencesHelper.getSharedPreferencesString("Language_ID", "ar");
    }
}
