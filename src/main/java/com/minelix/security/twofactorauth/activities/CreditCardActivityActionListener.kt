/*
 * Carries out the form's three actions, chosen by classId. Id 0 starts an editable copy of the
 * activity for the same position. Id 1 asks for confirmation and then removes the record. Any
 * other id checks the required fields and stores a new or replaced record, but only after the
 * interstitial call runs the save callback. Every write reloads the full list from preferences,
 * changes it and writes it all back as JSON, and then asks the static listener to reload.
 */
package com.minelix.security.twofactorauth.activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View

import com.minelix.security.twofactorauth.ModelClasses.CreditCardModel
import com.minelix.security.twofactorauth.R
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.lang.reflect.Type
import java.util.UUID

class CreditCardActivityActionListener(private val activity: CreditCardActivity, private val pos: String?,private val classId: Int = 1):View.OnClickListener{
    override fun onClick(view: View?) {
        when(classId) {
            0 -> {
                val intent: Intent = Intent(
                    activity,
                    CreditCardActivity::class.java
                )
                    .putExtra("intentFrom", "fromEdit")
                    .putExtra("pos", pos)
                // Request code 1 makes CreditCardActivity's override finish the current view-mode
                // screen.
                activity.startActivityForResult(intent, 1)
            }
            1 -> {
                if (pos != null) {

                    var deleteModel : CreditCardModel? = null
                    if (activity.oldCreditModel != null){
                        // The record is read from the list the activity loaded in onCreate, not
                        // from storage at the moment of the click.
                        deleteModel = activity.oldCreditModel!![Integer.parseInt(pos)]
                    }

                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(R.string.confirm_deletion))
                    builder.setMessage(activity.getString(R.string.sure_deletion_desc))
                    builder.setPositiveButton(activity.getString(R.string.yes)) { dialog, which ->
                        val models = loadModels(CreditCardListType().type)
                        // ArrayList.remove(Object) matches by CreditCardModel.equals on a freshly
                        // parsed list rather than by index, and it leaves the list unchanged when
                        // nothing matches.
                        models.remove(deleteModel)
                        saveModels(models)
                        activity.finish()
                        CreditCardActivity.expandCollapseListener?.reload()
                    }
                    builder.setNegativeButton(activity.getString(R.string.no)) { dialog, which -> }

                    builder.create().show()
                }
            }
            else -> {
                // Card number, type, expiry and PIN are required and are checked in that order;
                // only the first empty field gets the error and focus. Name, holder, postal code
                // and notes may be blank.
                if (activity.binding.creditNumber.text.toString().isEmpty())
                {
                    var empty = activity.getString(R.string.emptyField)
                    activity.binding.creditNumber.error = empty
                    activity.binding.creditNumber.requestFocus()
                } else if (activity.binding.creditType.text.toString().isEmpty()){
                    var empty = activity.getString(R.string.emptyField)
                    activity.binding.creditType.error = empty
                    activity.binding.creditType.requestFocus()
                } else if (activity.binding.creditExpiry.text.toString().isEmpty()){
                    var empty = activity.getString(R.string.emptyField)
                    activity.binding.creditExpiry.error = empty
                    activity.binding.creditExpiry.requestFocus()
                } else if (activity.binding.creditPin.text.toString().isEmpty()){
                    var empty = activity.getString(R.string.emptyField)
                    activity.binding.creditPin.error = empty
                    activity.binding.creditPin.requestFocus()
                } else
                {
                    // Adds a new card, or replaces the one at the given position when editing
                    val createwalletfunctions = {
                        val model = CreditCardModel(
                            UUID.randomUUID().toString(),
                            activity.binding.creditName.text.toString(),
                            activity.binding.creditHolder.text.toString(),
                            activity.binding.creditNumber.text.toString(),
                            activity.binding.creditType.text.toString(),
                            activity.binding.creditExpiry.text.toString(),
                            activity.binding.creditPin.text.toString(),
                            activity.binding.creditPostalCode.text.toString(),
                            activity.binding.creditNotes.text.toString()
                        )
                        if (pos == null) {
                            // New records are appended, so an entry's position is its index in the
                            // saved array.
                            val models = loadModels(CreditCardListType().type)
                            models.add(model)
                            saveModels(models)
                        } else {
                            val models = loadModels(CreditCardListType().type)
                            // Editing overwrites the slot at pos with a model that carries a
                            // freshly generated UUID, so the record's id changes on every save.
                            models[pos.toInt()] = model
                            saveModels(models)
                        }
                        BaseActivity.shouldShowAgain = true
                        CreditCardActivity.expandCollapseListener?.reload()
                        activity.finish()
                    }
                    // Nothing is written until forceShowInterstitial invokes this callback.
                    activity.forceShowInterstitial({ createwalletfunctions.invoke() })
                }
            }
        }
    }

    /**
     * Returns an empty list when the key is missing, the string is empty or the JSON fails to
     * parse, so callers always get a mutable list.
     */
    private fun loadModels(type: Type): ArrayList<CreditCardModel?> {
        val sharedPreferences = activity.getSharedPreferences("CreditCardData", Context.MODE_PRIVATE)
        val json = sharedPreferences.getString("CreditCardData", null)
        var models: ArrayList<CreditCardModel?>? = null
        if (json != null && json.isNotEmpty()) {
            try {
                models = Gson().fromJson(json, type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }
        return models ?: ArrayList()
    }

    /**
     * Replaces the whole stored list in one string; apply() commits to disk in the background.
     */
    private fun saveModels(models: ArrayList<CreditCardModel?>) {
        activity.getSharedPreferences("CreditCardData", Context.MODE_PRIVATE)
            .edit()
            .putString("CreditCardData", Gson().toJson(models))
            .apply()
    }
}
