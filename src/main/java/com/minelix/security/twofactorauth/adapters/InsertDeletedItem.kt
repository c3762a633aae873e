/*
 * Records a removed identity in the Recently deleted store held by MainActivity's accountEntryDao.
 * insertDeletedItem wraps the identity's id and the given JSON in a DeletedItem tagged with a
 * fixed model type. deleteItemBlock packs that call into a coroutine block.
 */
package com.minelix.security.twofactorauth.adapters

import com.minelix.security.twofactorauth.ModelClasses.DeletedItem
import com.minelix.security.twofactorauth.ModelClasses.IdentitiesModel
import com.minelix.security.twofactorauth.activities.MainActivity
import kotlinx.coroutines.CoroutineScope

suspend fun IdentitiesAdapter.insertDeletedItem(identity: IdentitiesModel, favJson: String){
    val deletedItem = DeletedItem(
        itemId = identity.id,
        item = favJson,
        modelType = "IdentitiesModelClasskey"
    )
    // The adapter's context must be a MainActivity, or this cast throws.
    val context = this.ctxt as MainActivity
    context.accountEntryDao.insertDeletedItem(deletedItem)
}

/** Swipe-delete block of the identities list: records the identity in Recently deleted. */
fun deleteItemBlock(identity: IdentitiesModel, json: String, adapter: IdentitiesAdapter): suspend CoroutineScope.() -> Unit =
    { adapter.insertDeletedItem(identity, json) }
