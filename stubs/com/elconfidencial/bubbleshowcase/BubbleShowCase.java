// Stand-in for the BubbleShowCase library's com.elconfidencial.bubbleshowcase.BubbleShowCase: a tip laid over the
// whole activity. The screen is dimmed with the background colour except the target view's surface, and a bubble
// with the title and description sits below the target (above it when there is no room). A tap dismisses it.
package com.elconfidencial.bubbleshowcase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BubbleShowCase extends FrameLayout {

    /**
     * Only VIEW_SURFACE is defined in this stub, while the library's HighlightMode also offers
     * VIEW_LAYOUT.
     */
    public enum HighlightMode {
        VIEW_SURFACE
    }

    private final View targetView;
    private final LinearLayout bubble;
    private final Paint dim = new Paint();
    private final Rect target = new Rect();
    private final int[] location = new int[2];

    BubbleShowCase(BubbleShowCaseBuilder builder) {
        super(builder.activity);
        targetView = builder.targetView;
        dim.setColor(builder.backgroundColor);
        setWillNotDraw(false);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Context context = builder.activity;
        int padding = dp(12);
        bubble = new LinearLayout(context);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        bubble.setBackground(background);
        // The bubble here holds just the title and description, whereas the library's bubble can
        // also show an image, a close button and an arrow pointing at the target.
        bubble.addView(text(context, builder.title, builder.titleTextSize, true));
        bubble.addView(text(context, builder.description, builder.descriptionTextSize, false));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = dp(16);
        addView(bubble, params);
    }

    void show() {
        ViewGroup decor = (ViewGroup) ((android.app.Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void dismiss() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        findTarget();
        int height = bubble.getMeasuredHeight();
        int y = target.bottom + dp(8);
        if (y + height > getHeight()) y = Math.max(0, target.top - dp(8) - height);
        bubble.offsetTopAndBottom(y - bubble.getTop());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        findTarget();
        canvas.drawRect(0, 0, getWidth(), target.top, dim);
        canvas.drawRect(0, target.bottom, getWidth(), getHeight(), dim);
        canvas.drawRect(0, target.top, target.left, target.bottom, dim);
        canvas.drawRect(target.right, target.top, getWidth(), target.bottom, dim);
    }

    /** The target's surface in this overlay's coordinates (empty when there is no target). */
    private void findTarget() {
        if (targetView == null) {
            target.setEmpty();
            return;
        }
        targetView.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        getLocationInWindow(location);
        target.set(x - location[0], y - location[1], x - location[0] + targetView.getWidth(),
                y - location[1] + targetView.getHeight());
    }

    private TextView text(Context context, String text, int sizeSp, boolean bold) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
