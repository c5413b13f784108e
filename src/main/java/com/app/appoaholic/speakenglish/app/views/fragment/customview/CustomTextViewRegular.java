/*
 * A text view that sets its typeface to the asset fonts/nunito_regular.ttf, obtained from
 * FontCache, in each of its three constructors. It therefore gets the regular font whether it is
 * made in code or inflated from a layout file.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextViewRegular extends AppCompatTextView {
    public CustomTextViewRegular(Context context) {



        super(context);



        applyCustomFont(context);

    }



    public CustomTextViewRegular(Context context, AttributeSet attrs) {



        super(context, attrs);



        applyCustomFont(context);

    }



    public CustomTextViewRegular(Context context, AttributeSet attrs, int defStyle) {



        super(context, attrs, defStyle);



        applyCustomFont(context);

    }



    private void applyCustomFont(Context context) {



        // Applied after super(), so it replaces any typeface chosen through XML attributes.
        Typeface customFont = FontCache.getTypeface("fonts/nunito_regular.ttf", context);

        setTypeface(customFont);

    }
}
