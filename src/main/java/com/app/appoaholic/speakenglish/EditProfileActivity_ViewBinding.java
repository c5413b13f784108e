/*
 * Looks up the edit-profile screen's five views by id under a root view, which is the window's
 * decor view by default. Each view is checked against its expected type and stored in the matching
 * activity field. No click listeners are set here, because the activity registers its own in init.
 * unbind clears the five fields and throws if called a second time.
 */
package com.app.appoaholic.speakenglish;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.appoaholic.speakenglish.app.views.fragment.customview.CustomEditText;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditProfileActivity_ViewBinding(EditProfileActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is missing or the view has another type, so the
    // activity never receives a null field.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeButton'", LinearLayout.class);
    target.editProfileFullNameEdTxt = Utils.findRequiredViewAsType(source, R.id.editProfileFullNameEdTxt, "field 'editProfileFullNameEdTxt'", CustomEditText.class);
    target.editProfilePictureImageView = Utils.findRequiredViewAsType(source, R.id.editProfilePictureImageView, "field 'editProfilePictureImageView'", ImageView.class);
    target.mobileTabProceedBtn = Utils.findRequiredViewAsType(source, R.id.mobileTabProceedBtn, "field 'mobileTabProceedBtn'", Button.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.editProfileFullNameEdTxt = null;
    target.editProfilePictureImageView = null;
    target.mobileTabProceedBtn = null;
    target.progressBar = null;
  }
}
