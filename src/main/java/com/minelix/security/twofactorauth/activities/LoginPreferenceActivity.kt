/*
 * Shows one login from the "LoginData" preference list, or a blank form for a new one, and lets
 * the user view, edit, delete or save it. onCreate inflates the layout, builds the binding by
 * hand, then picks a mode from the intent: "pos" alone gives a read-only view, "pos" with
 * "intentFrom" gives an editable copy, and no "pos" gives a new entry. When textConfirm is tapped,
 * the five trimmed field getters feed SaveLoginAction, which reads and rewrites the same
 * preference key this class parses. The generated-password launcher fills the field that the
 * password getter reads.
 */
package com.minelix.security.twofactorauth.activities

import com.minelix.security.twofactorauth.Utils.MultiRoleCompanion
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.minelix.security.twofactorauth.Interfaces.ExpandCollapseListener
import com.minelix.security.twofactorauth.ModelClasses.LoginModelClass
import com.minelix.security.twofactorauth.ModelClasses.LoginTypeDataClass
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.databinding.ActivityChangePasswordBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import org.melnenor.ads.SmartAds
import org.melnenor.ads.billings.AppPurchase

class LoginPreferenceActivity : BaseActivity() {
    /**
     * Assigned once in onCreate; touching it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityChangePasswordBinding
    /**
     * Holds the parsed list only when a "pos" extra was given; SaveLoginAction reads the entry at
     * pos from here to find the record it replaces.
     */
    var oldLoginModel: ArrayList<LoginModelClass>? = null

    companion object : MultiRoleCompanion(20, 0) {
        /**
         * JvmField exposes this as a plain static field to Java callers, with no getter or setter.
         */
        @JvmField
        var expandCollapseListener: ExpandCollapseListener? = null
    }

    @SuppressLint("MissingInflatedId")
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent so the binding below can take the root view directly.
        val view = layoutInflater.inflate(R.layout.activity_login_preference, null, false)

