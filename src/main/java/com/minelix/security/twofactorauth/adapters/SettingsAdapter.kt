/*
 * Fills a RecyclerView of settings rows from a list of SettingsModelClass items, drawing each
 * row's icon and name and giving it a behavior chosen only by its position, 0 through 11. Rows 0,
 * 2 and 3 check AppPurchase on each tap and send non-buyers to SubscriptionActivity. Row 4 is a
 * switch that reads the "switchstate" preference and reports user changes to the SSSwitchListner.
 * The other rows open screens, a bottom sheet, a rating dialog or outside actions. The adapter
 * expects its context to be a SettingsActivity, and the list order must match these positions,
 * since nothing in an item selects its action.
 */
package com.minelix.security.twofactorauth.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RatingBar

import androidx.recyclerview.widget.RecyclerView

import com.minelix.security.twofactorauth.Fragments.HowToImportBottomSheet
import com.minelix.security.twofactorauth.Interfaces.BottomsheetListner
import com.minelix.security.twofactorauth.Interfaces.SSSwitchListner
import com.minelix.security.twofactorauth.ModelClasses.SettingsModelClass
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.Utils.AppFlags
import com.minelix.security.twofactorauth.activities.BaseActivity
import com.minelix.security.twofactorauth.activities.CreateNewPasswordActivity
import com.minelix.security.twofactorauth.activities.ImportExportActivity
import com.minelix.security.twofactorauth.activities.LanguageActivity
import com.minelix.security.twofactorauth.activities.LoginActivity
import com.minelix.security.twofactorauth.activities.camFeedback
import com.minelix.security.twofactorauth.activities.camPrivacy
import com.minelix.security.twofactorauth.activities.camShareApp
import com.minelix.security.twofactorauth.activities.RecentlyDeletedActivity
import com.minelix.security.twofactorauth.activities.SettingsActivity
import com.minelix.security.twofactorauth.activities.SubscriptionActivity
import com.minelix.security.twofactorauth.activities.WidgetsActivity
import com.minelix.security.twofactorauth.databinding.ActivityLauncherBinding
import com.minelix.security.twofactorauth.databinding.ItemSettingAdBinding
import com.minelix.security.twofactorauth.databinding.ItemSettingsBinding

import org.melnenor.ads.billings.AppPurchase

/**
 * settingsList is typed Any, but each bound element is cast to SettingsModelClass;
 * sharedPreferences supplies both the switch state and the stored rating.
 */
