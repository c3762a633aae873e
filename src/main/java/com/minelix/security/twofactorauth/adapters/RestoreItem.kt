/*
 * Puts a restored identity back into the adapter and rewrites the identities list saved in
 * SharedPreferences. All of the work runs on the main dispatcher, because it changes adapter data
 * and notifies the RecyclerView.
 */
package com.minelix.security.twofactorauth.adapters

import android.annotation.SuppressLint
import android.content.Context
import com.minelix.security.twofactorauth.ModelClasses.IdentitiesModel
import com.minelix.security.twofactorauth.activities.MainActivity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun IdentitiesAdapter.restoreItem(
    position: Int,
    deleteItem: IdentitiesModel,
    restoreItem: IdentitiesModel,) {
    withContext(Dispatchers.Main) {
        // Add the restored item to the end of the list and notify the adapter
        val insertAt = filteredList?.size ?: 0
        val newList = filteredList?.toMutableList()
        newList?.add(insertAt, restoreItem)
        filteredList = newList
        // identitiesList also gets the item, and after the copy above the two lists are separate
        // objects.
        identitiesList.add(restoreItem)
        notifyItemInserted(insertAt)

            // Update the SharedPreferences value with the new list
            val context = this@restoreItem.ctxt as MainActivity
            @SuppressLint("CommitPrefEdits") val editor =
                context.getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE).edit()
            val gson = Gson()
            val json = context.getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE)
                .getString("IdentitiesData", null)
            // Missing, empty or malformed JSON yields an empty list.
            var favItems: ArrayList<IdentitiesModel>? = null
            if (json != null && json.isNotEmpty()) {
                favItems = try {
                    gson.fromJson(json, IdentitiesModelListToken().type)
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                    null
                }
            }
            if (favItems == null) {
                favItems = ArrayList()
            }
            // The stored list gets deleteItem, not restoreItem, at index 0. With B, [A,B] becomes
            // [B,A]; with C, it becomes [C,A,B].
            favItems.apply {
                if (contains(deleteItem)) {
                    val index = this.indexOf(deleteItem)
                    this.removeAt(index)
                    this.add(0, deleteItem)
                } else {
                    add(0, deleteItem)
                }
            }
            // apply writes the change asynchronously.
            editor.putString("IdentitiesData", Gson().toJson(favItems))
            editor.apply()
        // If a listener is set, it is told noItemInList(false) once the row is back.
        expandCollapseListener?.noItemInList(false)
    }
}
