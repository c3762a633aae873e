/*
 * Shows a form for one stored card record, and the form runs in one of three modes. With no extras
 * it starts blank for a new entry. With a "pos" extra it loads the saved list and fills the fields
 * read-only. With "intentFrom" as well, the filled fields are editable again. The whole list lives
 * as one Gson JSON string under the key "CreditCardData" in the private preferences file of the
 * same name; CreditCardActivityActionListener reads and rewrites that same string. Button handling
 * goes to the listener classes, chosen by their integer ids. The overridden startActivityForResult
 * closes this read-only copy once the editable copy has been launched.
 */
package com.minelix.security.twofactorauth.activities

import com.minelix.security.twofactorauth.Utils.MultiRoleCompanion
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View

import com.minelix.security.twofactorauth.Interfaces.ExpandCollapseListener
import com.minelix.security.twofactorauth.ModelClasses.CreditCardModel
import com.minelix.security.twofactorauth.databinding.ActivityCreditCardBinding
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import org.melnenor.ads.SmartAds
import org.melnenor.ads.billings.AppPurchase
import org.melnenor.ads.callbacks.AdCallback

class CreditCardActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener is attached, so the listener classes can read it
     * safely from their click handlers.
     */
    lateinit var binding: ActivityCreditCardBinding
    /**
     * Holds the list loaded for view mode and stays null for a new entry; the delete action uses
     * it to pick the record to remove.
     */
    var oldCreditModel: ArrayList<CreditCardModel>? = null

    /**
     * Holds a listener that the action listener calls reload on after a save or delete, so a list
     * screen elsewhere can refresh; it may be null, and every call site uses a safe call.
     */
    companion object : MultiRoleCompanion(17, 0) {
        @JvmField
        var expandCollapseListener: ExpandCollapseListener?=null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreditCardBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // "pos" is a decimal string used as an index into the stored list; it is parsed with toInt
        // wherever it is used.
        val position : String? = intent?.getStringExtra("pos")
        val isFrom : String? = intent?.getStringExtra("intentFrom")

        val mnative = launcherViewModel.repo.credit_Native

        //ads
        val isPurchased = AppPurchase.getInstance().isPurchased
        val connectivityManager= getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        var activeNetwork: Network? = null
        var networkCapabilities: NetworkCapabilities? = null
        activeNetwork = connectivityManager.activeNetwork
        if (activeNetwork != null) {
            networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        }
        // The device counts as online only when the active network reports Wi-Fi, cellular,
        // Ethernet or Bluetooth transport; with no active network, isConnected is false.
        val isConnected = activeNetwork != null && networkCapabilities != null &&
                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
        // A null remote config entry compares unequal to true, so the banner is hidden in that
        // case, just as when the user has purchased or is offline.
        if (isConnected && mnative?.show == true && !isPurchased)
        {
            SmartAds.getInstance().loadBanner(
                this,  "ca-app-pub-9909424393462345/6905579847", AdCallback()
            )
        } else {
            binding.homeBanner.visibility = View.GONE
        }

        if (position != null) {
            val permsharedPreferences = getSharedPreferences("CreditCardData", MODE_PRIVATE)
            val gson = Gson()
            val json = permsharedPreferences.getString("CreditCardData", null)
            var permType: ArrayList<CreditCardModel>? = null
            try {
                if (json != null && json.isNotEmpty()) {
                    // Parse errors are caught and logged, and the list then falls back to empty
                    // rather than failing the screen.
                    permType = gson.fromJson(json, CreditCardListType().type)
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
            if (permType == null) {
                permType = ArrayList()
            }

            oldCreditModel = permType

            binding.creditName.setText(permType[position.toInt()].cardName)
            binding.creditHolder.setText(permType[position.toInt()].cardHolder)
            binding.creditNumber.setText(permType[position.toInt()].cardnumber)
            binding.creditType.setText(permType[position.toInt()].cardType)
            binding.creditExpiry.setText(permType[position.toInt()].cardexpiry)
            binding.creditPin.setText(permType[position.toInt()].cardPin)
            binding.creditPostalCode.setText(permType[position.toInt()].cardpostalCode)
            binding.creditNotes.setText(permType[position.toInt()].cardNotes)
            // View mode: save is hidden and every input is disabled, and only the edit button
            // stays active.
            binding.saveId.visibility = View.GONE
            binding.creditName.isEnabled = false
            binding.creditHolder.isEnabled = false
            binding.creditNumber.isEnabled = false
            binding.creditType.isEnabled = false
            binding.creditExpiry.isEnabled = false
            binding.creditPin.isEnabled = false
            binding.creditPostalCode.isEnabled = false
            binding.creditNotes.isEnabled = false
            binding.cardExpiryId.isEnabled = false
            binding.enableEditId.visibility = View.VISIBLE
        }

        // This block runs after the view-mode block, so when both extras are present the fields
        // are first filled from storage and then unlocked for editing.
        if (isFrom != null) {
            binding.saveId.visibility = View.VISIBLE
            binding.creditName.isEnabled = true
            binding.creditHolder.isEnabled = true
            binding.creditNumber.isEnabled = true
            binding.creditType.isEnabled = true
            binding.creditExpiry.isEnabled = true
            binding.creditPin.isEnabled = true
            binding.creditPostalCode.isEnabled = true
            binding.creditNotes.isEnabled = true
            binding.cardExpiryId.isEnabled = true
            binding.enableEditId.visibility = View.GONE
        }

        // Click ids: clicking the expiry end icon (id 0) opens the date picker; the action ids are
        // 0 to launch edit mode, 1 to delete and 2 to save, and 2 falls through to the listener's
        // else branch.
        binding.cardExpiryId.setEndIconOnClickListener(CreditCardActivityClickListener(this,0))
        binding.enableEditId.setOnClickListener(CreditCardActivityActionListener(this,position,0))

        // Delete is offered only in plain view mode, when a position was given and this is not the
        // edit copy.
        if (position == null || isFrom != null){
            binding.cardDeleteId.visibility = View.GONE
        }
        binding.cardDeleteId.setOnClickListener(CreditCardActivityActionListener(this,position,1))
        binding.saveId.setOnClickListener(CreditCardActivityActionListener(this,position,2))
        binding.backId.setOnClickListener(CreditCardActivityClickListener(this,1))
    }

    override fun onResume() {
        super.onResume()
        disableScreenShot(isSSEnabled)
    }

    /**
     * The edit action launches with requestCode 1. Finishing here removes the read-only copy, so
     * leaving the edit screen does not return to stale, unedited values.
     */
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        if(requestCode == 1){
            shouldShowAgain = true
            finish()
        }
    }
}
