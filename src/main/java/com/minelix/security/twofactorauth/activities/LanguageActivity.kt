/*
 * Shows five languages to choose from, sometimes with a native ad above the list, and saves the
 * chosen language when Done is pressed. onCreate builds the binding by hand from the inflated
 * layout. It then decides whether to show the ad from network state, the AppFlags ad flag, the
 * repo's langugeNative settings and purchase status, and finally wires up the list adapter. The
 * adapter reports taps through selectedLanguage, which stores the row index in selectedPosition.
 * The Done handler reads that index, writes it to two preference files and calls gotoNextScreen,
 * which either closes the screen or opens GuideActivity depending on the intentFrom extra.
 */
package com.minelix.security.twofactorauth.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.Interfaces.SelectedLanguageCallback
import com.minelix.security.twofactorauth.ModelClasses.Language
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.Utils.ContextHolder
import com.minelix.security.twofactorauth.adapters.LanguageAdapter
import com.minelix.security.twofactorauth.databinding.ActivityLanguageBinding
import com.google.android.material.button.MaterialButton
import com.minelix.security.twofactorauth.Utils.AppFlags
import com.minelix.security.twofactorauth.Utils.MultiRoleBinding
import org.melnenor.ads.billings.AppPurchase

class LanguageActivity : BaseActivity(), SelectedLanguageCallback {

