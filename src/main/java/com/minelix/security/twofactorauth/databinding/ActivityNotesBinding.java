/*
 * Binds the notes screen layout. inflate inflates activity_notes without a parent, casts its root
 * to ConstraintLayout and looks up seven child views by id into final fields. No bind method takes
 * an existing view, so the binding comes only from a fresh inflation or a direct constructor call.
 */
package com.minelix.security.twofactorauth.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.minelix.security.twofactorauth.R;
import android.view.View;
import android.view.LayoutInflater;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

public final class ActivityNotesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backId;

  @NonNull
  public final CardView cardDeleteId;

  @NonNull
  public final TextView enableEditId;

  @NonNull
  public final FrameLayout homeBanner;

  @NonNull
  public final TextInputEditText noteValueId;

  @NonNull
  public final TextInputEditText notesNameId;

  @NonNull
  public final TextView saveId;

  public ActivityNotesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backId,
      @NonNull CardView cardDeleteId, @NonNull TextView enableEditId,
      @NonNull FrameLayout homeBanner, @NonNull TextInputEditText noteValueId,
      @NonNull TextInputEditText notesNameId, @NonNull TextView saveId) {
    this.rootView = rootView;
    this.backId = backId;
    this.cardDeleteId = cardDeleteId;
    this.enableEditId = enableEditId;
    this.homeBanner = homeBanner;
    this.noteValueId = noteValueId;
    this.notesNameId = notesNameId;
    this.saveId = saveId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotesBinding inflate(@NonNull LayoutInflater inflater) {
    View r = inflater.inflate(R.layout.activity_notes, null, false);
    // findViewById returns null for an id absent from the layout, and that null is stored without
    // error; a view of another class at one of these ids throws ClassCastException at this call.
    return new ActivityNotesBinding((ConstraintLayout) r, r.findViewById(R.id.back_id), r.findViewById(R.id.card_delete_id),
        r.findViewById(R.id.enable_edit_id), r.findViewById(R.id.homeBanner), r.findViewById(R.id.note_value_id),
        r.findViewById(R.id.notes_name_id), r.findViewById(R.id.save_id));
  }
}
