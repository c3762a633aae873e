/*
 * Shows a bottom sheet with three ways to add an entry, which start the scan flow, the manual
 * entry editor or the image upload flow. onCreateView inflates the card layout, requires every
 * listed child view to be present, builds the binding from them and attaches a click handler to
 * each text, icon and image of the three options. Each handler asks the hosting MainActivity to
 * start the matching flow, passing the stored HomeFragment to the scan and upload flows, and then
 * dismisses the sheet. When the sheet was built through the no-argument constructor, onStart fills
 * in that HomeFragment before any option can be tapped.
 */
package com.minelix.security.twofactorauth.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.minelix.security.twofactorauth.R;
import com.minelix.security.twofactorauth.activities.MainActivity;
import com.minelix.security.twofactorauth.databinding.FragmentEntryBottomSheetBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.divider.MaterialDivider;

import kotlin.jvm.internal.Intrinsics;

/**
 * The sheet holds no state beyond the binding and the target fragment. The host activity must be
 * MainActivity, because every click handler casts the context to it and any other host throws
 * ClassCastException on the first tap.
 */
public final class EntryBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * Assigned once in onCreateView and read back there through null guards; it stays null until
     * the view is created, and nothing in this class clears it when the view is destroyed.
     */
    public FragmentEntryBottomSheetBinding binding;
    /**
     * Passed to the camera and image options when they start. The manual option does not use it.
     * A sheet re-created by the framework takes the home fragment shown in the host's container.
     */
    public HomeFragment fragment;

    /**
     * Stores the fragment as given; a null stored here is replaced by a lookup in onStart.
     */
    public EntryBottomSheetFragment(HomeFragment fragment) {
        this.fragment = fragment;
    }

    // Used by the framework to re-create the sheet after a rotation or a process restore.
    public EntryBottomSheetFragment() {
        // Delegates with null so that onStart knows it has to look the target up itself.
        this(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The lookup runs only when no fragment is stored, so a fragment passed to the constructor
        // is never replaced. Whatever sits in that container must be a HomeFragment or the cast
        // throws ClassCastException; if the container is empty the field stays null and the scan
        // and upload flows receive null.
        if (this.fragment == null) {
            this.fragment = (HomeFragment) getParentFragmentManager().findFragmentById(R.id.continerView);
        }
    }

    /**
     * Each required child is looked up by id in a fixed order. Because the ifs are nested, the
     * binding and all listeners are set up only when all thirteen lookups succeed; the first
     * lookup that returns null skips everything and falls through to the exception at the end.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws NullPointerException naming inflater if a null inflater is passed.
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the dialog fragment adds the returned view itself;
        // container may be null here.
        View inflate = inflater.inflate(R.layout.fragment_entry_bottom_sheet, container, false);
        // viewId is reassigned just before each lookup, so when a lookup returns null it still
        // holds the id of the missing view and the error at the end can name it.
        int viewId = R.id.frwrd_img_id;
        // findChildViewById searches the inflated tree below inflate and returns null when no view
        // has the id, which is what each of the following null checks tests.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
        if (imageView != null) {
            viewId = R.id.frwrd_img_id_1;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
            if (imageView2 != null) {
                viewId = R.id.frwrd_img_id_2;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
                if (imageView3 != null) {
                    viewId = R.id.manual_icon_id;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
                    if (imageView4 != null) {
                        viewId = R.id.manual_item_divider;
                        MaterialDivider materialDivider = (MaterialDivider) ViewBindings.findChildViewById(inflate, viewId);
                        if (materialDivider != null) {
                            viewId = R.id.manual_text_id;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                            if (textView != null) {
                                viewId = R.id.scan_icon_id;
                                ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
                                if (imageView5 != null) {
                                    viewId = R.id.scan_item_divider;
                                    MaterialDivider materialDivider2 = (MaterialDivider) ViewBindings.findChildViewById(inflate, viewId);
                                    if (materialDivider2 != null) {
                                        viewId = R.id.scan_text_id;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                                        if (textView2 != null) {
                                            viewId = R.id.top_divider;
                                            MaterialDivider materialDivider3 = (MaterialDivider) ViewBindings.findChildViewById(inflate, viewId);
                                            if (materialDivider3 != null) {
                                                viewId = R.id.upload_icon_id;
                                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(inflate, viewId);
                                                if (imageView6 != null) {
                                                    viewId = R.id.upload_item_divider;
                                                    MaterialDivider materialDivider4 = (MaterialDivider) ViewBindings.findChildViewById(inflate, viewId);
                                                    if (materialDivider4 != null) {
                                                        viewId = R.id.upload_text_id;
                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, viewId);
                                                        if (textView3 != null) {
                                                            // From here on the listeners reach their views
                                                            // through this binding, except the scan text, which
                                                            // is wired through the local reference found above.
                                                            this.binding = new FragmentEntryBottomSheetBinding((CardView) inflate, imageView, imageView2, imageView3, imageView4, textView, imageView5, materialDivider2, textView2, materialDivider3, imageView6, textView3);
                                                            // Scan text handler: starts the scan flow for the
                                                            // stored HomeFragment. The scan icon and the
                                                            // frwrd_img_id image below repeat this handler
                                                            // exactly, so all three react the same way.
                                                            textView2.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public final void onClick(View view) {
                                                                    // getContext returns null once the sheet is detached
                                                                    // from its host, so a tap arriving then starts no
                                                                    // flow.
                                                                    Context context = EntryBottomSheetFragment.this.getContext();
                                                                    if (context != null) {
                                                                        ((MainActivity) context).startScanActivity(EntryBottomSheetFragment.this.fragment);
                                                                    }
                                                                    // The sheet closes on every tap, even when no flow
                                                                    // was started because the context was missing.
                                                                    EntryBottomSheetFragment.this.dismiss();
                                                                }
                                                            });
                                                            // binding was assigned just above, so this guard
                                                            // cannot fire here; if it were null it would throw
                                                            // UninitializedPropertyAccessException naming
                                                            // "binding". The same guard precedes each later
                                                            // listener.
                                                            FragmentEntryBottomSheetBinding fragmentEntryBottomSheetBinding = this.binding;
                                                            if (fragmentEntryBottomSheetBinding == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            ((ImageView) fragmentEntryBottomSheetBinding.scanIconId).setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public final void onClick(View view) {
                                                                    Context context = EntryBottomSheetFragment.this.getContext();
                                                                    if (context != null) {
                                                                        ((MainActivity) context).startScanActivity(EntryBottomSheetFragment.this.fragment);
                                                                    }
                                                                    EntryBottomSheetFragment.this.dismiss();
                                                                }
                                                            });
                                                            FragmentEntryBottomSheetBinding fragmentEntryBottomSheetBinding2 = this.binding;
                                                            if (fragmentEntryBottomSheetBinding2 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            // The frwrd_img_id image opens the same scan flow as
                                                            // the scan text and icon.
                                                            fragmentEntryBottomSheetBinding2.frwrdImgId.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public final void onClick(View view) {
                                                                    Context context = EntryBottomSheetFragment.this.getContext();
                                                                    if (context != null) {
                                                                        ((MainActivity) context).startScanActivity(EntryBottomSheetFragment.this.fragment);
                                                                    }
                                                                    EntryBottomSheetFragment.this.dismiss();
                                                                }
                                                            });
                                                            FragmentEntryBottomSheetBinding fragmentEntryBottomSheetBinding3 = this.binding;
                                                            if (fragmentEntryBottomSheetBinding3 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            // Manual icon handler: calls
                                                            // startEditEntryActivityForManual, which takes no
                                                            // argument, then dismisses. The manual text and the
                                                            // frwrd_img_id_1 image below use the same handler,
                                                            // with the same context guard.
                                                            fragmentEntryBottomSheetBinding3.manualIconId.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public final void onClick(View view) {
                                                                    Context context = EntryBottomSheetFragment.this.getContext();
                                                                    if (context != null) {
                                                                        ((MainActivity) context).startEditEntryActivityForManual();
                                                                    }
                                                                    EntryBottomSheetFragment.this.dismiss();
                                                                }
                                                            });
                                                            FragmentEntryBottomSheetBinding fragmentEntryBottomSheetBinding4 = this.binding;
                                                            if (fragmentEntryBottomSheetBinding4 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            fragmentEntryBottomSheetBinding4.manualTextId.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public final void onClick(View view) {
                                                                    Context context = EntryBottomSheetFragment.this.getContext();
                                                                    if (context != null) {
                                                                        ((MainActivity) context).startEditEntryActivityForManual();
                                                                    }
                                                                    EntryBottomSheetFragment.this.dismiss();
                                                                }
                                                            });
                                                            FragmentEntryBottomSheetBinding fragmentEntryBottomSheetBinding5 = this.binding;
                                                            if (fragmentEntryBottomSheetBinding5 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            fragmentEntryBottomSheetBinding5.frwrdImgId1.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public final void onClick(View view) {
                                                                    Context context = EntryBottomSheetFragment.this.getContext();
                                                                    if (context != null) {
                                                                        ((MainActivity) context).startEditEntryActivityForManual();
                                                                    }
                                                                    EntryBottomSheetFragment.this.dismiss();
                                                                }
                                                            });
                                                            FragmentEntryBottomSheetBinding fragmentEntryBottomSheetBinding6 = this.binding;
                                                            if (fragmentEntryBottomSheetBinding6 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            // Upload icon handler: calls startScanImageActivity
                                                            // with the stored fragment, which is null if onStart
                                                            // found no HomeFragment. The upload text and the
                                                            // frwrd_img_id_2 image below repeat it.
                                                            fragmentEntryBottomSheetBinding6.uploadIconId.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public final void onClick(View view) {
                                                                    Context context = EntryBottomSheetFragment.this.getContext();
                                                                    if (context != null) {
                                                                        ((MainActivity) context).startScanImageActivity(EntryBottomSheetFragment.this.fragment);
                                                                    }
                                                                    EntryBottomSheetFragment.this.dismiss();
                                                                }
                                                            });
                                                            FragmentEntryBottomSheetBinding fragmentEntryBottomSheetBinding7 = this.binding;
                                                            if (fragmentEntryBottomSheetBinding7 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            fragmentEntryBottomSheetBinding7.uploadTextId.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public final void onClick(View view) {
                                                                    Context context = EntryBottomSheetFragment.this.getContext();
                                                                    if (context != null) {
                                                                        ((MainActivity) context).startScanImageActivity(EntryBottomSheetFragment.this.fragment);
                                                                    }
                                                                    EntryBottomSheetFragment.this.dismiss();
                                                                }
                                                            });
                                                            FragmentEntryBottomSheetBinding fragmentEntryBottomSheetBinding8 = this.binding;
                                                            if (fragmentEntryBottomSheetBinding8 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            fragmentEntryBottomSheetBinding8.frwrdImgId2.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public final void onClick(View view) {
                                                                    Context context = EntryBottomSheetFragment.this.getContext();
                                                                    if (context != null) {
                                                                        ((MainActivity) context).startScanImageActivity(EntryBottomSheetFragment.this.fragment);
                                                                    }
                                                                    EntryBottomSheetFragment.this.dismiss();
                                                                }
                                                            });
                                                            FragmentEntryBottomSheetBinding fragmentEntryBottomSheetBinding9 = this.binding;
                                                            if (fragmentEntryBottomSheetBinding9 == null) {
                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                throw null;
                                                            }
                                                            // The binding was built with inflate cast to
                                                            // CardView, so this returns the same view that was
                                                            // inflated at the start.
                                                            CardView cardView = (CardView) fragmentEntryBottomSheetBinding9.rootView;
                                                            // Throws NullPointerException if the root were null;
                                                            // for a successful inflation it is the inflated
                                                            // card.
                                                            Intrinsics.checkNotNullExpressionValue(cardView, "getRoot(...)");
                                                            return cardView;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and viewId holds that view's id. For example,
        // if scan_text_id is absent from the layout, the first eight lookups succeed, the ninth
        // returns null, and the name is resolved in package:id/scan_text_id form.
        String resourceName = inflate.getResources().getResourceName(viewId);
        // The failure happens while the view is being created, so a layout that drops any of the
        // thirteen ids fails as soon as the sheet is shown rather than on a later tap.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
