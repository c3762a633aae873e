/*
 * Records a deleted note in the deleted-items table, tagged with the note's id and the
 * "NotesModelClasskey" type, so DeleteClickListener can find it by itemId.
 */
package com.minelix.security.twofactorauth.adapters

import com.minelix.security.twofactorauth.ModelClasses.DeletedItem
import com.minelix.security.twofactorauth.ModelClasses.NotesModel
import com.minelix.security.twofactorauth.activities.MainActivity

class NotesDeleteInsert(private val note: NotesModel, private val itemJson: String?,  private val adapter: NotesAdapter) {
    suspend operator fun invoke() {
        val deletedItem = DeletedItem(itemId = note.id, item = itemJson!!, modelType = "NotesModelClasskey")
        (adapter.ctxt as MainActivity).accountEntryDao.insertDeletedItem(deletedItem)


    }
}