        // Reports the first required view that the layout lacks.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val backId = ViewBindings.findChildViewById<ImageView>(view, R.id.back_id)
            ?: missingView(R.id.back_id)
        val cardDeleteId = ViewBindings.findChildViewById<CardView>(view, R.id.card_delete_id)
            ?: missingView(R.id.card_delete_id)
        val cardGenerateNowId = ViewBindings.findChildViewById<CardView>(view, R.id.card_generateNow_id)
            ?: missingView(R.id.card_generateNow_id)
        // These four views are looked up only to check that they exist, so a layout lacking one
        // still fails fast; they are not passed to the binding.
        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.card_mail_id)
            ?: missingView(R.id.card_mail_id)
        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.card_name_id)
            ?: missingView(R.id.card_name_id)
        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.card_notes_id)
            ?: missingView(R.id.card_notes_id)
        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.card_password_id)
            ?: missingView(R.id.card_password_id)
        val cardSaveId = ViewBindings.findChildViewById<TextView>(view, R.id.card_save_id)
            ?: missingView(R.id.card_save_id)
        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.card_website_id)
            ?: missingView(R.id.card_website_id)
        val enableEditId = ViewBindings.findChildViewById<TextView>(view, R.id.enable_edit_id)
            ?: missingView(R.id.enable_edit_id)
        val homeBanner = ViewBindings.findChildViewById<FrameLayout>(view, R.id.homeBanner)
            ?: missingView(R.id.homeBanner)
        val bannerAdsContainer = ViewBindings.findChildViewById<View>(view, R.id.layoutBannerAdsContainer)
            ?: missingView(R.id.layoutBannerAdsContainer)
        // Hands the ad container to SmartAds before the remaining lookups.
        SmartAds.bindBanner(bannerAdsContainer)
        val mailET = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.mail_ET)
            ?: missingView(R.id.mail_ET)
        val nameET = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.name_ET)
            ?: missingView(R.id.name_ET)
        val notesET = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.notes_ET)
            ?: missingView(R.id.notes_ET)
        val passwordET = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.password_ET)
            ?: missingView(R.id.password_ET)
        val websiteET = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.website_ET)
            ?: missingView(R.id.website_ET)
        // Built by hand from the looked-up views; the cast means the layout root must be a
        // ConstraintLayout, or a ClassCastException is thrown.
        binding = ActivityChangePasswordBinding(
            view as ConstraintLayout,
            backId, cardDeleteId, cardGenerateNowId, cardSaveId, enableEditId,
            homeBanner, mailET, nameET, notesET, passwordET,
            websiteET
        )
        setContentView(binding.root)


        // "pos" is a decimal index into the stored list, kept as a string until each use calls
        // toInt().
        val pos = intent?.getStringExtra("pos")
        val intentFrom = intent?.getStringExtra("intentFrom")

        val loginRefernceNative = launcherViewModel.repo.loginRefernceNative
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities =
            activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        // A network counts as connected only if it reports Wi-Fi, cellular, Ethernet or Bluetooth
        // transport; a network with none of these counts as offline.
        val connected = activeNetwork != null && networkCapabilities != null &&
                (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
        // The banner loads only when all three hold: connected, the repo entry's show is true, and
        // no purchase is recorded; otherwise cardPasswordId is hidden.
        if (connected && loginRefernceNative?.show == true && !AppPurchase.getInstance().isPurchased) {
            SmartAds.getInstance()
                .loadBanner(
                    this,
                    "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                    null
                )
        } else {
            binding.cardPasswordId.visibility = View.GONE
        }
        // Check if a specific position of an item is given for display.
        if (pos != null) {
            // Retrieve the shared preferences and parse stored login data.
            val sp = getSharedPreferences("LoginData", MODE_PRIVATE)
            val gson = Gson()
            val json = sp.getString("LoginData", null)

            // This local shadows the property of the same name and is copied into it at the end of
            // this block.
            var oldLoginModel: ArrayList<LoginModelClass>? = ArrayList()

            // Attempt to parse JSON data into a list of LoginModelClass objects.
            try {
                // isEmpty covers both a missing key (null) and an empty string, so neither reaches
                // Gson; a parse error leaves the list empty.
                if (!TextUtils.isEmpty(json)) {
                    val token: TypeToken<ArrayList<LoginModelClass>?> =
                        object : TypeToken<ArrayList<LoginModelClass>?>() {}
                    oldLoginModel = gson.fromJson(json, token.type)
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }

            // Gson returns null for the JSON text "null", so this keeps the list non-null for
            // indexing.
            if (oldLoginModel == null) {
                oldLoginModel = ArrayList()
            }
            this.oldLoginModel = oldLoginModel
            // Display the details of the selected login item.
            binding.newET.setText(oldLoginModel[pos.toInt()].name)
            binding.confirmET.setText(oldLoginModel[pos.toInt()].email)
            binding.textNoteDesc.setText(oldLoginModel[pos.toInt()].password)
            binding.textNoteTitle.setText(oldLoginModel[pos.toInt()].website)
            binding.passwordET.setText(oldLoginModel[pos.toInt()].notes)
            binding.textConfirm.visibility = View.GONE
            binding.cardApplyId.visibility = View.GONE
            // View mode makes every field read-only and shows only textEnterPass, which opens the
            // editable copy.
            binding.newET.isEnabled = false
            binding.confirmET.isEnabled = false
            binding.textNoteDesc.isEnabled = false
            binding.textNoteTitle.isEnabled = false
            binding.passwordET.isEnabled = false
            binding.textConfirm.visibility = View.GONE
            binding.cardApplyId.visibility = View.GONE
            binding.textEnterPass.visibility = View.VISIBLE
        }


        // Must run after the view-mode block: the edit copy carries both "pos" and "intentFrom",
        // so this undoes the read-only setup and shows the save and generate controls again.
        if (intentFrom != null) {
            binding.textConfirm.visibility = View.VISIBLE
            binding.cardApplyId.visibility = View.VISIBLE
            binding.newET.isEnabled = true
            binding.confirmET.isEnabled = true
            binding.textNoteDesc.isEnabled = true
            binding.textNoteTitle.isEnabled = true
            binding.passwordET.isEnabled = true
            binding.textEnterPass.visibility = View.GONE

        }
        // Opens a second instance of this screen in edit mode for the same pos; the
        // startActivityForResult override then finishes this read-only instance.
        binding.textEnterPass.setOnClickListener {
            startActivityForResult(
                Intent(this@LoginPreferenceActivity, LoginPreferenceActivity::class.java)
                    .putExtra("intentFrom", "fromEdit")
                    .putExtra("pos", pos),1
            )
            BaseActivity.shouldShowAgain = true
        }

        // The delete control shows only in view mode; a new entry or an edit copy hides it.
        if (pos == null || intentFrom != null) {
            binding.applyId.visibility = View.GONE
        }
        binding.applyId.setOnClickListener {
            if (pos != null) {
                // Captured when tapped, from the list parsed in onCreate, not the list re-read
                // when deletion is confirmed.
                val loginToRemove = oldLoginModel?.get(pos.toInt())
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.confirm_deletion))
                builder.setMessage(getString(R.string.sure_deletion_desc))
                builder.setPositiveButton(getString(R.string.yes)) { _, _ ->
                    // Remove the login from the stored list and leave the screen.
                    val sp = getSharedPreferences("LoginData", MODE_PRIVATE)
                    val json = sp.getString("LoginData", null)
                    var list: ArrayList<LoginModelClass>? = null
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            // Parses with LoginListType's element type, LoginModelClass?.
                            list = Gson().fromJson(json, LoginListType().type)
                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                        }
                    }
                    if (list == null) {
                        list = ArrayList()
                    }
                    // remove drops the first stored element equal to the captured one by
                    // LoginModelClass equality; if none matches, the list is written back
                    // unchanged.
                    loginToRemove?.let { list.remove(it) }
                    sp.edit().putString("LoginData", Gson().toJson(list)).apply()
                    // Each exit path sets shouldShowAgain to true before finish().
                    BaseActivity.shouldShowAgain = true
                    finish()
                }
                builder.setNegativeButton(getString(R.string.no)) { dialog, _ -> dialog.dismiss() }
                builder.create().show()
            }
        }
        // Set when a login type was picked; its name prefills newET and the textNoteTitle field is
        // cleared.
        val extra = intent?.getSerializableExtra("itemLoginAccount") as LoginTypeDataClass?

        if (extra != null) {
            binding.newET.setText(extra.name)
            binding.textNoteTitle.setText("")
        }

        // The getters run at tap time, so the action sees the current trimmed text; the argument
        // to the action is ignored.
        binding.textConfirm.setOnClickListener {
            val save = SaveLoginAction(pos, extra, name, email, password, website, notes, this)
            save(null)
        }

        // The result returns through generatedPassResultLauncher.
        binding.cardApplyId.setOnClickListener {
            val passGenIntent = Intent(this, GeneratePasswordActivity::class.java)
            generatedPassResultLauncher.launch(passGenIntent)
        }

        binding.backId.setOnClickListener {
            BaseActivity.shouldShowAgain = true
            finish()
        }


    }

    /**
     * Intercepts every startActivityForResult call on this screen; request code 1 finishes this
     * instance right after launching, so it never receives that result.
     */
    @Deprecated("Deprecated in Java")
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        when (requestCode) {
            1 -> {
                BaseActivity.shouldShowAgain = true
                finish()
            }
        }
    }

    /**
     * Each getter reads its field at call time, gives "" for null text, and trims every leading
     * and trailing char up to and including space, so "  bob\n" becomes "bob".
     */
    private val name: String
        get() {
            var name = ""
            if (binding.newET.text != null) {
                name = binding.newET.text.toString().trim { it <= ' ' }
            }
            return name
        }

    private val email: String
        get() {
            var email = ""
            if (binding.confirmET.text != null) {
                email = binding.confirmET.text.toString().trim { it <= ' ' }
            }
            return email
        }

    private val password: String
        get() {
            var password0 = ""
            if (binding.textNoteDesc.text != null) {
                password0 = binding.textNoteDesc.text.toString().trim { it <= ' ' }
            }
            return password0
        }

    private val website: String
        get() {
            var website0 = ""
            if (binding.textNoteTitle.text != null) {
                website0 = binding.textNoteTitle.text.toString().trim { it <= ' ' }
            }
            return website0
        }

    private val notes: String
        get() {
            var notes0 = ""
            if (binding.passwordET.text != null) {
                notes0 = binding.passwordET.text.toString().trim { it <= ' ' }
            }
            return notes0
        }

    public override fun onResume() {
        super.onResume()
        // Passes isSSEnabled to disableScreenShot on every resume, so the setting is applied again
        // whenever the screen returns to the foreground.
        disableScreenShot(isSSEnabled)
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    val generatedPassResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // Only an OK result carrying data and a "generatedPass" string changes the form; that
        // string goes into textNoteDesc, which the password getter reads.
        if (it?.resultCode == RESULT_OK && it.data != null) {
            val pass = it.data?.getStringExtra("generatedPass")
            pass?.let {
                binding.textNoteDesc.setText(it)
            }
        }
    }
}
