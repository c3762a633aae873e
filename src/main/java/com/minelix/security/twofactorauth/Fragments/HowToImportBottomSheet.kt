/*
 * Shows a bottom sheet dialog built from the how-to-import layout, whose close control dismisses
 * it. onCreateView inflates and wires the content; onStart then reaches the dialog's sheet
 * container, stretches it to full height and pads its parent down from the top.
 */
package com.minelix.security.twofactorauth.Fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.databinding.ActivityLauncherBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

@Suppress("RedundantNullableReturnType")
class HowToImportBottomSheet: BottomSheetDialogFragment(){
    private lateinit var binding: ActivityLauncherBinding
    @SuppressLint("ResourceAsColor", "ResourceType", "MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_how_to_import_bottom_sheet, container, false)
        binding = ActivityLauncherBinding.bind(view)

        binding.closeId.setOnClickListener {
            dismiss()
        }

        return binding.root
    }
    override fun onStart() {
        super.onStart()

        val dialog = this.dialog

        // design_bottom_sheet is the Material container that wraps the inflated content, so the
        // height set here applies to the whole sheet; it is looked up in onStart because the
        // dialog must already exist.
        val bottomSheet = dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val layoutParams = bottomSheet.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            bottomSheet.layoutParams = layoutParams
        }

        val topOffsetInDp = 20
        // Converts 20 dp to whole pixels by screen density, e.g. density 2.75 gives 55 px; the let
        // block ignores the parent it is given.
        val scale = bottomSheet?.parent.let { resources.displayMetrics.density * topOffsetInDp }.toInt()
        (bottomSheet?.parent as View).setPadding(0, scale, 0, 0)
    }
}
