/*
 * Gson type token for reading the stored "NotesData" note list.
 */
package com.minelix.security.twofactorauth.adapters

import com.minelix.security.twofactorauth.ModelClasses.NotesModel
import com.google.gson.reflect.TypeToken

class NotesRemoveListToken : TypeToken<ArrayList<NotesModel>?>()
