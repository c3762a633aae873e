/*
 * Shows a subscription paywall with three plan cards and starts a store subscription when a card
 * or the main button is tapped. onCreate wires everything: it reads the launch extras, sets
 * listeners on the shared AppPurchase singleton, starts two auto-scrolling strips and a shaking
 * button, and hides the close button for four seconds. selectedSku is the state shared between the
 * card listeners and the button listener, so each card sets it before clicking the button. Leaving
 * goes through the back-press callback, which opens WelcomeActivity only when the screen was
 * opened from the splash flow.
 */
package com.minelix.security.twofactorauth.activities

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.HorizontalScrollView

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.databinding.ActivitySubscriptionBinding
import com.google.android.material.card.MaterialCardView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.melnenor.ads.ads.AppOpenManager
import org.melnenor.ads.billings.AppPurchase
import org.melnenor.ads.billings.callbacks.BillingListener
import org.melnenor.ads.billings.callbacks.PurchaseListener

class SubscriptionActivity : BaseActivity() {
    /**
     * Holds the "fromadapter" extra. Only the exact value "fromadapter" makes the close button
     * show an interstitial before finishing.
     */
    var extraValue: String? = null
    /**
     * Stays false unless the launching intent carries the isFromSplash extra. It decides whether
     * back continues to WelcomeActivity.
     */
    var isFromSplash: Boolean = false
    /**
     * Product id passed to subscribe. It starts as weekly to match the weekly card that onCreate
     * enlarges.
     */
    var selectedSku = "weekly_subs"
    lateinit var binding: ActivitySubscriptionBinding
    /**
     * Enlarges the chosen card to 1.15 with a yellow stroke and returns the others to 1 with a
     * transparent stroke, each animation lasting 200 ms. If the chosen card is already at 1.15,
     * the whole call does nothing and every card stays as it is.
     */
    private fun scaleCard(selectedCard: MaterialCardView, otherCards: Array<MaterialCardView>) {
        // Animate the selected card to scale up
        if (selectedCard.scaleX != 1.15f || selectedCard.scaleY != 1.15f) {
            // The scale-up always starts from 1, so a card caught part-way through shrinking jumps
            // to 1 before it grows.
            val scaleUpX = ObjectAnimator.ofFloat(selectedCard, "scaleX", 1f, 1.15f)
            val scaleUpY = ObjectAnimator.ofFloat(selectedCard, "scaleY", 1f, 1.15f)
            scaleUpX.duration = 200
            scaleUpY.duration = 200
            scaleUpX.start()
            scaleUpY.start()
            selectedCard.strokeColor = getColor(R.color.yellow)
            // Animate the other cards to scale down
            for (otherCard in otherCards) {
                // Cards already at 1 skip the animation but still lose their stroke.
                if (otherCard.scaleX != 1f || otherCard.scaleY != 1f) {
                    val scaleDownX = ObjectAnimator.ofFloat(otherCard, "scaleX", otherCard.scaleX, 1f)
                    val scaleDownY = ObjectAnimator.ofFloat(otherCard, "scaleY", otherCard.scaleY, 1f)
                    scaleDownX.duration = 200
                    scaleDownY.duration = 200
                    scaleDownX.start()
                    scaleDownY.start()
                }
                otherCard.strokeColor = getColor(R.color.transparent)
            }
        }
    }
    /**
     * Scrolls the strip from 0 to 1000 px at a constant rate over duration, then waits 4 s and
     * restarts from 0, so the strip snaps back to the start each cycle. At 5000 ms that is 200
     * px/s; at 7000 ms it is about 143 px/s.
     */
    private fun startInfiniteScroll(scrollView: HorizontalScrollView, duration: Long) {
        val animator = ValueAnimator.ofInt(0, 1000)
        animator.duration = duration
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = 0
        animator.addUpdateListener { animation ->

            scrollView.scrollTo(animation.animatedValue as Int, 0)
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // No action needed
            }

            override fun onAnimationEnd(animation: Animator) {
                // Wait for 4 seconds before starting again
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!isDestroyed) animator.start()  // Start the animation again, while the screen lives
                }, 4000)  // 4-second delay
            }

            override fun onAnimationCancel(animation: Animator) {
                // No action needed
            }

            override fun onAnimationRepeat(animation: Animator) {
                // No action needed
            }
        })
        animator.start()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivitySubscriptionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        extraValue = intent.getStringExtra("fromadapter")
        if (intent.hasExtra("isFromSplash")) {
            isFromSplash = intent.getBooleanExtra("isFromSplash", true)
        }
        // Replaces the billing listener held by the shared AppPurchase singleton with one that
        // does nothing.
        val appPurchase = AppPurchase.getInstance()
        val billingListener = BillingListener { }
        appPurchase.billingListener = billingListener
        // Billing is already set up, so report the finished init right away
        if (appPurchase.isAvailable) {
            billingListener.onInitBillingFinished(0)
            appPurchase.isInitBillingFinish = true
        }
        // The close button stays hidden for the first 4 s after creation, then appears.
        CoroutineScope(Dispatchers.Main).launch {
            binding.btnClose.visibility = View.GONE
            delay(4000)  // 4 seconds delay
            binding.btnClose.visibility = View.VISIBLE
        }
        // When opened from the adapter, the interstitial runs first and the screen finishes in its
        // callback. Otherwise onBackPressed goes to the dispatcher callback registered at the end
        // of onCreate, which may open WelcomeActivity.
        binding.btnClose.setOnClickListener {
            if ( extraValue=="fromadapter"){
                forceShowInterstitial{
                    finish()
                }
            }else{
                onBackPressed()
            }

        }
        startInfiniteScroll(findViewById(R.id.nestedScrollView), 5000)

        startInfiniteScroll(findViewById(R.id.scroll2), 7000)
        binding.privacyPolicy.setOnClickListener {
            val url =
                "https://apps-legal.example/privacy-policy"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
        binding.termsOfUse.setOnClickListener {
            val url =
                "https://apps-legal.example/terms-of-use"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }


        // Weekly is shown as selected at start, matching the initial selectedSku.
        scaleCard(binding.weeklyCard, arrayOf(binding.yearlyCard, binding.monthlyCard))


        // Set onClickListener for each card
        binding.yearlyCard.setOnClickListener {
            // The SKU must be set before performClick because the button listener reads
            // selectedSku. Tapping a card therefore starts the subscription at once, not just a
            // selection.
            selectedSku = "yearly_subs"
            binding.btn.performClick()
            scaleCard(binding.yearlyCard, arrayOf(binding.monthlyCard, binding.weeklyCard))
        }

        binding.monthlyCard.setOnClickListener {
            selectedSku = "monthly_subs"
            binding.btn.performClick()
            scaleCard(binding.monthlyCard, arrayOf(binding.weeklyCard, binding.yearlyCard))
        }

        binding.weeklyCard.setOnClickListener {
            selectedSku = "weekly_subs"
            binding.btn.performClick()
            scaleCard(binding.weeklyCard, arrayOf(binding.yearlyCard, binding.monthlyCard))
        }


        // Launches the store subscription for the current selectedSku, then sets
        // disableAdResumeByClickAction on the AppOpenManager singleton.
        binding.btn.setOnClickListener {
            AppPurchase.getInstance().subscribe(
                this@SubscriptionActivity,
                selectedSku
            )
            AppOpenManager.getInstance().disableAdResumeByClickAction = true

        }

        val shakeAnimator1 = ObjectAnimator.ofFloat(binding.btn, "translationX", -100f, 100f, 0f)
        // The keyframes are spaced evenly, so each 1000 ms cycle is five 200 ms moves of 30 px to
        // either side of rest. Each cycle ends at 0, so the repeats join smoothly.
        val animator = ObjectAnimator.ofFloat(
            binding.btn,
            "translationX",
            0f, 30f, -30f, 30f, -30f, 0f
        )
        animator.duration = 1000 // Total duration for shaking (in milliseconds)
        animator.repeatCount = ObjectAnimator.INFINITE // Repeat infinitely, until the screen is destroyed
        animator.start()
        lifecycle.addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) animator.cancel() })
        // Replaces the singleton's purchase listener. Failures are only written to the log; this
        // screen takes no other action on them.
        AppPurchase.getInstance().purchaseListener = object :PurchaseListener{
            override fun displayErrorMessage(message: String) {
                Log.e("PurchaseListener", "displayErrorMessage:$message")
            }



        }
        // Back (and close) finishes without the interstitial, including when opened from the
        // adapter; opened by onboarding, it leads on into the app through the welcome screen.
        onBackPressedDispatcher.addCallback(this@SubscriptionActivity, object : OnBackPressedCallback(true) { // true means the callback is enabled
            // finish runs in both branches, so after back this screen is always removed, whether
            // or not WelcomeActivity is started first.
            override fun handleOnBackPressed() {
                if (isFromSplash) startActivity(Intent(this@SubscriptionActivity, WelcomeActivity::class.java))
                finish()
            }
        })
    }
}