    private var intentFrom: String? = null
    private val sharedPreference = ContextHolder(this@LanguageActivity, 2)
    lateinit var binding: ActivityLanguageBinding
    /**
     * -1 means nothing has been chosen yet, and Done refuses to continue while it is -1; any other
     * value is used as an index into the languages list, so it must stay within 0..4.
     */
    var selectedPosition = -1
    var isAdLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(R.layout.activity_language, null, false)
        // Thrown when a required view is missing from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // Each lookup either returns the view or throws through missingView, so the binding built
        // below never receives a null view.
        val backImage = ViewBindings.findChildViewById<ImageView>(root, R.id.back_id) ?: missingView(R.id.back_id)
        val doneButton = ViewBindings.findChildViewById<MaterialButton>(root, R.id.done_card_id) ?: missingView(R.id.done_card_id)
        val nativeAdView = ViewBindings.findChildViewById<View>(root, R.id.flash_native_ad) ?: missingView(R.id.flash_native_ad)
        val nativeAdBinding = MultiRoleBinding.bindNativeFrame(nativeAdView)
        val adFrame = ViewBindings.findChildViewById<FrameLayout>(root, R.id.fraeAd) ?: missingView(R.id.fraeAd)
        val languagesList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.languagesRV) ?: missingView(R.id.languagesRV)
        binding = ActivityLanguageBinding(root as ConstraintLayout, backImage, doneButton, nativeAdBinding, adFrame, languagesList, root)
        setContentView(binding.root)

        // A non-null extra makes gotoNextScreen simply close this screen instead of opening
        // GuideActivity.
        intentFrom = intent?.getStringExtra("intentFrom")

        // Check if the language ad should be shown
        val langugeNative = launcherViewModel.repo.langugeNative
        // The network counts as available only when the active network reports Wi-Fi, cellular,
        // Ethernet or Bluetooth transport; with no active network, activeNetwork is null,
        // capabilities stay null and the check is false.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        val isNetworkAvailable = capabilities != null &&
            (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))

        // All four conditions must hold: a usable network, the ad flag not yet set, langugeNative
        // either preloading or enabled, and no purchase; if any fails, the ad container is hidden.
        if (isNetworkAvailable &&
            !AppFlags.isLanguageAdDisplayed &&
            (langugeNative.isPreloading || langugeNative.show) &&
            !AppPurchase.getInstance().isPurchased) {
            val adsClass = AuthenticatorApplication.adsClass
            val languageMaxNative = AuthenticatorApplication.adApplication.languageMaxNative
            // The flag is set before any ad loads, so a later visit skips the ad even when the
            // transport check below hides it on this visit.
            AppFlags.isLanguageAdDisplayed = true

            // Only Wi-Fi or cellular connections load the ad
            val adConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val adCapabilities = adConnectivityManager.activeNetwork?.let { adConnectivityManager.getNetworkCapabilities(it) }
            // This check is narrower than the first one: a device on Ethernet or Bluetooth alone
            // passes the outer test but lands in the else branch, which hides the ad container.
            val canLoadAd = adCapabilities != null &&
                (adCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    adCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))

            if (canLoadAd) {
                // An ad the application already holds is displayed directly; otherwise a new
                // native ad is requested with the given ad unit id, two layouts and the priority
                // from langugeNative.
                if (languageMaxNative != null) {
                    com.minelix.security.twofactorauth.AdClass.PreloadAdsHolder.getInstance().displayAnyNative(
                        languageMaxNative,
                        binding.frLan,
                        binding.nativeAdCon,
                        this@LanguageActivity,
                        binding.shim.shimmerContainerNatuve
                    )
                } else {
                    com.minelix.security.twofactorauth.AdClass.PreloadAdsHolder.getInstance().setPreLoadNativeAd(
                        this@LanguageActivity,
                        binding.frLan,
                        binding.nativeAdCon,
                        binding.shim.shimmerContainerNatuve,
                        "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                        R.layout.custom_native_max_free_size,
                        R.layout.custom_media_ad,
                        launcherViewModel.repo.langugeNative.priority
                    )
                }
            } else {
                binding.nativeAdCon.setVisibility(View.GONE)
            }
        } else {
            binding.nativeAdCon.visibility = View.GONE
        }

        // Get SharedPreferences
        val sharedPreference = getSharedPreferences("LanguagePreferences", MODE_PRIVATE)

        selectedPosition = -1 // Always reset the selected position

        // Clear any previously stored position
        sharedPreference.edit().remove("LANG_POS").apply()

        // The order matters because Done maps selectedPosition back into this list: position 0 is
        // English and 4 is Hindi, and the third field is the code saved as languageCode.
        val languages = ArrayList<Language>()
        languages.add(Language(getString(R.string.english), getDrawable(R.drawable.english_img), "en"))
        languages.add(Language(getString(R.string.french), getDrawable(R.drawable.french_img), "fr"))
        languages.add(Language(getString(R.string.spanish), getDrawable(R.drawable.spanish_img), "es"))
        languages.add(Language(getString(R.string.german), getDrawable(R.drawable.german_img), "de"))
        languages.add(Language(getString(R.string.hindi), getDrawable(R.drawable.indian_img), "hi"))

        sharedPreference.getInt("LANG_POS", selectedPosition)

        // selectedPosition is -1 at this point, so the adapter starts with no row marked; this
        // activity is also passed to the adapter as its SelectedLanguageCallback.
        val languageAdapter = LanguageAdapter(this, languages, selectedPosition, this)

        binding.languagesRV.layoutManager = LinearLayoutManager(this)
        binding.languagesRV.adapter = languageAdapter

        // Back, like the back image, closes the screen without saving anything.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            }
        )

        binding.backId.setOnClickListener {

            finish()
        }

        binding.doneBtn.setOnClickListener {
            // If the adapter reports position 1 for French, Done saves LANG_POS 1 and languageCode
            // "fr" and then moves on.
            if (selectedPosition != -1) {
                // Save the selected language position in SharedPreferences
                sharedPreference.edit {
                    putInt("LANG_POS", selectedPosition)
                    putBoolean("LangPref", false) // the splash skips the picker from now on
                }
                // Read by attachBaseContext (Application and BaseActivity) to apply the locale.
                getSharedPreferences("Authenticator", MODE_PRIVATE).edit {
                    putString("languageCode", languages[selectedPosition].languageCode)
                }
                gotoNextScreen()
            } else {
                Toast.makeText(this@LanguageActivity, getString(R.string.please_select_language), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * With the intentFrom extra present, the screen only closes. Otherwise it clears the
     * application's logger and languageSecondNative, starts GuideActivity with NEW_TASK and
     * CLEAR_TOP, and finishes; the !! throws if storageCommons is null.
     */
    fun gotoNextScreen() {
        if (intentFrom != null) {
            finish()
        } else {
            val ins = Intent(this@LanguageActivity, GuideActivity::class.java)
            ins.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            AuthenticatorApplication.storageCommons!!.logger = null
            AuthenticatorApplication.adApplication.languageSecondNative = null


            startActivity(ins)
            finish()
        }
    }

    /**
     * Only the index is kept, because Done looks the code up again in the languages list, so the
     * languageCode argument is not used.
     */
    override fun selectedLanguage(languageCode: String?, position: Int) {
        // Update the selected position
        selectedPosition = position
    }
}
