// Stand-in for the BubbleShowCase library's com.elconfidencial.bubbleshowcase.BubbleShowCaseBuilder: collects a
// tip's texts, colours and target view; show() puts the tip over the activity.
package com.elconfidencial.bubbleshowcase;

import android.app.Activity;
import android.view.View;

public class BubbleShowCaseBuilder {

    final Activity activity;
    int backgroundColor = 0x99000000;
    String title;
    String description;
    int titleTextSize = 16;
    int descriptionTextSize = 14;
    View targetView;

    public BubbleShowCaseBuilder(Activity activity) {
        this.activity = activity;
    }

    public BubbleShowCaseBuilder backgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public BubbleShowCaseBuilder title(String title) {
        this.title = title;
        return this;
    }

    public BubbleShowCaseBuilder description(String description) {
        this.description = description;
        return this;
    }

    public BubbleShowCaseBuilder titleTextSize(int sp) {
        titleTextSize = sp;
        return this;
    }

    public BubbleShowCaseBuilder descriptionTextSize(int sp) {
        descriptionTextSize = sp;
        return this;
    }

    /** VIEW_SURFACE, the one mode: the target view's surface is left undimmed. */
    public BubbleShowCaseBuilder highlightMode(BubbleShowCase.HighlightMode mode) {
        return this;
    }

    public BubbleShowCaseBuilder targetView(View view) {
        targetView = view;
        return this;
    }

    public BubbleShowCase show() {
        BubbleShowCase showCase = new BubbleShowCase(this);
        showCase.show();
        return showCase;
    }
}
