/*
 * Lists login account types with an icon and a name, and reports each tap to the AdInListCallback.
 * It can insert one native ad row at adapter position 2. That slot exists only when isAdShown is
 * true, the device reports an active Wi-Fi, cellular, Ethernet or Bluetooth network, and the list
 * has at least two items. getItemCount, getItemViewType and onBindViewHolder each query
 * connectivity themselves. onBindViewHolder moves positions past the slot back by one to reach the
 * data index. Rows are read from filteredList, and filtering goes through a single filter object.
 */
package com.minelix.security.twofactorauth.adapters

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.minelix.security.twofactorauth.Interfaces.AdInListCallback
import com.minelix.security.twofactorauth.ModelClasses.LoginTypeDataClass
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.databinding.ItemIconBinding
import com.minelix.security.twofactorauth.databinding.ItemLoginTypeBindingBinding

/**
 * ctxt may be null. In that case no ConnectivityManager is obtained, the device counts as offline
 * and no ad slot appears.
 */
class LoginAccAdapter(
    val ctxt: Context?,
    var accList: ArrayList<LoginTypeDataClass>?,
    val listener: AdInListCallback,
    val isAdShown: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Created once and returned by every getFilter call. It receives 5 and this adapter.
     */
    private val filter = EntryAdapter.ListFilter(
        5, this
    )
    /**
     * Holds the binding of the most recently created normal row; bind uses each holder's own
     * binding.
     */
    lateinit var binding: ItemIconBinding
    /**
     * onCreateViewHolder inflates the ad holder for any view type other than VIEW_TYPE_NORMAL.
     */
    val VIEW_TYPE_AD = 2;

    override fun getFilter(): Filter {
        return filter
    }


    private val VIEW_TYPE_NORMAL = 0

    /**
     * Starts as the same list object as accList. A null list gives zero rows.
     */
    var filteredList: List<LoginTypeDataClass>? = accList

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        var internetAvailable = false

        if (viewType == VIEW_TYPE_NORMAL) {

            // Shadows the parameter so it can be turned into a data index while the adapter
            // position stays unchanged.
            var position = position

            if (isAdShown) {

                // Items after the ad slot map to one index earlier in the list
                if (position > 2) {

                    // Example with 5 items while online: the count is 6. Positions 0 and 1 show
                    // items 0 and 1, position 2 is the ad, and positions 3 to 5 show items 2 to 4.
                    // When offline there is no slot and no shift.
                    val connectivityManager =
                        ctxt?.let { it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
                    val network = connectivityManager?.activeNetwork
                    val networkCapabilities =
                        network?.let { connectivityManager?.getNetworkCapabilities(it) }

                    val isNetworkAvailable =
                        network != null && networkCapabilities != null && (networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_WIFI
                        ) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_CELLULAR
                        ) || networkCapabilities.hasTransport(
                            NetworkCapabilities.TRANSPORT_ETHERNET
                        ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                    if (isNetworkAvailable) {

                        internetAvailable = true

                    } else {
                        internetAvailable = false
                    }


                    if (internetAvailable) {
                        position -= 1
                    }

                }
            }


            // The cast holds because VIEW_TYPE_NORMAL always creates a ViewHolder.
            holder as ViewHolder
            val loginType = filteredList?.get(position)
            // A null filteredList yields a null loginType, so nothing is set on the row.
            loginType?.let {

                holder.binding.loginImgId.setImageDrawable(ctxt?.getDrawable(loginType.icon))
                holder.binding.titleId.text =
                    loginType.name

                // The tap passes this row's LoginTypeDataClass to the listener.
                holder.itemView.setOnClickListener {
                    listener.loginItemClicked(loginType)
                }


            }
        } else if (getItemViewType(position) == VIEW_TYPE_AD) {
            val holderNativeAd = holder as HolderNativeAd

            // Connectivity is checked again at bind time, so no ad request is made for a slot
            // bound while offline.
            if (isAdShown) {
                val connectivityManager =
                    ctxt?.let { it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
                val network = connectivityManager?.activeNetwork
                val networkCapabilities =
                    network?.let { connectivityManager?.getNetworkCapabilities(it) }

                val isNetworkAvailable =
                    network != null && networkCapabilities != null && (networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI
                    ) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET
                    ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                if (isNetworkAvailable) {

                    internetAvailable = true

                } else {
                    internetAvailable = false
                }



                if (internetAvailable) {
                    // The listener is handed the ad holder and fills it.
                    listener.shouldShowLoginTypeAd(holderNativeAd)
                }
            }


        }


    }

    override fun getItemCount(): Int {


        // A null filteredList counts as zero rows.
        var count = filteredList?.size ?: 0

        if (isAdShown) {

            val connectivityManager =
                ctxt?.let { it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
            val network = connectivityManager?.activeNetwork
            val networkCapabilities =
                network?.let { connectivityManager?.getNetworkCapabilities(it) }

            val isNetworkAvailable =
                network != null && networkCapabilities != null && (networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) || networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ) || networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_ETHERNET
                ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
            // When offline the plain data count is returned, with no ad slot.
            if (!isNetworkAvailable) {

                return count

            }

            // One extra slot for the native ad once the list has at least two items
            if (count >= 2) {
                // For example, 1 item stays at a count of 1, while 2 items become 3, with the ad
                // as the third row.
                count++
            }


        }

        return count
    }

    /**
     * Position 2 is the ad only when isAdShown is true and the device is online. While online with
     * two or more items, getItemCount has added that slot, so position 2 exists.
     */
    override fun getItemViewType(position: Int): Int {

        if (isAdShown) {

            val connectivityManager =
                ctxt?.let { it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
            val network = connectivityManager?.activeNetwork
            val networkCapabilities =
                network?.let { connectivityManager?.getNetworkCapabilities(it) }

            val isNetworkAvailable =
                network != null && networkCapabilities != null && (networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_WIFI
                ) || networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_CELLULAR
                ) || networkCapabilities.hasTransport(
                    NetworkCapabilities.TRANSPORT_ETHERNET
                ) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
            if (!isNetworkAvailable) {

                return VIEW_TYPE_NORMAL

            }

            if (position == 2) {
                return VIEW_TYPE_AD
            } else {
                return VIEW_TYPE_NORMAL
            }

        }
        return VIEW_TYPE_NORMAL

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        val holder: RecyclerView.ViewHolder

        // Normal rows use item_icon, and every other type uses the ad layout below.
        if (viewType == VIEW_TYPE_NORMAL) {

            binding = ItemIconBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            holder = ViewHolder(binding)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_login_type_binding, parent, false)
            holder = HolderNativeAd(ItemLoginTypeBindingBinding.bind(view))
        }
        return holder


    }

    /**
     * Holds the ad row's binding, which shouldShowLoginTypeAd receives through the holder.
     */
    class HolderNativeAd(val binding: ItemLoginTypeBindingBinding) :
        RecyclerView.ViewHolder(binding.root)


    /**
     * Normal row holder; bind sets its icon, its title and its click listener.
     */
    class ViewHolder(val binding: ItemIconBinding) : RecyclerView.ViewHolder(binding.root)

}
