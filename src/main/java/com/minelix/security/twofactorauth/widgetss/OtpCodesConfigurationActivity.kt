/*
 * Configures one home-screen widget by letting the user pick a stored account for one of its
 * slots. onCreate reads the widget id and slot number from the launching intent, then checks the
 * purchase and an optional saved passkey, each of which may launch another activity whose result
 * can close this one. Once purchased, it collects the account list from the database and shows it
 * through showEntries. Picking an account saves its id in the widget's shared preferences, returns
 * RESULT_OK with the widget id, and redraws the widget straight away.
 */
package com.minelix.security.twofactorauth.widgetss

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry
import com.minelix.security.twofactorauth.activities.LoginActivity
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.activities.ShortcutSubscriptionActivity
import com.minelix.security.twofactorauth.adapters.EntryAdapter
import com.minelix.security.twofactorauth.databinding.ActivityOtpCodesConfigurationBinding
import com.minelix.security.twofactorauth.room.AccountEntryDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.melnenor.ads.billings.AppPurchase

class OtpCodesConfigurationActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOtpCodesConfigurationBinding
    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries an id; onCreate finishes
     * early in that case.
     */
    private var appWidgetId: Int = AppWidgetManager.INVALID_APPWIDGET_ID
    private lateinit var entriesAdapter: EntryAdapter
    private lateinit var accountEntryDao: AccountEntryDao
    /**
     * Slot being configured, 1 by default; it becomes part of the preferences key written when an
     * account is picked.
     */
    private var configureAccountNumber = 1
    private lateinit var subscriptionActivityLauncher: ActivityResultLauncher<Intent>
    private lateinit var loginActivityLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOtpCodesConfigurationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        accountEntryDao =  (application as AuthenticatorApplication).database.vaultEntryDao()
        // Set before any other step, so every early finish (back press, denied subscription,
        // failed login) reports a cancel, and the widget host then drops the widget instead of
        // placing it unconfigured.
        setResult(RESULT_CANCELED)

        // Launchers must be registered during onCreate, before the activity is started, so both
        // are set up before anything can launch them.
        subscriptionActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    // A RESULT_OK from the subscription screen is not trusted alone; the purchase
                    // flag is read again.
                    if (AppPurchase.getInstance().isPurchased) {

                        // Access granted
                    } else {
                        // Deny access
                        Toast.makeText(
                            this,
                            "Subscription not completed. Access denied.",
                            Toast.LENGTH_SHORT
                        ).show()
                        finish() // Close the activity
                    }
                }
                Activity.RESULT_CANCELED -> {
                    Toast.makeText(this, "Subscription not completed. Access denied.", Toast.LENGTH_SHORT).show()
                    finish() // Close the activity
                }
                else -> {
                    Toast.makeText(this, "Subscription process was interrupted. Access denied.", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }

        // Without the right password the widget stays unconfigured.
        loginActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any result other than RESULT_OK finishes with the RESULT_CANCELED set earlier.
            if (it.resultCode != RESULT_OK) finish()
        }

        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        configureAccountNumber = intent.getIntExtra("configure_account_number", 1)

        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        if (AppPurchase.getInstance().isPurchased) {

            // The query is collected on the IO dispatcher inside lifecycleScope, so it stops when
            // the activity is destroyed; every new emission from the database is passed to
            // showEntries on the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                accountEntryDao.getAllVaultEntries().collect { entries ->
                    withContext(Dispatchers.Main) {
                        showEntries(entries)
                    }
                }
            }
        } else {
            val intent = Intent(this, ShortcutSubscriptionActivity::class.java)
            intent.putExtra("for_codes_access", true)
            subscriptionActivityLauncher.launch(intent)
            getIntent().removeExtra("action")
        }

        // Runs whatever the purchase branch did, so the subscription and login screens can both be
        // launched from one onCreate.
        val sharedPreferences = getSharedPreferences("savedPasskey", MODE_PRIVATE)
        if (sharedPreferences.getString("savedPasskey", null) != null) {
            // If a passkey is set, require passkey verification
            val intent = Intent(this, LoginActivity::class.java).putExtra("FROM_OTP", true)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            loginActivityLauncher.launch(intent)
        }
    }

    /**
     * Null and empty lists are handled the same way. The dialog cannot be cancelled, so OK is its
     * only way out, and that sends the user to MainActivity.
     */
    private fun showEntries(entries: List<AccountEntry>?) {
        if (entries.isNullOrEmpty()) {
            // entry list is null or empty, ask the user to add an account first

            val builder = AlertDialog.Builder(this)
            builder.setTitle("No Account")
            builder.setMessage("No account found.Please add account first.")
            builder.setPositiveButton("OK") { dialog, _ ->
                // Dismiss the dialog on OK button click
                dialog.dismiss()
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra("isFromSubscription", "isfromsub");
                startActivity(intent)
                finish()
            }
            builder.setCancelable(false)

            // Show the dialog
            builder.show()
        } else {

            binding.recyclerView.visibility = View.VISIBLE
            entriesAdapter = EntryAdapter(
                this@OtpCodesConfigurationActivity,
                ArrayList(entries.toList())
            )
            entriesAdapter = EntryAdapter(this, ArrayList(entries.toList()))
            // Called with the chosen AccountEntry; its name, issuer and id fill the result and the
            // saved preference.
            entriesAdapter.onAccountSelectedListener = AccountSelectedListener {
                val resultValue = Intent(
                    this,
                    OtpCodesWidget::class.java
                ).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    .putExtra("configure_account_number", configureAccountNumber)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(appWidgetId))
                    .putExtra("name", it.name)
                    .putExtra("issuer", it.issuer)
                // Saves the pick under the key that updateAppWidgetViews reads for this slot.
                val slot = if (configureAccountNumber == 1) "" else "$configureAccountNumber"
                // apply updates the in-memory preferences right away, so the updateAppWidget call
                // below already reads the new account id in this process.
                getSharedPreferences(OtpCodesWidget.SHARED_PREFS_NAME, MODE_PRIVATE).edit()
                    .putString("appwidget_account${slot}_$appWidgetId", it.id).apply()
                // The result must be set before finish() for the host to receive RESULT_OK and
                // keep the widget.
                setResult(RESULT_OK, resultValue)

                val context = this
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // The widget is drawn here right after configuration, so it shows the chosen
                // account without waiting for a later update.
                OtpCodesWidget.updateAppWidget(context, appWidgetManager, appWidgetId)
                finish()
            }
            binding.recyclerView.layoutManager = LinearLayoutManager(
                this@OtpCodesConfigurationActivity
            )
            binding.recyclerView.adapter = entriesAdapter

        }
    }
}
