/*
 * Loads typefaces from the app's assets by name and keeps them in a static map, so later calls for
 * the same name reuse the stored one; a failed load returns null and stores nothing, so the next
 * call tries again.
 */
package elberex.elsuhud.com.babellivestreaming.uiModels;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public final class FontCache {
    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public static Typeface get(String name, Context context) {
        Typeface tf = null;
        if(fontCache.size() > 0){tf = fontCache.get(name);};
        if(tf == null) {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), name);
            }
            catch (Exception e) {
                return null;
            }
            fontCache.put(name, tf);
        }
        return tf;
    }
}
