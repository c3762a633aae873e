/*
 * Either home button opens the same EntryBottomSheetFragment, tagged "EntryBottomSheet", on the
 * fragment's parent fragment manager. Type 0 and any other type differ only in the message they
 * log.
 */
package com.minelix.security.twofactorauth.Fragments

import android.view.View
import timber.log.Timber

class HomeFragmentClickListener(private val homeFragment : HomeFragment, private val type : Int) : View.OnClickListener{
    override fun onClick(view: View?) {

        if (type==0){
            Timber.tag("home fragment").e("add button clicked")
            val entryBottomSheetFragment = EntryBottomSheetFragment(homeFragment)
            entryBottomSheetFragment.show(homeFragment.parentFragmentManager, "EntryBottomSheet")
        }else{
            Timber.tag("home fragment").e("fab button clicked")
            val entryBottomSheetFragment = EntryBottomSheetFragment(homeFragment)
            entryBottomSheetFragment.show(homeFragment.parentFragmentManager, "EntryBottomSheet")
        }
    }
}
