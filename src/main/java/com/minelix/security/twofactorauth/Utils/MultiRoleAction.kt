/*
 * Runs one of several UI actions chosen by an integer id, casting the two stored values to
 * whatever that branch expects. Branch 0 hands a value to an observer only if a SingleLiveEvent's
 * pending flag can be cleared. Branches 1 and 4 build a credit card or a note from the activity's
 * input fields and write it into a Gson-encoded list kept in SharedPreferences: a new item goes in
 * at the front, and an edit replaces the stored item equal to the old model picked by a position
 * string. The remaining branches save an account entry off the main thread, open an image chooser,
 * or start another activity.
 */
package com.minelix.security.twofactorauth.Utils

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.Observer
import com.minelix.security.twofactorauth.Fragments.HomeFragment
import com.minelix.security.twofactorauth.ModelClasses.AccountEntry
import com.minelix.security.twofactorauth.ModelClasses.CreditCardModel
import com.minelix.security.twofactorauth.ModelClasses.LoginTypeDataClass
import com.minelix.security.twofactorauth.ModelClasses.NotesModel
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.activities.BaseActivity
import com.minelix.security.twofactorauth.activities.CreditCardActivity
import com.minelix.security.twofactorauth.activities.CreditCardListType
import com.minelix.security.twofactorauth.activities.EditEntryActivity
import com.minelix.security.twofactorauth.activities.LoginPreferenceActivity
import com.minelix.security.twofactorauth.activities.MainActivity
import com.minelix.security.twofactorauth.activities.NotesActivity
import com.minelix.security.twofactorauth.activities.NotesListType
import com.minelix.security.twofactorauth.adapters.LoginAccAdapter
import com.minelix.security.twofactorauth.adapters.NotesAdapter
import com.minelix.security.twofactorauth.adapters.storedIndex
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

