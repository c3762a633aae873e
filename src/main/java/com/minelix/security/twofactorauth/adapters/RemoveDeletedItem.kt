/*
 * Undoes a deletion. It finds the Recently deleted record whose itemId equals the identity's id,
 * rebuilds the identity from that record's JSON, puts it back through restoreItem and then deletes
 * the record. When no record matches, nothing changes. The adapter's context must be a
 * MainActivity.
 */
package com.minelix.security.twofactorauth.adapters

import com.minelix.security.twofactorauth.ModelClasses.IdentitiesModel
import com.minelix.security.twofactorauth.activities.MainActivity
import com.google.gson.Gson

suspend fun IdentitiesAdapter.removeDeletedItem(identity: IdentitiesModel, gson: Gson, pos: Int, removedItem: IdentitiesModel){
    val context = this.ctxt as MainActivity
    val deletedItems = context.accountEntryDao.getAllDeletedItems()
    // Only the first matching record is used.
    val item = deletedItems.firstOrNull { it.itemId == identity.id }
    if (item != null) {
        val deletedItem =  gson.fromJson(item.item, IdentitiesModel::class.java)
        restoreItem(pos, removedItem, deletedItem)
        ((this.ctxt) as MainActivity).accountEntryDao.deleteDeletedItem(item)
    }
}
