/*
 * A text view that sets its typeface to the asset fonts/nunito_semi_bold.ttf, obtained from
 * FontCache, in each of its three constructors. The semi-bold font therefore applies no matter
 * which constructor Android or the code uses to create the view.
 */
package com.app.appoaholic.speakenglish.app.views.fragment.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextViewSemiBold  extends AppCompatTextView {
        public CustomTextViewSemiBold(Context context) {


            super(context);

            applyCustomFont(context);

        }



        public CustomTextViewSemiBold(Context context, AttributeSet attrs) {


            super(context, attrs);

            applyCustomFont(context);

        }



        public CustomTextViewSemiBold(Context context, AttributeSet attrs, int defStyle) {



            super(context, attrs, defStyle);


            applyCustomFont(context);

        }


        private void applyCustomFont(Context context) {


            // The path is relative to the app's assets; this runs after super(), so it overrides
            // any XML typeface.
            Typeface customFont = FontCache.getTypeface("fonts/nunito_semi_bold.ttf", context);

            setTypeface(customFont);

        }
}
