/*
 * Hosts the app's bottom-navigation shell: it swaps fragments into one container, drives the top
 * bar's title and search field, and forwards typed search text to whichever fragment was last
 * recorded in fragmentType. onCreate registers result launchers, then reads the launching intent
 * to route widget taps, shared images and launcher shortcut actions. Shortcut actions pass through
 * LoginActivity, ShortcutSubscriptionActivity or the purchase check first. On plain launches it
 * may show a widget-pinning dialog and a banner. Camera scans and picked images come back through
 * the launchers into handleBarcodeScanResult or beginDecodeQrCodeImages, which build an
 * AccountEntry and open EditEntryActivity. Fragments call back through AllFragmentCallback to
 * record themselves or to return to PasswordFragment.
 */
package com.minelix.security.twofactorauth.activities

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.minelix.security.twofactorauth.Fragments.BackupFragment
import com.minelix.security.twofactorauth.Fragments.CreditCardFragment
import com.minelix.security.twofactorauth.Fragments.HomeFragment
import com.minelix.security.twofactorauth.Fragments.IdentitiesFragment
import com.minelix.security.twofactorauth.Fragments.LoginAccountTypeFragment
import com.minelix.security.twofactorauth.Fragments.LoginFragment
import com.minelix.security.twofactorauth.Fragments.NotesFragment
import com.minelix.security.twofactorauth.Fragments.PasswordFragment
import com.minelix.security.twofactorauth.HelperClasses.otp.GoogleAuthInfoClass
import com.minelix.security.twofactorauth.Interfaces.AllFragmentCallback
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.Utils.PermissionUtils
import com.minelix.security.twofactorauth.Utils.RemoteAdDetails
import com.minelix.security.twofactorauth.databinding.ActivityMainBinding
import com.minelix.security.twofactorauth.databinding.CustomWidgetDailogBinding
import com.minelix.security.twofactorauth.widgetss.AllNotesWidget
import com.minelix.security.twofactorauth.widgetss.CreditCardWidget
import com.minelix.security.twofactorauth.widgetss.IdentitiesWidget
import com.minelix.security.twofactorauth.widgetss.ImportPhotoWidget
import com.minelix.security.twofactorauth.widgetss.LoginWidget
import com.minelix.security.twofactorauth.widgetss.MyNotesWidget
import com.minelix.security.twofactorauth.widgetss.OtpCodesWidget
import com.minelix.security.twofactorauth.widgetss.ScanQrWidget

import org.melnenor.ads.SmartAds
import org.melnenor.ads.billings.AppPurchase
import org.melnenor.ads.callbacks.AdCallback

/**
 * Implements AllFragmentCallback so hosted fragments can record themselves through objectInstance
 * and ask to return to PasswordFragment through getHomeIntentFrom or sendBackToFragmentCallback.
 */
class MainActivity : BaseActivity(), AllFragmentCallback {
    lateinit var binding: ActivityMainBinding
    /**
     * Set only through getInstance. The search watcher and the backupRestore tab read it to decide
     * which fragment gets the query, and loadfragment does not change it.
     */
    var fragmentType: Fragment? = null
    /**
     * Holds 0 or 1. handleDoubleTapExit sets it to 1 on the first back press on Home, and the
     * non-home fallback in handleBackPress resets it to 0.
     */
    var backPressCount = 0

    /**
     * Assigned in onCreate. Its callback always reloads HomeFragment first, then may continue the
     * shortcut action that ShortcutSubscriptionActivity reports as completed.
     */
    lateinit var subscriptionActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * On API 26 and above it asks the launcher to pin a widget of the given provider class, and it
     * falls back to the system widget picker when pinning is unsupported or the API is older.
     */
    fun createWidget(widgetClass: Class<*>) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = AppWidgetManager.getInstance(this)
            val myProvider = ComponentName(this, widgetClass)

            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                // Create an intent that will be triggered when widget is created
                val successIntent = Intent(this, MainActivity::class.java).apply {
                    // A non-null isFromSubscription makes onCreate treat the relaunch as
                    // non-plain, so the first-run flag is not touched and the widget dialog is not
                    // shown again right after pinning.
                    putExtra("isFromSubscription", "isfromsub")
                }
                successIntent.action = "WIDGET_CREATED"
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MainActivity in
                // the task, so the success relaunch lands on this screen.
                successIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                successIntent.putExtra("SHOW_WIDGET_TOAST", true)

