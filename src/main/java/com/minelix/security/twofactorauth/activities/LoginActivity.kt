/*
 * Asks for the app password before letting the user through, while two images slide in for
 * decoration. onCreate builds FragmentHomeBinding by hand from the activity_login layout, starts
 * the slide-in on a main-thread coroutine, and compares the typed text with getPassword when addId
 * is clicked. On a match, the intent extras decide between opening MainActivity with a
 * NAVIGATION_FLOW value and returning a result that carries the password; either way the screen
 * then finishes.
 */
package com.minelix.security.twofactorauth.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.databinding.FragmentHomeBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginActivity : BaseActivity() {

    /**
     * This scope uses the main dispatcher, so the launched block can touch views directly.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)
    lateinit var binding: FragmentHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_login, null, false)
        // Thrown when a required view is missing from the layout
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val applyButton = ViewBindings.findChildViewById<MaterialButton>(root, R.id.apply_id) ?: missingView(R.id.apply_id)
        val passwordCard = ViewBindings.findChildViewById<MaterialCardView>(root, R.id.card_password_id) ?: missingView(R.id.card_password_id)
        val lowerAnimImage = ViewBindings.findChildViewById<ImageView>(root, R.id.lower_Anim_Img) ?: missingView(R.id.lower_Anim_Img)
        val passwordEditText = ViewBindings.findChildViewById<TextInputEditText>(root, R.id.password_ET) ?: missingView(R.id.password_ET)
        val passwordInputLayout = ViewBindings.findChildViewById<TextInputLayout>(root, R.id.passwordTextInputLayout) ?: missingView(R.id.passwordTextInputLayout)
        val splashIcon = ViewBindings.findChildViewById<ImageView>(root, R.id.splash_icon_id) ?: missingView(R.id.splash_icon_id)
        val textView = ViewBindings.findChildViewById<TextView>(root, R.id.textView) ?: missingView(R.id.textView)
        val titleSplash = ViewBindings.findChildViewById<TextView>(root, R.id.title_splash_id) ?: missingView(R.id.title_splash_id)
        val upperAnimImage = ViewBindings.findChildViewById<ImageView>(root, R.id.upper_Anim_Img) ?: missingView(R.id.upper_Anim_Img)
        binding = FragmentHomeBinding(
            root as ConstraintLayout, applyButton, passwordCard, lowerAnimImage, passwordEditText,
            passwordInputLayout, splashIcon, textView, titleSplash, upperAnimImage
        )
        setContentView(binding.rootView)

        (binding.scrollId as ImageView).visibility = View.VISIBLE
        binding.noImageId.visibility = View.VISIBLE

        // The short delay gives the first layout pass a chance to run, so that width and height
        // are no longer 0 when they are read; at 0 the images would not move.
        coroutineScope.launch {
            delay(20)
            (binding.scrollId as ImageView).run {
                translationX = -width.toFloat() // Start offset to the left by its own width
                translationY = height.toFloat() // Start offset downwards by its own height
                // For example, a 300-pixel-wide, 200-pixel-tall image starts at (-300, 200) and
                // glides to (0, 0) over 1000 ms.
                animate()
                    .translationX(0f) // Slide back to its laid-out position
                    .translationY(0f)
                    .setDuration(1000)
                    .start()
            }

            // This mirrors the first image: this one enters from the upper right while the other
            // enters from the lower left.
            binding.noImageId.run {
                translationX = width.toFloat() // Start offset to the right by its own width
                translationY = -height.toFloat() // Start offset upwards by its own height
                animate()
                    .translationX(0f) // Slide back to its laid-out position
                    .translationY(0f)
                    .setDuration(1000)
                    .start()
            }
        }
        binding.addId.setOnClickListener {
            val passwordField = binding.bannerInclude as TextInputEditText
            val entered = passwordField.text.toString()
            // Empty input and a wrong password each put an error on the field and keep the screen
            // open; only an exact string match with getPassword continues.
            if (entered.isEmpty()) {
                passwordField.error = getString(R.string.emptyField)
            } else if (entered != getPassword(this)) {
                passwordField.error = getString(R.string.incorrect_password)
            } else {
                // The first true flag wins, so FROM_LOGIN_WIDGET beats the others when several are
                // set; FROM_CREDIT_CARD alone gives WIDGET_TO_CREDIT.
                val tab = when {
                    intent.getBooleanExtra("FROM_LOGIN_WIDGET", false) -> "WIDGET_TO_LOGIN"
                    intent.getBooleanExtra("FROM_ALL_NOTES", false) -> "WIDGET_TO_NOTES"
                    intent.getBooleanExtra("FROM_CREDIT_CARD", false) -> "WIDGET_TO_CREDIT"
                    intent.getBooleanExtra("FROM_IDENTITIES", false) -> "WIDGET_TO_IDENTITIES"
                    else -> null
                }
                // FROM_LOGIN with no widget flag still opens MainActivity, but with a null
                // NAVIGATION_FLOW extra.
                if (tab != null || intent.getBooleanExtra("FROM_LOGIN", false)) {
                    startActivity(Intent(this, MainActivity::class.java).putExtra("NAVIGATION_FLOW", tab))
                } else {
                    // FROM_MAIN, FROM_OTP, onRestart and Settings (request 100) wait for this result;
                    // the screen below restarts next and must not ask again.
                    shouldShowAgain = true
                    setResult(RESULT_OK, Intent().putExtra("savedPassword", entered))
                }
                // finish runs on every successful path, so the login screen never stays beneath
                // MainActivity or the caller.
                finish()
            }
        }
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Back closes the screen without setting a result, so a caller waiting for
                // RESULT_OK gets the default canceled result.
                override fun handleOnBackPressed() {
                    finish()
                }
            }
        )
    }

    companion object {
        /**
         * This is an extra key for callers; it is not one of the widget flags or FROM_LOGIN, so it
         * leads to the result path.
         */
        const val FROM_MAIN = "FROM_MAIN"
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume rather than only in onCreate, so the isSSEnabled screenshot
        // setting is applied again whenever the screen returns to the foreground.
        disableScreenShot(isSSEnabled)
    }
}