// Shared callback whose behaviour is selected by classId; f0 and f1 hold the captured values.
class MultiRoleAction(
    private val classId: Int,
    private val f0: Any?,
    private val f1: Any?,
) : Function1<Any?, Unit> {
    /**
     * Only branch 0 reads p1; every other branch acts solely on f0 and f1.
     */
    override fun invoke(p1: Any?): Unit = when (classId) {
        0 -> {
            val event = f0 as SingleLiveEvent<*>
            @Suppress("UNCHECKED_CAST")
            val observer = f1 as Observer<Any?>
            // compareAndSet flips pending from true to false in one atomic step, so after a single
            // setValue only the first wrapped observer to get here receives the value, and any
            // later call sees false and is skipped.
            if (event.pending.compareAndSet(true, false)) observer.onChanged(p1)
            Unit
        }

        1->{
            val activity = f0 as CreditCardActivity
            // A null position means a new card, while a non-null one is the index, as text, of the
            // card being edited in activity.oldCreditModel.
            val updateModelPosition = f1 as String?
            val CompanyName=activity.binding.creditName.text.toString()
            val HolderName=activity.binding.creditHolder.text.toString()
            val CreditNumber=activity.binding.creditNumber.text.toString()
            val Type=activity.binding.creditType.text.toString()
            val Expiry=activity.binding.creditExpiry.text.toString()
            val PIN=activity.binding.creditPin.text.toString()
            val Postal=activity.binding.creditPostalCode.text.toString()
            val Notes=activity.binding.creditNotes.text.toString()
            // Each save gets a fresh random id, edits included, so an edited card is stored under
            // a new id in place of the old one.
            val creditModel= CreditCardModel(UUID.randomUUID()
                .toString(),CompanyName,
                HolderName,
                CreditNumber,
                Type,
                Expiry,
                PIN,
                Postal,
                Notes
            )
            if (updateModelPosition==null) {
                val sharedPreferences =
                    activity.getSharedPreferences("CreditCardData", Context.MODE_PRIVATE)
                val gson = Gson()
                val creditListJson = sharedPreferences.getString("CreditCardData", null)
                var creditList: ArrayList<CreditCardModel?>? = null
                // A missing or empty stored string leaves the list null, and malformed JSON is
                // printed and also leaves it null, so the fallback below starts from an empty
                // list.
                if (creditListJson != null && creditListJson.isNotEmpty()) {
                    // This Type is what Gson is given so the JSON is read back as a list of cards.
                    val type = CreditCardListType().type

                    try {
                        creditList = gson.fromJson(creditListJson, type)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                    }
                }

                creditList = creditList ?: ArrayList()

                // A card that equals the new one is moved to the front rather than added twice,
                // and otherwise the card is prepended, so the latest card is kept at index 0.
                if (creditList.contains(creditModel)) {
                    creditList.removeAt(creditList.indexOf(creditModel))
                    creditList.add(0, creditModel)
                } else {
                    creditList.add(0, creditModel)
                }

                val editor =
                    activity.getSharedPreferences("CreditCardData", Context.MODE_PRIVATE).edit()
                // The whole list is serialized again and stored under the same key it was read
                // from, and apply() writes it in the background.
                editor.putString("CreditCardData", Gson().toJson(creditList))
                editor.apply()
                BaseActivity.shouldShowAgain = true
                activity.startActivity(
                    Intent(
                        activity,
                        MainActivity::class.java
                    ).putExtra("intentFrom", "CREDIT")
                )
                activity.finish()
            }else{
                // toInt() throws NumberFormatException on a non-numeric position, and a null
                // oldCreditModel makes model null.
                val model=activity.oldCreditModel?.get(updateModelPosition.toInt())

                val sharedPreferences =
                    activity.getSharedPreferences("CreditCardData", Context.MODE_PRIVATE)
                val gson = Gson()
                val cardListJson = sharedPreferences.getString("CreditCardData", null)
                var cardList: ArrayList<CreditCardModel?>? = null
                if (cardListJson != null && cardListJson.isNotEmpty()) {
                    val type = CreditCardListType().type

                    try {
                        cardList = gson.fromJson(cardListJson, type)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                    }
                }

                cardList = cardList ?: ArrayList()
                Log.d("TAG_exists", "updateModel: ${cardList!![0]} \n$model")
                // The stored card is found by equality with the model the form was opened with and
                // overwritten in place, so it keeps its position; if nothing matches, nothing is
                // written, but the activity still finishes.
                val indexToRemove = cardList.indexOf(model)
                if (indexToRemove != -1) {
                    cardList[indexToRemove] = creditModel
                    val editor =
                        activity.getSharedPreferences("CreditCardData", Context.MODE_PRIVATE).edit()
                    editor.putString("CreditCardData", Gson().toJson(cardList))
                    editor.apply()

                } else {
                    Log.d("UpdateModel", "Model $model does not exist.")
                }
                BaseActivity.shouldShowAgain =
                    true
                // Unlike the new-card path, no MainActivity is started here, and the form just
                // closes.
                activity.finish()
            }
            Unit
        }

        2->{
            // Here the activity is f1 and the data f0, the reverse of the other branches.
            val activity=f1 as EditEntryActivity
            val model=f0 as AccountEntry
            // saveAccountEntry runs on the IO dispatcher in GlobalScope, so invoke returns before
            // the save completes and the work is not tied to the activity's lifetime.
            GlobalScope.launch(Dispatchers.IO) {
                activity.saveAccountEntry(model)
            }
            Unit
        }

        3 -> {
            val activity = f0 as MainActivity
            val fragment = f1 as HomeFragment
            // The fragment is stored on the activity before the chooser is launched.
            activity.homeFragment = fragment
            val selectPictureIntent = Intent(Intent.ACTION_PICK)
            selectPictureIntent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"
            )
            val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
            BaseActivity.shouldShowAgain =
                true
            getContentIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
            getContentIntent.type = "image/*"
            // The chooser offers ACTION_PICK on the gallery images, with GET_CONTENT as an extra
            // choice. Multiple selection is turned off.
            val chooserIntent = Intent.createChooser(selectPictureIntent, activity.getString(R.string.select_picture))
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(getContentIntent))
            // The picked image comes back through the activity's codeScanResultLauncher.
            activity.codeScanResultLauncher.launch(chooserIntent)
        }

        4->{
            val activity=f0 as NotesActivity
            val updateModelPosition=f1 as String?
            val title=activity.binding.notesNameId.text.toString()
            val Notes=activity.binding.noteValueId.text.toString()
            val notesModel=NotesModel(UUID.randomUUID().toString(),title,Notes)
            // The test is the reverse of the card branch: here a non-null position means an edit.
            if (updateModelPosition!=null) {
                val model = activity.oldNotesModel?.get(updateModelPosition.toInt())

                val sharedPreferences =
                    activity.getSharedPreferences("NotesData", Context.MODE_PRIVATE)
                val gson = Gson()
                val notesListJson = sharedPreferences.getString("NotesData", null)
                var notesList: ArrayList<NotesModel?>? = null
                if (notesListJson != null && notesListJson.isNotEmpty()) {
                    val type = NotesListType().type

                    try {
                        notesList = gson.fromJson(notesListJson, type)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                    }
                }

                notesList = notesList ?: ArrayList()
                Log.d("TAG_exists", "updateModel: ${notesList!![0]} \n$model")
                // As with cards, the matching note is replaced in place under a new id, and
                // nothing is written when no stored note equals the old model.
                val indexToRemove = notesList.indexOf(model)
                if (indexToRemove != -1) {
                    notesList[indexToRemove] = notesModel
                    val editor =
                        activity.getSharedPreferences("NotesData", Context.MODE_PRIVATE).edit()
                    editor.putString("NotesData", Gson().toJson(notesList))
                    editor.apply()
                } else {
                    Log.d("UpdateModel", "Model $model does not exist.")
                }
                BaseActivity.shouldShowAgain = true
                activity.finish()
            }else{
                val sharedPreferences =
                    activity.getSharedPreferences("NotesData", Context.MODE_PRIVATE)
                val gson = Gson()
                val notesListJson = sharedPreferences.getString("NotesData", null)
                var notesList: ArrayList<NotesModel?>? = null
                if (notesListJson != null && notesListJson.isNotEmpty()) {
                    val type = NotesListType().type

                    try {
                        notesList = gson.fromJson(notesListJson, type)
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                    }
                }

                notesList = notesList ?: ArrayList()

                // A new note goes to the front, and a note equal to it is moved there instead of
                // being duplicated.
                if (notesList.contains(notesModel)) {
                    notesList.removeAt(notesList.indexOf(notesModel))
                    notesList.add(0, notesModel)
                } else {
                    notesList.add(0, notesModel)
                }

                val editor =
                    activity.getSharedPreferences("NotesData", Context.MODE_PRIVATE).edit()
                editor.putString("NotesData", Gson().toJson(notesList))
                editor.apply()
                // MainActivity is started with intentFrom NOTES before shouldShowAgain is set, the
                // opposite order to the card path, and both happen before finish().
                activity.startActivity(
                    Intent(
                        activity,
                        MainActivity::class.java
                    ).putExtra("intentFrom", "NOTES")
                )
                BaseActivity.shouldShowAgain = true
                activity.finish()
            }
            Unit
        }

        5 -> {
            val adapter = f0 as LoginAccAdapter
            val ltdc = f1 as LoginTypeDataClass
            // adapter.ctxt must be a MainActivity or the cast throws, and the LoginTypeDataClass
            // travels as the itemLoginAccount extra.
            val context = adapter.ctxt
            (adapter.ctxt as MainActivity).startActivity(
                Intent(
                    context,
                    LoginPreferenceActivity::class.java
                ).putExtra("itemLoginAccount", ltdc)
            )

        }

        else -> {
            // Every classId other than 0 through 5, negatives included, ends up here, so a wrong
            // id shows up as a ClassCastException on these casts.
            val adapter = f0 as NotesAdapter
            val note = f1 as NotesModel
            val context = adapter.ctxt
            val activity = context as BaseActivity
            // The adapter's listener goes to NotesActivity through a static setter, not through
            // the intent, before the activity is started.
            NotesActivity.setExpandCollapseListener(adapter.expandCollapseListener)
            NotesActivity()
            val intent = Intent(context, NotesActivity::class.java)
            // The note's index in the stored list, sent as text.
            intent.putExtra("position", context.storedIndex("NotesData", note.id).toString())
            intent.putExtra("noteName", "fromadapter")
            activity.startActivity(intent)
            Unit
        }
    }
}
