/*
 * Saves the form values passed in from LoginPreferenceActivity into the "LoginData" preference
 * list, as a function object that ignores its argument. A null pos adds a new record at the front
 * of the list and opens MainActivity. Otherwise, it finds the activity's stored record at pos in a
 * freshly read list and replaces it in place. Both paths re-read and re-parse the stored JSON
 * before writing, and both finish the activity.
 */
package com.minelix.security.twofactorauth.activities

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import com.minelix.security.twofactorauth.ModelClasses.LoginModelClass
import com.minelix.security.twofactorauth.ModelClasses.LoginTypeDataClass
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import java.util.UUID

class SaveLoginAction(
    private val pos: String?,
    private val ltdc: LoginTypeDataClass?,
    private val name: String,
    private val email: String,
    private val password: String,
    private val website: String,
    private val notes: String,
    private val activity: LoginPreferenceActivity
): (Any?) -> Unit {
    /**
     * The argument is never read; the activity calls this with null.
     */
    override fun invoke(valueEmpty: Any?) {

        if (pos == null) {
            // A new record takes its image from the picked login type, or null when there was
            // none.
            val img = ltdc?.icon


            // Each save gets a fresh random UUID as its first field.
            val model = LoginModelClass(
                UUID.randomUUID().toString(),
                name,
                email,
                password,
                website,
                notes,
                img,
                false
            )

            val sp = activity.getSharedPreferences("LoginData", Context.MODE_PRIVATE)
            val gson = Gson()
            val json = sp.getString("LoginData", null)
            var oldLoginModel: ArrayList<LoginModelClass>? = ArrayList()
            try {
                if (!TextUtils.isEmpty(json)) {
                    val token: TypeToken<ArrayList<LoginModelClass>?> =
                        object : TypeToken<ArrayList<LoginModelClass>?>() {}
                    oldLoginModel = gson.fromJson(json, token.getType())
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
            if (oldLoginModel == null) {
                oldLoginModel = ArrayList()
            }
            // If an equal record is already stored, it is moved to the front as this model; either
            // way the new record ends up at index 0.
            if (oldLoginModel.contains(model)) {
                val index = oldLoginModel.indexOf(model)
                oldLoginModel.removeAt(index)
                oldLoginModel.add(0, model)
            } else {
                oldLoginModel.add(0, model)
            }

            val sharedPreferences =
                activity.getSharedPreferences("LoginData", Context.MODE_PRIVATE)
            val sharedPrefEditor = sharedPreferences.edit()

            sharedPrefEditor.putString("LoginData", Gson().toJson(oldLoginModel))
            sharedPrefEditor.apply()
            BaseActivity.shouldShowAgain = true
            val mainIntent =
                Intent(activity, MainActivity::class.java)
            // The "LOGIN" extra tells MainActivity where it was opened from; this activity then
            // finishes.
            mainIntent.putExtra("intentFrom", "LOGIN")
            activity.startActivity(mainIntent)
            activity.finish()

        } else {

            // An edited record keeps the image of the record it replaces, taken from the
            // activity's list parsed in onCreate; a non-numeric pos makes toInt throw.
            val img = activity.oldLoginModel?.get(pos.toInt())?.drawable


            val model = LoginModelClass(
                UUID.randomUUID().toString(),
                name,
                email,
                password,
                website,
                notes,
                img,
                false
            )

            val oldModel = activity.oldLoginModel?.get(pos.toInt())


            val sp = activity.getSharedPreferences("LoginData", Context.MODE_PRIVATE)
            val gson = Gson()
            val json = sp.getString("LoginData", null)
            var oldLoginModel: ArrayList<LoginModelClass>? = ArrayList()
            try {
                if (!TextUtils.isEmpty(json)) {
                    val token: TypeToken<ArrayList<LoginModelClass>?> =
                        object : TypeToken<ArrayList<LoginModelClass>?>() {}
                    oldLoginModel = gson.fromJson(json, token.getType())
                }
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
            if (oldLoginModel == null) {
                oldLoginModel = ArrayList()
            }
            Log.d("TAG_exists", "updateModel: position $pos of ${oldLoginModel.size}")

            // Matching uses LoginModelClass equality against the freshly read list, so the edited
            // record keeps its position, for example staying at index 2 of 5.
            val index = oldLoginModel.indexOf(oldModel)
            if (index != -1) {
                oldLoginModel[index] = model

                val sharedPreferences =
                    activity.getSharedPreferences("LoginData", Context.MODE_PRIVATE)
                val sharedPrefEditor = sharedPreferences.edit()

                sharedPrefEditor.putString("LoginData", Gson().toJson(oldLoginModel))
                sharedPrefEditor.apply()
            } else
                Log.d("UpdateModel", "Model at position $pos does not exist.")

            BaseActivity.shouldShowAgain = true
            activity.finish()
        }
    }
}
