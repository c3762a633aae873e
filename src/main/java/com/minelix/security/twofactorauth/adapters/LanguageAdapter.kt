/*
 * Shows a selectable list of languages, each row with its name and flag, and draws the chosen row
 * with a black card stroke. Tapping a row stores its language code and position in the adapter,
 * copies the position to the hosting LanguageActivity, reveals that activity's done button, then
 * redraws every row. When the context is that activity, the same tap also decides about a native
 * ad in the activity's container. It hides the container when offline, when neither config flag is
 * set, or when a purchase exists. Otherwise it displays a preloaded ad or requests one, then sets
 * the activity's isAdLoaded flag so later taps skip that work.
 */
package com.minelix.security.twofactorauth.adapters

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.minelix.security.twofactorauth.AuthenticatorApplication
import com.minelix.security.twofactorauth.Interfaces.SelectedLanguageCallback
import com.minelix.security.twofactorauth.ModelClasses.Language
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.activities.LanguageActivity
import com.minelix.security.twofactorauth.databinding.ItemLanguageBinding
import com.minelix.security.twofactorauth.AdClass.PreloadAdsHolder
import org.melnenor.ads.billings.AppPurchase

/**
 * selectedPosition is the row first drawn as chosen. The callback must be a LanguageActivity,
 * because the tap handler casts it to that type.
 */
class LanguageAdapter(
    val ctxt: Context,
    val languagesList: ArrayList<Language>,
    var selectedPosition: Int,
    callback: SelectedLanguageCallback,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds "en" until a row is tapped; after that it holds the tapped row's code.
     */
    var languageCode = "en"

    val positionListener: SelectedLanguageCallback = callback

    /**
     * Holds the binding of the most recently created row only; binding reads each holder's own
     * binding.
     */
    lateinit var binding: ItemLanguageBinding

    override fun getItemCount() = languagesList.size

    /**
     * The cast to viewHolder holds because onCreateViewHolder creates only that type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LanguageAdapter.viewHolder).binding.languageTitleId.text =
            languagesList[position].languageName
        holder.binding.flagImgId.setImageDrawable(
            languagesList[position].languageDrawable
        )
        holder.itemView.setOnClickListener {

            // The `!!` throws a NullPointerException if the tapped Language has a null code.
            languageCode = languagesList[position].languageCode!!
            // position is the one captured when this row was bound; storing it makes the next bind
            // draw this row as selected.
            selectedPosition = position

            (positionListener as LanguageActivity).selectedPosition = position

            (positionListener).binding.doneBtn.setVisibility(
                View.VISIBLE
            )


            // Rebinds every row so the previous selection loses its black stroke and the tapped
            // row gains it.
            notifyDataSetChanged()


            // Ad handling runs only when the adapter is hosted by LanguageActivity; in any other
            // context a tap only changes the selection.
            if (ctxt is LanguageActivity) {


                // The isPreloading and show flags of this config object decide whether an ad is
                // wanted at all.
                val langugeSecondNative = ctxt.launcherViewModel.repo.langugeSecondNative
                val connectivityManager =
                    ctxt.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val network = connectivityManager.activeNetwork
                val networkCapabilities = network?.let {
                    connectivityManager.getNetworkCapabilities(
                        it
                    )
                }

                // The network counts as usable only if there is an active network whose
                // capabilities report Wi-Fi, cellular, Ethernet or Bluetooth transport; a missing
                // network or missing capabilities counts as offline.
                val isNetworkAvailable =
                    network != null && networkCapabilities != null && (networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET
                    ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                // When offline the container is hidden and isAdLoaded is left unset, so a later
                // tap while online can still try to load the ad.
                if (!isNetworkAvailable) {
                    ctxt.binding.nativeAdCon.visibility = View.GONE
                } else {
                    if (langugeSecondNative.isPreloading || langugeSecondNative.show) {
                        if (!AppPurchase.getInstance().isPurchased) {
                            // If an ad is already loaded nothing is requested, but isAdLoaded is
                            // still set below.
                            if (ctxt.isAdLoaded) {
                            } else {
                                AuthenticatorApplication.adsClass.let {

                                    val connectivityManager =
                                        ctxt.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                                    val network = connectivityManager.activeNetwork
                                    val networkCapabilities = network?.let {
                                        connectivityManager.getNetworkCapabilities(
                                            it
                                        )
                                    }

                                    // This inner check accepts only Wi-Fi or cellular, so a
                                    // connection that is only Ethernet or Bluetooth passes the
                                    // outer check but hides the container here.
                                    val isNetworkAvailable =
                                        network != null && networkCapabilities != null && (networkCapabilities.hasTransport(
                                            NetworkCapabilities.TRANSPORT_WIFI
                                        ) || networkCapabilities.hasTransport(
                                            NetworkCapabilities.TRANSPORT_CELLULAR
                                        ))
                                    if (!isNetworkAvailable) {
                                        ctxt.binding.nativeAdCon.visibility = View.GONE
                                    } else {


                                        val langugeSecondNative =
                                            AuthenticatorApplication.adApplication.languageSecondNative


                                        // With no ad preloaded in the application, a new native ad
                                        // is requested into frLan with the shimmer shown, using
                                        // the langugeNative priority. Otherwise the preloaded ad
                                        // is displayed.
                                        if (langugeSecondNative == null) {
                                            PreloadAdsHolder.getInstance().setPreLoadNativeAd(
                                                ctxt,
                                                ctxt.binding.frLan,
                                                ctxt.binding.nativeAdCon,
                                                ctxt.binding.shim.shimmerContainerNatuve,
                                                "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                                                R.layout.custom_native_max_free_size,
                                                R.layout.custom_media_ad,
                                                ctxt.launcherViewModel.repo.langugeNative.priority
                                            )


                                        } else {
                                            PreloadAdsHolder.getInstance().displayAnyNative(
                                                langugeSecondNative,
                                                ctxt.binding.frLan,
                                                ctxt.binding.nativeAdCon,
                                                ctxt,
                                                ctxt.binding.shim.shimmerContainerNatuve
                                            )
                                        }
                                    }


                                }
                            }
                            // Set after any attempt, including the inner offline hide, so every
                            // later tap skips loading.
                            ctxt.isAdLoaded = true
                        } else {
                            ctxt.binding.nativeAdCon.visibility = View.GONE
                        }
                    } else {
                        ctxt.binding.nativeAdCon.visibility = View.GONE
                    }
                }

            }


        }

        // For example, with selectedPosition 3, row 3 gets a black stroke and every other row gets
        // a white one.
        if (position == selectedPosition) {

            holder.binding.cardAnimationDuration.strokeColor = ctxt.getColor(R.color.black)

        } else {

            holder.binding.cardAnimationDuration.strokeColor = ctxt.getColor(R.color.white)

        }
    }

    /**
     * Inflates item_language for each new row and overwrites the shared binding field.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {

        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        binding = ItemLanguageBinding.bind(view)
        return viewHolder(binding)
    }

    /**
     * Each holder keeps the binding of its own row, which stays valid after the adapter's field is
     * overwritten.
     */
    class viewHolder(val binding: ItemLanguageBinding) : RecyclerView.ViewHolder(binding.root)

}
