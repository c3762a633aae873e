package com.minelix.security.twofactorauth.activities

import com.minelix.security.twofactorauth.ModelClasses.NotesModel
import com.google.gson.reflect.TypeToken

/**
 * Same generic type as NotesActivityAddModelType. Used when the notes screen loads its list.
 */
class NotesActivityUpdateModelType : TypeToken<ArrayList<NotesModel>>() {}