                // Create a PendingIntent that will wrap our success intent
                val successPendingIntent = PendingIntent.getActivity(
                    this,
                    0,
                    successIntent,
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    } else {
                        PendingIntent.FLAG_UPDATE_CURRENT
                    }
                )

                // Request pinning and include our success PendingIntent
                appWidgetManager.requestPinAppWidget(myProvider, null, successPendingIntent)
            } else {
                Toast.makeText(this, "Widget pinning not supported", Toast.LENGTH_SHORT).show()
                addWidgetTheOldWay(widgetClass)
            }
        } else {
            // requestPinAppWidget and isRequestPinAppWidgetSupported only exist from API 26, so
            // older devices always use the picker.
            addWidgetTheOldWay(widgetClass)
        }
    }

    /**
     * Opens the system widget picker with this provider listed as a custom entry.
     * EXTRA_CUSTOM_EXTRAS carries one empty Bundle so it matches the single ComponentName in
     * EXTRA_CUSTOM_INFO. Request code 1001 is the one onActivityResult checks.
     */
    fun addWidgetTheOldWay(widgetClass: Class<*>) {
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_PICK).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            putParcelableArrayListExtra(
                AppWidgetManager.EXTRA_CUSTOM_INFO,
                arrayListOf(ComponentName(this@MainActivity, widgetClass))
            )
            putParcelableArrayListExtra(
                AppWidgetManager.EXTRA_CUSTOM_EXTRAS,
                arrayListOf(Bundle())
            )
        }
        startActivityForResult(intent, 1001)
    }

    /**
     * Only request 1001 with RESULT_OK is handled. The relaunch intent carries no extras, so its
     * onCreate counts it as a plain launch, and the widget dialog shows again unless
     * "dont_show_widget_dialog" was saved.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, "Widget created successfully", Toast.LENGTH_SHORT).show()
            startActivity(Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            })
        }
    }

    /**
     * Returns at once unless every entry in grantResults is granted. Note that all on an empty
     * array is true, so an empty result still goes on. Request code 0 restarts the scan: through
     * the stored homeFragment when startScanActivity set one, or through directStartScannActivity
     * otherwise.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (!grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            return
        if (requestCode == 0) {
            if (homeFragment == null)
                directStartScannActivity()
            else
                startScanActivity(homeFragment!!)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The order matters here. Launchers are registered before anything can launch them, the
     * widget-flow navigation is posted so it runs after this method, and the shortcut handling at
     * the end uses the lateinit launchers assigned above.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Check if we should show widget success toast
        if (intent?.getBooleanExtra("SHOW_WIDGET_TOAST", false) == true) {
            Toast.makeText(this, "Widget created successfully", Toast.LENGTH_SHORT).show()
        }
        // Each of these three launchers receives LoginActivity's result for one shortcut action
        // and acts only on RESULT_OK. A cancelled or failed login leaves the screen as it is.
        scanActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            { result ->
                if (result.resultCode == RESULT_OK) {
                    // After the lock each shortcut goes on along its add path (MainActivityResultCallback 6, 8, other).
                    MainActivityResultCallback(this, 6).onActivityResult(result)
                }
            }

        importGalleryActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    MainActivityResultCallback(this, 8).onActivityResult(result)
                }
            }

        newActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    MainActivityResultCallback(this, 9).onActivityResult(result)
                }
            }

        // Navigate to the password screen when opened from a widget
        val navigationType = intent?.getStringExtra("NAVIGATION_FLOW")
        // Posting defers the PasswordFragment load until after onCreate returns, so it replaces
        // the Home or Password fragment that onCreate loads further down instead of being replaced
        // by it.
        if (navigationType != null) {
            when (navigationType) {
                "WIDGET_TO_LOGIN", "WIDGET_TO_CREDIT", "WIDGET_TO_NOTES", "WIDGET_TO_IDENTITIES" -> {
                    binding.root.post {
                        navigateToPasswordFragment(intent?.getStringExtra("NAVIGATION_FLOW"))
                    }
                }
            }
        }

        // Check for first run
        val prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
        // A missing key reads as true, so a fresh install, or one whose preferences were cleared,
        // counts as a first run.
        val isFirstRun = prefs.getBoolean("is_first_run", true)

        // "scan", "gallery" and "neww" are the launcher shortcut actions handled at the end of
        // onCreate. Such launches never show the widget dialog.
        val isFromScan = listOf("scan", "gallery", "neww").contains(intent?.getStringExtra("action"))
        val intentFrom = intent?.getStringExtra("intentFrom")
        val isFromSubscription = intent?.getStringExtra("isFromSubscription")
        val navigationFlow = intent?.getStringExtra("NAVIGATION_FLOW")
        val isFromWidget = navigationFlow in listOf("WIDGET_TO_LOGIN", "WIDGET_TO_CREDIT", "WIDGET_TO_NOTES", "WIDGET_TO_IDENTITIES")
        // True only for a first run started plainly. For example, a fresh install opened from the
        // app icon has no action, intentFrom, isFromSubscription or widget flow, so this is true
        // and "is_first_run" is written as false.
        val onlyOnFreshInstall = isFirstRun && !isFromScan && intentFrom == null && isFromSubscription == null && !isFromWidget

        if (onlyOnFreshInstall) {
            // Mark as not first run for future app opens
            prefs.edit().putBoolean("is_first_run", false).apply()
        }

        // Always show dialog for new users or when app opens normally
        if (onlyOnFreshInstall || ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0
                    && !isFromScan && intentFrom == null && isFromSubscription == null && !isFromWidget)) {

            val prefs = getSharedPreferences("app_prefs", MODE_PRIVATE)
            // Only the Done button writes this key, and only when the checkbox is ticked.
            val dontShowAgain = prefs.getBoolean("dont_show_widget_dialog", false)

            if (!dontShowAgain) {
                // Inflate custom dialog layout
                val dialogBinding = CustomWidgetDailogBinding.inflate(layoutInflater)

                // setCancelable(false) stops back presses and outside touches from closing the
                // dialog, so only the close, Done and cancel buttons dismiss it.
                val dialog = Dialog(this).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setCancelable(false)
                    setContentView(dialogBinding.root)
                    // The layout and background are set after setContentView on the dialog's
                    // window. Full width with wrap height and a transparent background leaves only
                    // the inflated layout's own drawing visible, centred on screen.
                    window!!.apply {
                        setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                        setGravity(Gravity.CENTER)
                    }
                }

                // Set click listeners for widget buttons
                dialogBinding.otpWidget.setOnClickListener {
                    createWidget(OtpCodesWidget::class.java)
                }
                dialogBinding.notesWidget.setOnClickListener {
                    createWidget(MyNotesWidget::class.java)
                }
                dialogBinding.creditCardWidget.setOnClickListener {
                    createWidget(CreditCardWidget::class.java)
                }
                dialogBinding.identitiesWidget.setOnClickListener {
                    createWidget(IdentitiesWidget::class.java)
                }
                dialogBinding.importGalleryWidget.setOnClickListener {
                    createWidget(ImportPhotoWidget::class.java)
                }
                dialogBinding.passwordWidget.setOnClickListener {
                    createWidget(LoginWidget::class.java)
                }
                dialogBinding.scanQrWidget.setOnClickListener {
                    createWidget(ScanQrWidget::class.java)
                }
                dialogBinding.allNotesWidget.setOnClickListener {
                    createWidget(AllNotesWidget::class.java)
                }

                // Close button
                dialogBinding.closee.setOnClickListener {
                    dialog.dismiss()
                }

                 //Done button
                dialogBinding.donee.setOnClickListener {
                    // Handle "Don't Show Again" checkbox
                    if (dialogBinding.dontShowAgainCheckbox.isChecked) {
                        prefs.edit().putBoolean("dont_show_widget_dialog", true).apply()
                    }
                    dialog.dismiss()
                }

                // Cancel button
                dialogBinding.cancel.setOnClickListener {
                    dialog.dismiss()
                }


                dialog.show()
            }
        }


        // Handle shared QR code images
        val intent = intent
        // A shared image (ACTION_SEND with an image MIME type) is decoded as a QR code right away
        // through beginDecodeQrCodeImages.
        val action = intent?.action
        val type = intent?.type

        if (Intent.ACTION_SEND == action && type != null && type.startsWith("image/")) {
            val imageUri = intent.getParcelableExtra<Uri?>(Intent.EXTRA_STREAM)
            if (imageUri != null) {
                beginDecodeQrCodeImages(imageUri)
            } else {
                Toast.makeText(this, "No image found in share", Toast.LENGTH_SHORT).show()
            }
        } else if (Intent.ACTION_VIEW == action) {
            val data = intent.data
            if (data != null && "otpauth" == data.scheme) {
                intent.data
            }
        }

        // Started with startActivity rather than a result launcher, so SubscriptionActivity's
        // result is not handled here.
        binding.subscriptionIconId.setOnClickListener {
            startActivity(Intent(this, SubscriptionActivity::class.java))
        }
        val intentFromLogin = intent?.getStringExtra("intentFrom")

        val black = ContextCompat.getColor(this, R.color.black)
        val grey = ContextCompat.getColor(this, R.color.grey)

        // ColorStateList uses the first state set that matches. A selected item gets black, and
        // every other item matches the negated state_selected entry and gets grey. Icons and
        // labels share the same pair.
        val iconStates = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )
        val iconColors = intArrayOf(
            black, grey
        )
        val iconColorStateList = ColorStateList(iconStates, iconColors)

        val textStates = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )
        val textColors = intArrayOf(
            black, grey
        )
        val textColorStateList = ColorStateList(textStates, textColors)


        binding.bottomNav.itemIconTintList = iconColorStateList
        binding.bottomNav.itemTextColor = textColorStateList

        // Drawables are chosen by menu position: index 0 is backup, 1 is home and 2 is password. A
        // menu with a fourth item would throw IllegalArgumentException here during onCreate.
        for (i in 0 until binding.bottomNav.menu.size()) {
            val item = binding.bottomNav.menu.getItem(i)
            val drawableResId = when (i) {
                0 -> R.drawable.backup_bottom_icon
                1 -> R.drawable.home_bottom_icon
                2 -> R.drawable.password_bottom_icon

                else -> throw IllegalArgumentException("Invalid item index")
            }
            item.icon = AppCompatResources.getDrawable(this, drawableResId)
        }

        // Set the bottom navigation background color
        binding.bottomNav.setBackgroundColor(
            ContextCompat.getColor(
                applicationContext,
                android.R.color.white
            )
        )


        // selectedItemId is set before the item-selected listener below is registered, so no tab
        // handler runs for this first selection. The fragment is loaded explicitly instead. A
        // non-null intentFrom is handed to PasswordFragment, otherwise Home opens.
        if (intentFromLogin != null) {
            binding.bottomNav.selectedItemId = R.id.password
            toggleCardSearchInvisible()
            PasswordFragment.setListner(this)
            PasswordFragment.setIntentFrom(intentFromLogin)
            loadfragment(PasswordFragment())
        } else {
            binding.bottomNav.selectedItemId = R.id.home_id
            toggleCardSearchInvisible()
            HomeFragment.setListner(this)
            loadfragment(HomeFragment())
        }


        // Returning true lets the tapped item show as selected. Every branch first resets the top
        // bar, including clearing the search text, which also runs the search watcher.
        binding.bottomNav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.home_id -> {
                    binding.cardSearchId.visibility = View.INVISIBLE
                    binding.menuImgId.visibility = View.VISIBLE
                    binding.titleId.visibility = View.VISIBLE
                    binding.settingsIconId.visibility = View.VISIBLE
                    binding.searchIconId.visibility = View.VISIBLE
                    binding.searchId.text = null;
                    removeFrameLayoutFragments()
                    // classId picks what the home tab restores. 1001 to 1004 and 1000 load the
                    // fragment matching their titles, while null, 0 or any other value loads the
                    // plain HomeFragment. Each case records a fragment through getInstance before
                    // loading.
                    when (classId) {
                        1001 -> {
                            item.isChecked = true
                            getInstance(LoginFragment())
                            binding.titleId.text = "Password"
                            loadfragment(LoginFragment())
                        }

                        1002 -> {
                            item.isChecked = true
                            getInstance(CreditCardFragment())
                            binding.titleId.text = "Credit Cards"
                            loadfragment(CreditCardFragment())
                        }

                        1004 -> {
                            item.isChecked = true
                            getInstance(NotesFragment())
                            binding.titleId.text = "Notes"
                            loadfragment(NotesFragment())
                        }

                        1003 -> {
                            item.isChecked = true
                            getInstance(IdentitiesFragment())
                            binding.titleId.text = "Identities"
                            loadfragment(IdentitiesFragment())
                        }

                        1000 -> {
                            item.isChecked = true
                            getInstance(HomeFragment())
                            binding.titleId.text = getString(R.string.backup_and_restore)
                            loadfragment(HomeFragment())
                        }

                        else -> {
                            HomeFragment.setListner(this)
                            binding.titleId.text = getString(R.string.auth_home)
                            loadfragment(HomeFragment())
                        }
                    }

                    // Cleared after every home tap, so a later tap takes the default branch unless
                    // classId is set again.
                    classId = null
                }

                R.id.backupRestore -> {
                    binding.cardSearchId.visibility = View.INVISIBLE
                    binding.menuImgId.visibility = View.VISIBLE
                    binding.titleId.visibility = View.VISIBLE
                    binding.settingsIconId.visibility = View.VISIBLE
                    binding.searchIconId.visibility = View.VISIBLE
                    binding.searchId.text = null;
                    item.isChecked = true

                    // When the recorded fragment is a HomeFragment, its empty-state view is synced
                    // before leaving: with no entries the animation plays and the description
                    // shows, otherwise the animation stops and the list shows.
                    if (fragmentType is HomeFragment) {
                        val fragment = fragmentType as HomeFragment
                        if (fragment.databaseValuesList.isEmpty()) {
                            fragment.binding.animationView.playAnimation()
                            fragment.binding.recycler.visibility = View.GONE
                            fragment.binding.descriptionLayout.visibility = View.VISIBLE
                        } else {
                            fragment.binding.animationView.cancelAnimation()
                            fragment.binding.animationView.visibility = View.GONE
                            fragment.binding.recycler.visibility = View.VISIBLE
                        }
                    }
                    getInstance(HomeFragment())
                    binding.titleId.text = getString(R.string.backup_and_restore)
                    removeFrameLayoutFragments()
                    loadfragment(BackupFragment())
                }

                // setIntentFrom(null) drops any intentFrom left from a login or widget launch, so
                // PasswordFragment opens without it.
                R.id.password -> {
                    item.isChecked = true
                    PasswordFragment.setListner(this)
                    PasswordFragment.setIntentFrom(null)
                    binding.cardSearchId.visibility = View.INVISIBLE
                    binding.menuImgId.visibility = View.VISIBLE
                    binding.titleId.visibility = View.VISIBLE
                    binding.settingsIconId.visibility = View.VISIBLE
                    binding.searchIconId.visibility = View.VISIBLE
                    binding.searchId.text = null;

                    getInstance(PasswordFragment())
                    binding.titleId.text = "Password"
                    removeFrameLayoutFragments()
                    loadfragment(PasswordFragment())
                }
            }
            // Runs after every tab choice, including ids not matched above, so sheets and dialogs
            // never stay over a newly selected tab.
            removeFrameLayoutFragments()
            true
        }




        binding.settingsIconId.setOnClickListener {
            removeFrameLayoutFragments()
            startActivity(Intent(this, SettingsActivity::class.java))
        }

        // Search mode swaps the title row for the search card. Menu, settings and search icons
        // become INVISIBLE, which keeps their space, while the title is set GONE.
        binding.searchIconId.setOnClickListener {
            binding.cardSearchId.visibility = View.VISIBLE
            binding.menuImgId.visibility = View.INVISIBLE
            binding.titleId.visibility = View.GONE
            binding.settingsIconId.visibility = View.INVISIBLE
            binding.searchIconId.visibility = View.INVISIBLE
        }

        binding.closeSearchId.setOnClickListener {
            binding.cardSearchId.visibility = View.INVISIBLE
            binding.menuImgId.visibility = View.VISIBLE
            binding.titleId.visibility = View.VISIBLE
            binding.settingsIconId.visibility = View.VISIBLE
            binding.searchIconId.visibility = View.VISIBLE
            binding.searchId.text = null

            // The keyboard is closed through the search field's window token, since focus may
            // still be in that field.
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.searchId.windowToken, 0)
        }

        // The menu icon opens the drawer menu
        binding.menuImgId.setOnClickListener(MainActivityClickListener(this, 4))



        // Search text is routed by the type of fragmentType. Empty text resets the Home adapter
        // filter, but on any other fragment it reloads PasswordFragment. Clearing the field from a
        // tab handler, closeSearchId or toggleCardSearchInvisible therefore also queues a
        // PasswordFragment load, and the caller's own loadfragment, committed afterwards, ends on
        // screen.
        binding.searchId.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                val searchedChar = text.toString()

                if (searchedChar.isEmpty() && fragmentType is HomeFragment) {
                    (fragmentType as HomeFragment).adapter?.filter?.filter(searchedChar)
                } else if (searchedChar.isEmpty()) {
                    removeFrameLayoutFragments()
                    getInstance(PasswordFragment())
                    loadfragment(PasswordFragment())
                } else {

                    when (fragmentType) {
                        is HomeFragment -> {
                            (fragmentType as HomeFragment).adapter?.filter?.filter(searchedChar)
                        }

                        is LoginFragment -> {
                            (fragmentType as LoginFragment).filter(searchedChar)
                        }

                        is CreditCardFragment -> {
                            (fragmentType as CreditCardFragment).filter(searchedChar)
                        }

                        is IdentitiesFragment -> {
                            (fragmentType as IdentitiesFragment).filter(searchedChar)
                        }

                        is NotesFragment -> {
                            (fragmentType as NotesFragment).filter(searchedChar)
                        }

                        else -> {
                            // This branch needs fragmentType to be a PasswordFragment. A null
                            // value or any other type fails the cast when non-empty text is typed.
                            searchedChar.let { it1 -> (fragmentType as PasswordFragment).search(it1) }
                        }
                    }
                }
            }


            override fun afterTextChanged(text: Editable?) {

            }


        })

        // Enabled from the start, so this callback handles every back press while the activity is
        // at least STARTED.
        val backbnew = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBackPress()
            }

            private fun handleBackPress() {
                val homeFragment =
                    supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name)
                // The lookup works because loadfragment tags each fragment with its class name. A
                // visible HomeFragment means a back press counts towards exiting.
                if (homeFragment?.isVisible == true
                ) {
                    // Any other screen shown with the menu icon visible, which is the normal
                    // top-bar state, is sent back to PasswordFragment and the password tab.
                    handleDoubleTapExit()
                } else if (binding.menuImgId.visibility == View.VISIBLE) {
                    // Menu is visible on a non-home fragment, hide it and navigate to PasswordFragment
                    binding.menuImgId.visibility = View.GONE
                    PasswordFragment.setListner(this@MainActivity)
                    PasswordFragment.setIntentFrom(null)
                    removeFrameLayoutFragments()
                    loadfragment(PasswordFragment())
                    binding.titleId.text = "Password"
                    binding.bottomNav.selectedItemId = R.id.password
                } else {
                    // Not on home fragment but menu is not visible
                    // 1. Hide search UI elements
                    binding.cardSearchId.visibility = View.INVISIBLE
                    // Reached when the menu icon is hidden, for example while the search card is
                    // open, or after the previous branch set the icon GONE.
                    binding.menuImgId.visibility = View.VISIBLE
                    binding.titleId.visibility = View.VISIBLE
                    binding.settingsIconId.visibility = View.VISIBLE
                    binding.searchIconId.visibility = View.VISIBLE
                    binding.searchId.text = null

                    // 2. Reset flags
                    classId = 0
                    backPressCount = 0
                    Toast.makeText(
                        this@MainActivity, getString(R.string.double_tap_to_exit),
                        Toast.LENGTH_SHORT
                    ).show()

                    // 3. Navigate to PasswordFragment instead of HomeFragment
                    PasswordFragment.setListner(this@MainActivity)
                    PasswordFragment.setIntentFrom(null)
                    removeFrameLayoutFragments()
                    loadfragment(PasswordFragment())
                    binding.titleId.text = "Password"
                    binding.bottomNav.selectedItemId = R.id.password
                }
            }

            // Handle double-tap to exit logic
            private fun handleDoubleTapExit() {
                // elapsedRealtime is monotonic and not affected by wall-clock changes. Worked
                // example: a press at 5000 ms stores 5000 and shows the toast. A press at 5600 ms
                // is 600 ms later, under the 1000 ms delay, so finishAffinity closes the task. A
                // press at 6200 ms would instead restart the window.
                val currentTime = SystemClock.elapsedRealtime()
                val delay = 1000

                if (backPressCount >= 1 && currentTime - backPressedTime < delay) {
                    removeFrameLayoutFragments()
                    finishAffinity()
                } else {
                    backPressedTime = currentTime
                    backPressCount = 1
                    Toast.makeText(
                        this@MainActivity,
                        getString(R.string.double_tap_to_exit),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        // Passing this activity as lifecycle owner removes the callback automatically when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backbnew)

        // Home is reloaded whatever the result code. On RESULT_OK the first completion flag found
        // continues the action: the scanner, then the gallery, then manual entry.
        subscriptionActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Always navigate to home fragment after subscription activity
                binding.bottomNav.selectedItemId = R.id.home_id
                HomeFragment.setListner(this)
                removeFrameLayoutFragments()
                loadfragment(HomeFragment())

                // Check if we should perform specific actions based on subscription result
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    when {
                        data?.getBooleanExtra("SCANNER_COMPLETED", false) == true -> {
                            directStartScannActivity()
                        }
                        data?.getBooleanExtra("GALLERY_COMPLETED", false) == true -> {
                            directStartScanImageActivity()
                        }
                        data?.getBooleanExtra("NEW_ENTRY_COMPLETED", false) == true -> {
                            startEditEntryActivityForManual()
                        }
                    }
                }
            }

        // Show the home banner only when online, enabled remotely and not purchased
        val homeBanner: RemoteAdDetails = launcherViewModel.repo.homeBanner
        // activeNetwork and getNetworkCapabilities can both be null when there is no network, and
        // that case counts as not connected. Only the Wi-Fi, cellular, Ethernet and Bluetooth
        // transports count as online.
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
        val isConnected = networkCapabilities != null && (
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))

        // All three conditions must hold for a banner load: online, enabled by the remote
        // homeBanner settings, and not purchased. Otherwise the banner view is removed from layout
        // with GONE.
        if (isConnected && homeBanner.show && !AppPurchase.getInstance().isPurchased) {
            SmartAds.getInstance().loadBanner(
                this,
                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                object : AdCallback() {}
            )
        } else {
            binding.homeBanner.visibility = View.GONE
        }

        // Handle launcher shortcut actions
        when (intent.getStringExtra("action")) {
            "scan" -> {
                if (getPassword(this) == null) {
                    if (AppPurchase.getInstance().isPurchased) {
                        directStartScannActivity()
                    } else {
                        val subscriptionIntent = Intent(this, ShortcutSubscriptionActivity::class.java)
                        subscriptionIntent.putExtra("for_scan_access", true)
                        subscriptionActivityLauncher.launch(subscriptionIntent)
                        // Removing "action" from the activity's intent means a recreation that
                        // reads the same intent does not reopen the subscription screen.
                        intent.removeExtra("action")
                    }
                } else {
                    val loginIntent = Intent(this, LoginActivity::class.java)
                        .putExtra(LoginActivity.FROM_MAIN, true)
                    scanActivityLauncher.launch(loginIntent)
                }
            }

            "neww" -> {
                if (getPassword(this) == null) {
                    if (!AppPurchase.getInstance().isPurchased) {
                        val subscriptionIntent = Intent(this, ShortcutSubscriptionActivity::class.java)
                        subscriptionIntent.putExtra("for_new_access", true)
                        subscriptionActivityLauncher.launch(subscriptionIntent)
                        intent.removeExtra("action")
                    } else {
                        startEditEntryActivityForManual()
                    }
                } else {
                    val loginIntent = Intent(this, LoginActivity::class.java)
                        .putExtra(LoginActivity.FROM_MAIN, true)
                    newActivityLauncher.launch(loginIntent)
                }
            }

            "gallery" -> {
                if (getPassword(this) == null) {
                    if (AppPurchase.getInstance().isPurchased) {
                        directStartScanImageActivity()
                    } else {
                        val subscriptionIntent = Intent(this, ShortcutSubscriptionActivity::class.java)
                        subscriptionIntent.putExtra("for_gallery_access", true)
                        subscriptionActivityLauncher.launch(subscriptionIntent)
                        intent.removeExtra("action")
                    }
                } else {
                    val loginIntent = Intent(this, LoginActivity::class.java)
                        .putExtra(LoginActivity.FROM_MAIN, true)
                    importGalleryActivityLauncher.launch(loginIntent)
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so a change to isSSEnabled made while another screen was on
        // top takes effect when this one returns.
        disableScreenShot(isSSEnabled)
    }

    /**
     * Only the listed types update fragmentType. Any other fragment leaves the previous value in
     * place.
     */
    override fun getInstance(fragment: Fragment) {
        // Fragments are matched by runtime type, so a subclass of any listed type is recorded too.
        when (fragment) {
            is LoginFragment -> fragmentType = fragment
            is CreditCardFragment -> fragmentType = fragment
            is NotesFragment -> fragmentType = fragment
            is IdentitiesFragment -> fragmentType = fragment
            is HomeFragment -> fragmentType = fragment
            is LoginAccountTypeFragment -> fragmentType = fragment
            is PasswordFragment -> fragmentType = fragment
        }
    }

    /**
     * replace removes whatever is in the container, and the class-name tag is what handleBackPress
     * searches by. commit() runs asynchronously and throws IllegalStateException if called after
     * the activity state was saved.
     */
    fun loadfragment(fragment: Fragment) {
        val fm: FragmentManager = supportFragmentManager
        val ft: FragmentTransaction = fm.beginTransaction()
        ft.replace(R.id.continerView, fragment, fragment.javaClass.name)
        ft.commit()
    }


    /**
     * The fragment is stored before the permission check so that onRequestPermissionsResult can
     * retry through this same method once permission is granted. When PermissionUtils.request
     * returns false, nothing is launched here.
     */
    fun startScanActivity(homeFragment: HomeFragment) {
        this.homeFragment = homeFragment
        if (PermissionUtils.request(this, Manifest.permission.CAMERA)) {
            val intent = Intent(this, ScannerActivity::class.java)

            shouldShowAgain = true
            scanResultLauncher.launch(intent)
        }
    }

    /**
     * Leaves homeFragment unchanged, so a granted permission result retries through this method
     * only while homeFragment is still null.
     */
    fun directStartScannActivity() {
        if (PermissionUtils.request(this, Manifest.permission.CAMERA)) {
            val intent = Intent(this, ScannerActivity::class.java)

            shouldShowAgain = true
            directScanResultLauncher.launch(intent)
        }

    }

    /**
     * The gallery chooser is built inside forceShowInterstitial's callback. It offers ACTION_PICK
     * on external images, with an ACTION_GET_CONTENT single-image picker added through
     * EXTRA_INITIAL_INTENTS, and the result goes to handleBarcodeScanResult.
     */
    fun startScanImageActivity(homeFragment: HomeFragment) {
        forceShowInterstitial {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
            shouldShowAgain = true
            galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            galleryIntent.type = "image/*"
            val chooser = Intent.createChooser(intent, getString(R.string.select_picture))
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Intent>(galleryIntent))
            codeScanResultLauncher.launch(chooser)
        }
    }

    /**
     * Same chooser without the interstitial wrapper. The picked image's uri goes straight to
     * beginDecodeQrCodeImages through directCodeScanResultLauncher.
     */
    fun directStartScanImageActivity() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        val galleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        shouldShowAgain = true
        galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        galleryIntent.type = "image/*"
        val chooser = Intent.createChooser(intent, getString(R.string.select_picture))
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Intent>(galleryIntent))
        directCodeScanResultLauncher.launch(chooser)
    }

    /**
     * These launchers are registered in property initializers, which run at construction before
     * onCreate. That satisfies the rule that registration must happen before the activity is
     * STARTED.
     */
    val codeScanResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleBarcodeScanResult(result)
        }

    val scanResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleBarcodeScanResult(result)
        }

    /**
     * On RESULT_OK with data, the AccountEntry under "createAccount" is forwarded to
     * EditEntryActivity as "newEntry". A missing extra forwards null, and a value of another type
     * throws ClassCastException at the cast.
     */
    val addEntryResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            if (result.data != null && result.resultCode == Activity.RESULT_OK) {
                val entryUUID = result.data?.getSerializableExtra(
                    "createAccount"
                ) as AccountEntry?
                val intent = Intent(this, EditEntryActivity::class.java).apply {
                    putExtra("newEntry", entryUUID)
                }
                shouldShowAgain = true
                startActivity(intent)
            }
        }

    val directScanResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleBarcodeScanResult(result)
        }

    /**
     * Only the uri in the result's data is used. A cancelled pick or a result without a uri does
     * nothing.
     */
    val directCodeScanResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data: Intent? = result.data
                data?.data?.let { uri ->
                    beginDecodeQrCodeImages(uri)
                }
            }
        }

    /**
     * Opens the uri through contentResolver, and use closes the stream even if decoding throws. A
     * thrown exception shows its message and leaves result null, so the "unable to decode" toast
     * follows as well. A null uri or a null stream skips straight to that toast. A decoded text is
     * parsed into an AccountEntry and opened in EditEntryActivity as "newEntry".
     */
    fun beginDecodeQrCodeImages(uri: Uri?) {
        val result = try {
            uri?.let {
                contentResolver.openInputStream(it)?.use { inputStream ->
                    com.minelix.security.twofactorauth.Utils.decodeFromStream(inputStream)
                }
            }
        } catch (e: Exception) {
            try {
                Toast.makeText(this, e.message.toString(), Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
                return
            }
            null
        }

        try {
            if (result != null) {
                try {
                    // Null decoded text is passed on as an empty string. Any exception from
                    // parsing or from building the entry is shown as a short toast, and no
                    // activity is started.
                    val parsedData = GoogleAuthInfoClass.parseUri(result.text ?: "")
                    val newEntry = AccountEntry(parsedData)
                    val intent = Intent(this, EditEntryActivity::class.java).apply {
                        putExtra("newEntry", newEntry)
                    }

                    startActivity(intent)
                } catch (e: Exception) {
                    Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.unable_to_decode_qr),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Written by startScanActivity and read by onRequestPermissionsResult to choose which scan
     * path to retry.
     */
    var homeFragment: HomeFragment? = null

    /**
     * null or 0 gives the plain home tab. 1000 to 1004 make the next home tap restore the matching
     * fragment, after which the value is cleared.
     */
    var classId: Int? = null

    // Scanner results carry "entries", picked images a uri (MainActivityResultCallback 4 and 5).
    fun handleBarcodeScanResult(result: ActivityResult) {
        MainActivityResultCallback(this, if (result.data?.hasExtra("entries") == true) 4 else 5).onActivityResult(result)
    }

    // Closes sheets and dialogs shown over the screen.
    fun removeFrameLayoutFragments() {
        // dismissAllowingStateLoss avoids IllegalStateException when this runs after the state was
        // saved. Only DialogFragments held directly by supportFragmentManager are closed, and
        // those added to child fragment managers are not.
        supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
    }


    /**
     * Assigned in onCreate. Launching any of these before that assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scanActivityLauncher: ActivityResultLauncher<Intent>

    lateinit var importGalleryActivityLauncher: ActivityResultLauncher<Intent>
    lateinit var newActivityLauncher: ActivityResultLauncher<Intent>
    /**
     * Unlike subscriptionActivityLauncher, this one reloads Home only when RESULT_OK carries none
     * of the three completion flags, and does nothing on other result codes.
     */
    val subscriptionActivityLauncher1 =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data = result.data

                // Check which action was completed
                when {
                    data?.getBooleanExtra("SCANNER_COMPLETED", false) == true -> {
                        directStartScannActivity()
                    }
                    data?.getBooleanExtra("GALLERY_COMPLETED", false) == true -> {
                        directStartScanImageActivity()
                    }
                    data?.getBooleanExtra("NEW_ENTRY_COMPLETED", false) == true -> {
                        startEditEntryActivityForManual()
                    }
                    // Default navigation to home fragment
                    else -> {
                        binding.bottomNav.selectedItemId = R.id.home_id
                        HomeFragment.setListner(this)
                        removeFrameLayoutFragments()
                        loadfragment(HomeFragment())
                    }
                }
            }
        }

    /**
     * Passes AccountEntry().getDefault() under "entryUUID" and launches through
     * addEntryResultLauncher, so an OK result with a "createAccount" entry opens EditEntryActivity
     * again with it as "newEntry".
     */
    fun startEditEntryActivityForManual() {
        val intent = Intent(this, EditEntryActivity::class.java)
        intent.putExtra("entryUUID", AccountEntry().getDefault())
        shouldShowAgain = true
        addEntryResultLauncher.launch(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        // isFinishing tells a real finish apart from a recreation such as rotation, so
        // "was_app_closed" is written only when the activity is truly going away.
        if (isFinishing) {
            getSharedPreferences("app_prefs", MODE_PRIVATE)
                .edit()
                .putBoolean("was_app_closed", true)
                .apply()
        }
    }

    fun navigateToPasswordFragment(intentFrom: String?) {
        val fromFragment = PasswordFragment.getListner();
        PasswordFragment.setListner(this);
        // Widgets send WIDGET_TO_<tab>; PasswordFragment picks its tab by <tab>.
        PasswordFragment.setIntentFrom(intentFrom?.removePrefix("WIDGET_TO_"));
        loadfragment(PasswordFragment());
        toggleCardSearchInvisible()

        // Clear the navigation flow flag
        val intent = intent
        // Removing the extra means a recreation from this same intent neither navigates again nor
        // counts as a widget launch.
        intent?.removeExtra("NAVIGATION_FLOW")
    }

    /**
     * Same as navigateToPasswordFragment, but the value is passed through unchanged and the
     * activity's intent is left as it is.
     */
    override fun getHomeIntentFrom(intentFrom: String?) {
        val fromFragment = PasswordFragment.getListner();
        PasswordFragment.setListner(this);
        PasswordFragment.setIntentFrom(intentFrom);
        loadfragment(PasswordFragment());
        toggleCardSearchInvisible()
    }

    override fun objectInstance(fragment: Fragment?) {
        // The !! makes a null argument throw NullPointerException, so callers must pass a
        // fragment.
        getInstance(fragment!!)
    }


    /**
     * The argument is not read. It always records and loads a fresh PasswordFragment with
     * intentFrom cleared, after resetting the top bar and closing any dialogs.
     */
    override fun sendBackToFragmentCallback(fragment: Fragment?) {
       PasswordFragment.setListner(this)
        PasswordFragment.setIntentFrom(null)
        toggleCardSearchInvisible()
        getInstance(PasswordFragment())
        removeFrameLayoutFragments()
        loadfragment(PasswordFragment())


    }

    /**
     * Restores the default top bar and closes the keyboard. Clearing the text also runs the search
     * watcher once it is registered, which reloads PasswordFragment unless fragmentType is a
     * HomeFragment.
     */
    fun toggleCardSearchInvisible() {
        binding.cardSearchId.visibility = View.INVISIBLE
        binding.menuImgId.visibility = View.VISIBLE
        binding.titleId.visibility = View.VISIBLE
        binding.settingsIconId.visibility = View.VISIBLE
        binding.searchIconId.visibility = View.VISIBLE
        binding.searchId.text = null;

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchId.windowToken, 0)
    }
}
