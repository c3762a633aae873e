/*
 * Handles the confirm button of a delete dialog by removing one saved record from its
 * SharedPreferences list and closing the screen that showed it. classId picks the record kind and
 * the matching activity: 0 notes, 1 credit cards, 2 identities, anything else logins, and o and
 * activity are cast to those types. Each branch reads the JSON list stored under one name, drops
 * the entry equal to o, writes the list back, and removes index s from the activity's in-memory
 * list so storage and screen stay aligned. It then dismisses the dialog, sets
 * BaseActivity.shouldShowAgain and finishes or leaves the activity.
 */
package com.minelix.security.twofactorauth.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.util.Log
import com.minelix.security.twofactorauth.ModelClasses.CreditCardModel
import com.minelix.security.twofactorauth.ModelClasses.IdentitiesModel
import com.minelix.security.twofactorauth.ModelClasses.LoginModelClass
import com.minelix.security.twofactorauth.ModelClasses.NotesModel
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * s carries the record's list position as text, as NotesActivity passes it; it must parse to an
 * index inside the activity's in-memory list, or toInt or removeAt throws.
 */
class ActivityDeleteDialogListener(
    private val o: Any?,
    private val activity: BaseActivity,
    private val s: String,
    private val classId: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (classId) {
            0 -> {
                // A null o skips all storage work below but still dismisses and finishes; an
                // activity of the wrong type for this classId fails the cast on the next line.
                val notesModel = o as NotesModel?
                val notesActivity = activity as NotesActivity
                if (notesModel != null) {
                    // Retrieve the old array list from SharedPreferences
                    val sharedPreferences =
                        notesActivity.getSharedPreferences("NotesData", Context.MODE_PRIVATE)
                    val gson = Gson()
                    // The preferences file and the key share the name NotesData; an absent value
                    // and an empty string both end up as an empty list below.
                    val json = sharedPreferences.getString("NotesData", null)
                    var notesModelList: ArrayList<NotesModel>? = null
                    if (json != null && !json.isEmpty()) {
                        // Malformed JSON is printed and leaves the list null, so it falls back to
                        // empty instead of aborting the delete.
                        try {
                            notesModelList =
                                gson.fromJson(json, NotesListType().type)
                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                        }
                    }
                    if (notesModelList == null) {
                        notesModelList = ArrayList()
                    }

                    // Check if the model exists in the array list and remove it
                    if (notesModelList.contains(notesModel)) {
                        // The list holds new objects built by Gson, never the instance in o, so
                        // the match depends on NotesModel's equals; ArrayList.remove drops only
                        // the first equal entry.
                        notesModelList.remove(notesModel)
                    } else {
                        // A missing entry is only logged; the unchanged list is still written back
                        // and the in-memory entry at s is still removed.
                        Log.d("RemoveModel", "Model $notesModel does not exist.")
                    }

                    // Save the updated array list back to SharedPreferences
                    val updatedSharedPreferences =
                        notesActivity.getSharedPreferences("NotesData", Context.MODE_PRIVATE)
                    val editor = updatedSharedPreferences.edit()
                    val updatedJson = Gson().toJson(notesModelList)
                    editor.putString("NotesData", updatedJson)
                    // apply writes to disk asynchronously, while the preferences object already
                    // returns the new list to later reads in this process.
                    editor.apply()
                    // Removes by position to mirror the stored delete, e.g. three notes and s =
                    // "1" leave two, with the former index 2 now at index 1.
                    notesActivity.oldNotesModel?.removeAt(s.toInt())
                }
                di.dismiss()
                // Reports an empty list once the last note is gone, e.g. deleting s = "0" from a
                // one-note list leaves size 0 and triggers noItemInList(true).
                if (notesActivity.oldNotesModel != null && notesActivity.oldNotesModel!!.size == 0) {
                    NotesActivity.expandCollapseListener?.noItemInList(true)
                }
                // Set before finishing, the same way NotesActivity sets it before it closes itself
                // for editing.
                BaseActivity.shouldShowAgain = true
                notesActivity.finish()
            }

            1 -> {
                // Credit-card branch: the same steps as notes, with CreditCardData as both file
                // and key and CreditCardActivity.oldCreditModel as the in-memory list.
                val cardModel = o as CreditCardModel?
                val creditCardActivity = activity as CreditCardActivity
                if (cardModel != null) {
                    // Retrieve the old array list from SharedPreferences
                    val sharedPreferences =
                        creditCardActivity.getSharedPreferences("CreditCardData", Context.MODE_PRIVATE)
                    val gson = Gson()
                    val json = sharedPreferences.getString("CreditCardData", null)
                    var cardModelList: ArrayList<CreditCardModel>? = null
                    if (json != null && !json.isEmpty()) {
                        try {
                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds CreditCardModel objects rather than generic maps.
                            cardModelList =
                                gson.fromJson(json, object : TypeToken<ArrayList<CreditCardModel>>() {}.type)
                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                        }
                    }
                    if (cardModelList == null) {
                        cardModelList = ArrayList()
                    }

                    // Check if the model exists in the array list and remove it
                    if (cardModelList.contains(cardModel)) {
                        cardModelList.remove(cardModel)
                    } else {
                        Log.d("RemoveModel", "Model $cardModel does not exist.")
                    }

                    // Save the updated array list back to SharedPreferences
                    val updatedSharedPreferences =
                        creditCardActivity.getSharedPreferences("CreditCardData", Context.MODE_PRIVATE)
                    val editor = updatedSharedPreferences.edit()
                    val updatedJson = Gson().toJson(cardModelList)
                    editor.putString("CreditCardData", updatedJson)
                    editor.apply()
                    creditCardActivity.oldCreditModel?.removeAt(s.toInt())
                }
                di.dismiss()
                if (creditCardActivity.oldCreditModel != null && creditCardActivity.oldCreditModel!!.size == 0) {
                    CreditCardActivity.expandCollapseListener?.noItemInList(true)
                }
                BaseActivity.shouldShowAgain = true
                creditCardActivity.finish()
            }

            2 -> {
                // Identities branch: the same storage steps on IdentitiesData, but its in-memory
                // list is IdentitiesActivity.oldNotesModel and it never calls an empty-list
                // listener.
                val identitiesModel = o as IdentitiesModel?
                val identitiesActivity = activity as IdentitiesActivity
                if (identitiesModel != null) {
                    // Retrieve the old array list from SharedPreferences
                    val sharedPreferences =
                        identitiesActivity.getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE)
                    val gson = Gson()
                    val json = sharedPreferences.getString("IdentitiesData", null)
                    var identitiesModelList: ArrayList<IdentitiesModel>? = null
                    if (json != null && !json.isEmpty()) {
                        try {
                            identitiesModelList =
                                gson.fromJson(json, object : TypeToken<ArrayList<IdentitiesModel>>() {}.type)
                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                        }
                    }
                    if (identitiesModelList == null) {
                        identitiesModelList = ArrayList()
                    }

                    // Check if the model exists in the array list and remove it
                    if (identitiesModelList.contains(identitiesModel)) {
                        identitiesModelList.remove(identitiesModel)
                    } else {
                        Log.d("RemoveModel", "Model $identitiesModel does not exist.")
                    }

                    // Save the updated array list back to SharedPreferences
                    val updatedSharedPreferences =
                        identitiesActivity.getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE)
                    val editor = updatedSharedPreferences.edit()
                    val updatedJson = Gson().toJson(identitiesModelList)
                    editor.putString("IdentitiesData", updatedJson)
                    editor.apply()
                    identitiesActivity.oldNotesModel?.removeAt(s.toInt())
                }
                di.dismiss()
                // Both outcomes start MainActivity with intentFrom IDENTITIES, set the flag and
                // finish, so the remaining list size does not change what happens here.
                if (identitiesActivity.oldNotesModel != null && identitiesActivity.oldNotesModel!!.isEmpty()) {
                    identitiesActivity.startActivity(
                        Intent(identitiesActivity, MainActivity::class.java).putExtra("intentFrom", "IDENTITIES")
                    )
                    BaseActivity.shouldShowAgain = true
                    identitiesActivity.finish()
                } else {
                    identitiesActivity.startActivity(
                        Intent(identitiesActivity, MainActivity::class.java).putExtra("intentFrom", "IDENTITIES")
                    )
                    BaseActivity.shouldShowAgain = true
                    identitiesActivity.finish()
                }
            }

            else -> {
                // Fallback for any other classId: login records under LoginData, using
                // LoginPreferenceActivity.oldLoginModel and that activity's companion listener.
                val loginModelClass = o as LoginModelClass?
                val loginPreferenceActivity = activity as LoginPreferenceActivity
                if (loginModelClass != null) {
                    // Retrieve the old array list from SharedPreferences
                    val sharedPreferences =
                        loginPreferenceActivity.getSharedPreferences("LoginData", Context.MODE_PRIVATE)
                    val gson = Gson()
                    val json = sharedPreferences.getString("LoginData", null)
                    var loginModelList: ArrayList<LoginModelClass>? = null
                    if (json != null && !json.isEmpty()) {
                        try {
                            loginModelList =
                                gson.fromJson(json, object : TypeToken<ArrayList<LoginModelClass>>() {}.type)
                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                        }
                    }
                    if (loginModelList == null) {
                        loginModelList = ArrayList()
                    }

                    // Check if the model exists in the array list and remove it
                    if (loginModelList.contains(loginModelClass)) {
                        loginModelList.remove(loginModelClass)
                    } else {
                        Log.d("RemoveModel", "Model $loginModelClass does not exist.")
                    }

                    // Save the updated array list back to SharedPreferences
                    val updatedSharedPreferences =
                        loginPreferenceActivity.getSharedPreferences("LoginData", Context.MODE_PRIVATE)
                    val editor = updatedSharedPreferences.edit()
                    val updatedJson = Gson().toJson(loginModelList)
                    editor.putString("LoginData", updatedJson)
                    editor.apply()
                    loginPreferenceActivity.oldLoginModel?.removeAt(s.toInt())
                }
                di.dismiss()
                if (loginPreferenceActivity.oldLoginModel != null && loginPreferenceActivity.oldLoginModel!!.size == 0) {
                    LoginPreferenceActivity.expandCollapseListener?.noItemInList(true)
                }
                BaseActivity.shouldShowAgain = true
                loginPreferenceActivity.finish()
            }
        }
    }
}
