/*
 * Sends search text to the adapter filter of the screen that created the watcher. kind picks the
 * host: 0 is MainActivity, whose current fragmentType decides which fragment's adapter filters. 1
 * is RecentlyDeletedActivity, and any other value is SelectIconActivity. Only afterTextChanged
 * acts, so each edit filters once using the field's whole current text.
 */
package com.minelix.security.twofactorauth.activities

import android.text.Editable
import android.text.TextWatcher
import com.minelix.security.twofactorauth.Fragments.CreditCardFragment
import com.minelix.security.twofactorauth.Fragments.HomeFragment
import com.minelix.security.twofactorauth.Fragments.IdentitiesFragment
import com.minelix.security.twofactorauth.Fragments.LoginAccountTypeFragment
import com.minelix.security.twofactorauth.Fragments.LoginFragment
import com.minelix.security.twofactorauth.Fragments.NotesFragment

/**
 * kind must match the concrete class of activity, because each branch casts it and a mismatch
 * throws ClassCastException.
 */
class SearchTextWatcher(private val activity : BaseActivity, private val kind : Int) : TextWatcher{

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {

        when(kind){
            0 -> {
                // fragmentType is tested against each fragment class in turn; a fragment of none
                // of these types leaves the text unfiltered, and a null adapter or filter skips
                // filtering through the safe calls.
                val fragmentType = (activity as MainActivity).fragmentType
                if(fragmentType is LoginFragment){
                    fragmentType.adapter?.filter?.filter(editable.toString())
                }else if(fragmentType is CreditCardFragment){
                    fragmentType.adapter?.filter?.filter(editable.toString())
                }else if(fragmentType is NotesFragment){
                    fragmentType.adapter?.filter?.filter(editable.toString())
                }else if(fragmentType is IdentitiesFragment){
                    fragmentType.adapter?.filter?.filter(editable.toString())
                }else if(fragmentType is HomeFragment){
                    fragmentType.adapter?.filter?.filter(editable.toString())
                }else if(fragmentType is LoginAccountTypeFragment){
                    fragmentType.adapter.filter?.filter(editable.toString())
                }
            }
            // Casts straight to RecentlyDeletedActivity, whose deletedItemsAdapter must already be
            // initialised.
            1 -> {
                (activity as RecentlyDeletedActivity).deletedItemsAdapter.filter.filter(editable.toString())
            }
            else -> {
                (activity as SelectIconActivity).adapter.filter.filter(editable.toString())

            }
        }

    }
}
