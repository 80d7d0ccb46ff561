/*
 * Provides an AppCompat edit text whose font comes from layout attributes and is loaded from the
 * app's assets when the view is built. Construction always ends in the three-argument constructor.
 * That constructor reads the CustomFonts styleable, uses entry 0 for a non-English default locale
 * and entry 1 for English, falls back to entry 2 if that is empty, and then calls setCustomFont.
 * setCustomFont is public for later changes. A load failure is logged under the "EditText" tag and
 * leaves the typeface unchanged.
 */
package elberex.elsuhud.com.babellivestreaming.uiWidgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import elberex.elsuhud.com.babellivestreaming.R;

import java.util.Locale;

public class AdvancedEditText extends AppCompatEditText {
    private static String Tag = "EditText";
    public AdvancedEditText(Context context) {
        this(context, null);
    }

    public AdvancedEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AdvancedEditText(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFonts);
        String typefaceName = null;

        // Attribute index 0: non-English font, 1: English font, 2: fallback font
        if(!Locale.getDefault().getLanguage().equals("en")){typefaceName = typedArray.getString(0);}
        else{ typefaceName = typedArray.getString(1);}

        // TextUtils.isEmpty treats both null and "" as empty, so an attribute that is unset or set
        // to an empty string both fall through to entry 2.
        typefaceName = TextUtils.isEmpty(typefaceName) ? typedArray.getString(2) : typefaceName;

        setCustomFont(typefaceName, context);

        // The typed array is given back only after setCustomFont, once no more attributes are read
        // from it.
        typedArray.recycle();
    }

    public void setCustomFont(String typefaceName, Context context) {
        Typeface typeface = null;
        try{
            if(context.getAssets() != null){
                typeface = Typeface.createFromAsset(context.getAssets(), typefaceName );
            }
        }
        catch(Exception ex){
            Log.e(Tag, String.format("Could not get Typeface: %s Error: %s",typefaceName,ex));
            return;
        }

        if(typeface.equals(null)){return;}
        // Reuses the current typeface's style, or NORMAL if none is set, so only the font family
        // changes.
        setTypeface(typeface, getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL);
    }
}
