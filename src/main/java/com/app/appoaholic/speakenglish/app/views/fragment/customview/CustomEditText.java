/*
 * An EditText that sets its typeface to the asset fonts/nunito_regular.ttf, obtained from
 * FontCache, in all three constructors. The font therefore applies whether the view is built in
 * code or inflated from XML, with or without a default style.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText {
    public CustomEditText(Context context) {


        super(context);

        applyCustomFont(context);

    }



    public CustomEditText(Context context, AttributeSet attrs) {



        super(context, attrs);



        applyCustomFont(context);

    }



    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {



        super(context, attrs, defStyle);



        applyCustomFont(context);

    }



    private void applyCustomFont(Context context) {



        // Setting the typeface after super() overrides any typeface that the XML attributes set.
        Typeface customFont = FontCache.getTypeface("fonts/nunito_regular.ttf", context);

        setTypeface(customFont);

    }
}
