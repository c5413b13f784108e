/*
 * Binds FAQFragment's faqWebView to the layout's webview id; unbind sets the field back to null.
 * Binding throws if that id is missing, and unbind throws IllegalStateException when it is called
 * twice.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.R;

public class FAQFragment_ViewBinding implements Unbinder {
  private FAQFragment target;

  public FAQFragment_ViewBinding(FAQFragment target, View source) {
    this.target = target;

    target.faqWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'faqWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    FAQFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqWebView = null;
  }
}
