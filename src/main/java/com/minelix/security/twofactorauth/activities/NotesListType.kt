/*
 * Gson type token describing an ArrayList of NotesModel elements.
 */
package com.minelix.security.twofactorauth.activities

import com.minelix.security.twofactorauth.ModelClasses.NotesModel
import com.google.gson.reflect.TypeToken

class NotesListType : TypeToken<ArrayList<NotesModel>>() {}
