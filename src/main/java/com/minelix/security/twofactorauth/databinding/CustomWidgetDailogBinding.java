/*
 * Binds the custom widget dialog. inflate inflates custom_widget_dailog without a parent and
 * builds the binding through a constructor that keeps only the root and the don't-show-again
 * checkbox. It then fills eleven mutable View fields with further lookups. The other eleven
 * constructor arguments are looked up and cast to their parameter types at the call but are not
 * stored. Every lookup uses findViewById, so an absent id leaves null.
 */
package com.minelix.security.twofactorauth.databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.minelix.security.twofactorauth.R;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CustomWidgetDailogBinding implements ViewBinding {
  /**
   * Private, so the RelativeLayout root is reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox dontShowAgainCheckbox;

  public CustomWidgetDailogBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout btnCross, @NonNull TextView btnIds,
      @NonNull ImageView dialogImgId, @NonNull ConstraintLayout dialogMainView,
      @NonNull TextView dialogMessageId, @NonNull CheckBox dontShowAgainCheckbox,
      @NonNull ConstraintLayout llIds, @NonNull ConstraintLayout llTop,
      @NonNull ConstraintLayout lv1, @NonNull ConstraintLayout lv2,
      @NonNull ConstraintLayout lv3, @NonNull ConstraintLayout lv4) {
    this.rootView = rootView;
    this.dontShowAgainCheckbox = dontShowAgainCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * These fields are not final and are assigned only after construction. A binding created by
   * calling the constructor directly leaves all of them null, and inflate sets each one by its own
   * id.
   */
  public View otpWidget, notesWidget, creditCardWidget, identitiesWidget, importGalleryWidget,
      passwordWidget, scanQrWidget, allNotesWidget, closee, donee, cancel;

  @NonNull
  public static CustomWidgetDailogBinding inflate(@NonNull LayoutInflater inflater) {
    View v = inflater.inflate(R.layout.custom_widget_dailog, null, false);
    // Casting the root requires the dialog layout's top element to be a RelativeLayout; each other
    // argument is cast to its parameter type here, even when it is then discarded.
    CustomWidgetDailogBinding b = new CustomWidgetDailogBinding((RelativeLayout) v,
        v.findViewById(R.id.btnCross), v.findViewById(R.id.btnIds), v.findViewById(R.id.dialogImgId),
        v.findViewById(R.id.dialogMainView), v.findViewById(R.id.dialogMessageId),
        v.findViewById(R.id.dontShowAgainCheckbox), v.findViewById(R.id.llIds),
        v.findViewById(R.id.llTop), v.findViewById(R.id.lv1), v.findViewById(R.id.lv2),
        v.findViewById(R.id.lv3), v.findViewById(R.id.lv4));
    b.otpWidget = v.findViewById(R.id.otpWidget);
    b.notesWidget = v.findViewById(R.id.notesWidget);
    b.creditCardWidget = v.findViewById(R.id.creditCardWidget);
    b.identitiesWidget = v.findViewById(R.id.identitiesWidget);
    b.importGalleryWidget = v.findViewById(R.id.importGalleryWidget);
    b.passwordWidget = v.findViewById(R.id.passwordWidget);
    b.scanQrWidget = v.findViewById(R.id.scanQrWidget);
    b.allNotesWidget = v.findViewById(R.id.allNotesWidget);
    b.closee = v.findViewById(R.id.closee);
    b.donee = v.findViewById(R.id.donee);
    b.cancel = v.findViewById(R.id.cancel);
    return b;
  }
}