class SettingsAdapter(
    private val context: Context,
    private val settingsList: ArrayList<Any>,
    private val sharedPreferences: SharedPreferences,
    private val switchListner: SSSwitchListner,
    private val bottomSheetListner: BottomsheetListner,
    activity: Activity,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One row per list entry. Entries past index 11 still appear, but they get no click listener
     * and keep the switch hidden.
     */
    override fun getItemCount(): Int {
        return settingsList.size
    }

    // Every row is shown as a settings item.
    override fun getItemViewType(position: Int): Int {
        return 0
    }
    /**
     * The binding is public so onBindViewHolder can reach the row's views after casting the
     * holder.
     */
    class ViewHolder(val binding: ItemSettingsBinding) : RecyclerView.ViewHolder(binding.root)
    class AdViewHolder(binding: ItemSettingAdBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    @SuppressLint("ClickableViewAccessibility", "SuspiciousIndentation")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // From here on only a ViewHolder can be bound; any other holder type throws
        // ClassCastException at this cast.
        holder as ViewHolder

        val settingsModelClass = settingsList[position] as SettingsModelClass
        // Throws ClassCastException unless the adapter was built with a SettingsActivity as its
        // context; the icon lookup and rows 0, 2 and 3 depend on it.
        val activity = context as SettingsActivity

        holder.binding.loginImgId.setImageDrawable(activity.getDrawable(settingsModelClass.iconResId))
        holder.binding.titleId.text = settingsModelClass.name


        // Only row 4 shows the switch, and only rows that set a click listener react to a tap; a
        // recycled holder drops what its earlier row set.
        holder.binding.ssDisableSwitchId.visibility = View.GONE
        holder.binding.expandCollapseId.visibility = View.VISIBLE
        holder.binding.ssDisableSwitchId.setOnCheckedChangeListener(null)
        holder.itemView.setOnClickListener(null)
        // Row 0 acts on the stored password that activity.getPassword reports.
        if (position == 0) {
            holder.binding.ssDisableSwitchId.visibility = View.GONE
            holder.binding.expandCollapseId.visibility = View.VISIBLE
            holder.itemView.setOnClickListener {


                // Purchase is read at tap time, not bind time, so a purchase made while the list
                // is open takes effect without a rebind.
                if (AppPurchase.getInstance().isPurchased) {
                    // With no stored password, CreateNewPasswordActivity opens. Otherwise the lock
                    // screen is asked first; it returns "savedPassword" for request 100, which
                    // SettingsActivity.onActivityResult turns into CreatePasswordAfterwardsActivity.
                    if (activity.getPassword(activity) == null) {
                        activity.startActivity(
                            Intent(
                                context,
                                CreateNewPasswordActivity::class.java
                            )
                        )
                    } else {
                        activity.startActivityForResult(
                            Intent(
                                context,
                                LoginActivity::class.java
                            ), 100
                        )
                    }

                } else {
                    val intent = Intent(context, SubscriptionActivity::class.java)
                    // Rows 0, 2 and 3 all send this same "fromadapter" string extra to
                    // SubscriptionActivity.
                    intent.putExtra("fromadapter", "fromadapter")
                    activity.startActivity(intent)
                }


            }
        } else if (position == 1) {
            // Row 1 and rows 5 onward act without any purchase check.
            holder.itemView.setOnClickListener {

                context.startActivity(Intent(context, WidgetsActivity::class.java))

            }
        } else if (position == 2) {
            holder.binding.ssDisableSwitchId.visibility = View.GONE
            holder.binding.expandCollapseId.visibility = View.VISIBLE
            holder.itemView.setOnClickListener {

                if (AppPurchase.getInstance().isPurchased) {
                    context.startActivity(
                        Intent(
                            context,
                            RecentlyDeletedActivity::class.java
                        )
                    )
                } else {
                    val intent = Intent(context, SubscriptionActivity::class.java)
                    intent.putExtra("fromadapter", "fromadapter")
                    activity.startActivity(intent)
                }
            }
        } else if (position == 3) {
            holder.binding.ssDisableSwitchId.visibility = View.GONE
            holder.binding.expandCollapseId.visibility = View.VISIBLE
            holder.itemView.setOnClickListener {

                if (AppPurchase.getInstance().isPurchased) {
                    context.startActivity(
                        Intent(
                            context,
                            ImportExportActivity::class.java
                        )
                    )
                } else {
                    val intent = Intent(context, SubscriptionActivity::class.java)
                    intent.putExtra("fromadapter", "fromadapter")
                    activity.startActivity(intent)
                }
            }
        } else if (position == 4) {
            holder.binding.ssDisableSwitchId.visibility = View.VISIBLE
            holder.binding.expandCollapseId.visibility = View.INVISIBLE
            // The saved state is applied before the listener is attached, so restoring it on bind
            // never calls onSwitchCheck, and with no stored value the switch starts off. Because
            // the old listener was cleared earlier in this method, a recycled holder cannot report
            // this assignment either.
            holder.binding.ssDisableSwitchId.isChecked = sharedPreferences.getBoolean("switchstate", false)
            // Only user toggles reach switchListner. This adapter never writes "switchstate", so
            // the listener side has to store the new value for the next bind to show it.
            holder.binding.ssDisableSwitchId.setOnCheckedChangeListener { _, isChecked ->
                switchListner.onSwitchCheck(isChecked)
            }


        } else if (position == 5) {
            holder.itemView.setOnClickListener {
                context.startActivity(
                    Intent(context, LanguageActivity::class.java).putExtra("intentFrom","FromDrawer")
                )
                // The flag is cleared on every launch of LanguageActivity from this row.
                AppFlags.isLanguageAdDisplayed=false
            }
        } else if (position == 6) {
            holder.itemView.setOnClickListener {


                // The sheet is shown on SettingsActivity's fragment manager, so the
                // bottomSheetListner passed in must itself be that activity, or this cast throws.
                HowToImportBottomSheet().show((bottomSheetListner as SettingsActivity).supportFragmentManager, "EntryBottomSheet")


            }
        }
        else if (position == 7) {

            holder.itemView.setOnClickListener {
                // Rows 7, 9, 10 and 11 each set BaseActivity.shouldShowAgain to true before
                // handing off to their outside action.
                BaseActivity.shouldShowAgain = true
                context.camShareApp()
            }
        }
        else if (position == 8) {
            holder.itemView.setOnClickListener {

                // A new binding and Dialog are built on every tap, so repeated taps show fresh
                // dialogs rather than reusing one.
                val dialogBinding = ActivityLauncherBinding.inflate(LayoutInflater.from(context))
                val dialog = Dialog(context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(true)
                dialog.setContentView(dialogBinding.root)

                val window = dialog.window
                // Full width, content height, a transparent background and centered placement
                // leave only the inflated layout's own drawing visible.
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setGravity(Gravity.CENTER)
                // After showing, welcomeDescId is used as a RatingBar, made editable, and
                // preloaded from "ratingKey", which gives 0 stars when nothing has been saved yet.
                dialog.show()
                (dialogBinding.welcomeDescId as RatingBar).setIsIndicator(false)
                (dialogBinding.welcomeDescId as RatingBar).rating=sharedPreferences.getFloat("ratingKey",0f)
                // Tapping swipeAnimation saves the rating. For example, picking 4 stars stores 4.0
                // under "ratingKey", so the next dialog opens at 4. Closing the dialog any other
                // way saves nothing.
                dialogBinding.swipeAnimation.setOnClickListener {
                    val  ratedValue=(dialogBinding.welcomeDescId as RatingBar).rating
                    val sharedPreferencesEditor=sharedPreferences.edit()
                    sharedPreferencesEditor.putFloat("ratingKey",ratedValue)
                    // apply writes to disk in the background, but the in-memory preferences
                    // already hold the new value for the next getFloat.
                    sharedPreferencesEditor.apply()
                    (dialogBinding.welcomeDescId as RatingBar).rating=ratedValue
                    dialog.dismiss()

                }

            }


        }
        else if (position == 9) {

            holder.itemView.setOnClickListener {
                BaseActivity.shouldShowAgain = true
                (context as Activity).camFeedback()
            }
        }
        else if (position == 10) {
            holder.itemView.setOnClickListener {
                BaseActivity.shouldShowAgain = true
                // The link opens through ACTION_VIEW. If no app can handle it or the launch fails,
                // the error is caught and the tap does nothing.
                try {
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/search?q=%22Example%20Studio%22&c=apps&hl=en")
                    )
                    context.startActivity(intent)
                } catch (e: Throwable) {
                }
            }
        } else if (position == 11) {
            holder.itemView.setOnClickListener {
                BaseActivity.shouldShowAgain = true
                context.camPrivacy()
            }
        }

    }

    /**
     * viewType 0 builds an item_settings row in a ViewHolder; any other value builds an
     * item_setting_ad row in an AdViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {

            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_settings, parent, false)
                // Inflating with the parent and attachToRoot false gives the row the
                // RecyclerView's layout params without adding it; RecyclerView attaches it itself
                // later.
                return ViewHolder(ItemSettingsBinding.bind(view))
            }
            else -> {

                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_setting_ad, parent, false)
                return AdViewHolder(ItemSettingAdBinding.bind(view))

            }
        }
    }
}
