/*
 * Shows one stored identity record in a form that can create, view, edit or delete entries in a
 * JSON list kept under the "IdentitiesData" key of the "IdentitiesData" shared preferences.
 * onCreate reads the "pos" and "intentFrom" extras. With pos alone, the record at that index is
 * loaded read-only. With intentFrom as well, the form is editable, and with neither, a blank form
 * creates a new record. Every write reloads the whole list with Gson, changes it in memory and
 * writes it back as one string, while the edit button relaunches this activity with both extras
 * and the overridden startActivityForResult finishes the read-only instance.
 */
package com.minelix.security.twofactorauth.activities

import com.minelix.security.twofactorauth.Utils.MultiRoleCompanion
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.minelix.security.twofactorauth.ModelClasses.IdentitiesModel
import com.minelix.security.twofactorauth.R
import com.minelix.security.twofactorauth.databinding.ActivityIdentitiesBinding
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Calendar
import java.util.UUID
import org.melnenor.ads.SmartAds
import org.melnenor.ads.billings.AppPurchase
import org.melnenor.ads.callbacks.AdCallback

/**
 * Form screen for a single identity; its state lives in the views, in the launch extras captured
 * by the listeners, and in the list read at start.
 */
class IdentitiesActivity : BaseActivity() {
    /**
     * Snapshot of the stored list, read in onCreate only when pos is given; the save and delete
     * handlers use it to find the record that pos pointed to at launch, not at click time.
     */
    var oldNotesModel: ArrayList<IdentitiesModel>? = null
    lateinit var binding: ActivityIdentitiesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIdentitiesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val intent = intent
        // pos is the list index as a decimal string, converted with toInt wherever it is used.
        val pos = intent?.getStringExtra("pos")
        // Any non-null intentFrom value, such as "fromEdit", switches the form into editable mode;
        // the value itself is never compared.
        val intentingFrom= intent?.getStringExtra("intentFrom")
        // The banner needs s?.show to be true, so a null s counts the same as false.
        val s = launcherViewModel.repo.identifySCreen
        // Online means an active network over Wi-Fi, cellular, ethernet or bluetooth
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = manager.activeNetwork
        val capabilities = activeNetwork?.let { manager.getNetworkCapabilities(it) }
        val isOnline = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
        // The banner loads only when online, allowed by the flag and not purchased; otherwise its
        // container is set to GONE so it takes no layout space.
        if (isOnline && s?.show == true && !AppPurchase.getInstance().isPurchased) {
            SmartAds.getInstance().loadBanner(
                this@IdentitiesActivity,
                "ca-app-pub-0000000000000000/0000000000", object : AdCallback() {}
            )
        } else {
            binding.homeBanner.visibility = View.GONE
        }

        if (pos != null) {
            val sharedPreferences: SharedPreferences?
            val gson: Gson?
            val json: String?
            sharedPreferences = getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE)
            gson = Gson()
            // Missing, empty or malformed JSON each yield an empty list instead of an error, so a
            // bad stored value just leaves the form blank.
            oldNotesModel = try {
                json = sharedPreferences.getString("IdentitiesData", null)
                if (json == null || json.isEmpty()) {
                    null
                } else {
                    // The anonymous TypeToken keeps the generic element type so Gson builds
                    // IdentitiesModel objects rather than plain maps.
                    val type: Type = object : TypeToken<ArrayList<IdentitiesModel>>() {}.type
                    gson.fromJson<ArrayList<IdentitiesModel>>(json, type)
                }

            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            } ?: ArrayList()

            // getOrNull returns null for an index outside the list, e.g. pos "5" with three stored
            // records, which leaves the form blank and editable.
            val intentData= oldNotesModel?.getOrNull(pos.toInt())
            if (intentData != null) {
                binding.identityName.setText(intentData.identityname)
                binding.firstNameId.setText(intentData.firstname)
                binding.lastNameId.setText(intentData.lastname)
                // Spinner positions follow the order Male, Female, Others; any other stored text
                // falls back to position 0.
                when (intentData.gender) {
                    "Male" -> binding.gender.setSelection(0)
                    "Female" -> binding.gender.setSelection(1)
                    "Others" -> binding.gender.setSelection(2)
                    else -> binding.gender.setSelection(0)
                }
                binding.birthday.setText(intentData.birthday)
                binding.occupation.setText(intentData.occupation)
                binding.companyName.setText(intentData.companyName)
                binding.departmentName.setText(intentData.departmentName)
                binding.jobTitle.setText(intentData.jobTitle)
                binding.address.setText(intentData.address)
                binding.email.setText(intentData.email)
                binding.homePhone.setText(intentData.homePhone)
                binding.callPhone.setText(intentData.firstnamcallPhone)
                binding.notes.setText(intentData.notes)
                // View mode hides save, disables every input card and the spinner, and shows the
                // edit button instead.
                binding.saveId.visibility = View.GONE
                binding.cardFirstnameId.isEnabled = false
                binding.cardLastnameId.isEnabled = false
                binding.cardNameId.isEnabled = false
                binding.gender.isEnabled = false
                binding.cardBirthdayId.isEnabled = false
                binding.cardOccupationId.isEnabled = false
                binding.cardCompanyNameId.isEnabled = false
                binding.cardDepartmentId.isEnabled = false
                binding.cardJobTitleId.isEnabled = false
                binding.cardAddressId.isEnabled = false
                binding.cardHomePhoneId.isEnabled = false
                binding.cardCallPhoneId.isEnabled = false
                binding.cardNotesId.isEnabled = false
                binding.cardEmailId.isEnabled = false
                binding.enableEditId.visibility = View.VISIBLE
            }

        }
        // This runs after the load block, so an edit launch first fills the fields from pos and
        // then re-enables them for changes.
        if (intentingFrom != null){
            binding.saveId.visibility = View.VISIBLE
            binding.cardFirstnameId.isEnabled = true
            binding.cardLastnameId.isEnabled = true
            binding.cardNameId.isEnabled = true
            binding.cardBirthdayId.isEnabled = true
            binding.cardOccupationId.isEnabled = true
            binding.cardCompanyNameId.isEnabled = true
            binding.cardDepartmentId.isEnabled = true
            binding.cardJobTitleId.isEnabled = true
            binding.cardAddressId.isEnabled = true
            binding.cardHomePhoneId.isEnabled = true
            binding.cardCallPhoneId.isEnabled = true
            binding.cardNotesId.isEnabled = true
            binding.cardEmailId.isEnabled = true
            binding.gender.isEnabled = true
            binding.enableEditId.visibility = View.GONE
        }
        binding.enableEditId.setOnClickListener {
            val intent = Intent(
                this@IdentitiesActivity,
                IdentitiesActivity::class.java
            ).putExtra("intentFrom", "fromEdit").putExtra("pos", pos)
            // Request code 1 makes the override below finish this read-only instance right after
            // the editable copy is started.
            startActivityForResult(intent, 1)
        }
        // Delete is offered only in view mode, because a new record has no pos and the edit copy
        // hides it here.
        if (pos == null || intentingFrom != null){
            binding.cardDeleteId.visibility = View.GONE
        }
        binding.cardBirthdayId.setEndIconOnClickListener {

            val c = Calendar.getInstance()
            val year = c[Calendar.YEAR]
            val month = c[Calendar.MONTH]
            val day = c[Calendar.DAY_OF_MONTH]
            val datePickerDialog = DatePickerDialog(
                this, { _, selectedYear, selectedMonth, dayOfMonth ->
                    val birthday = "$dayOfMonth/${selectedMonth + 1}/$selectedYear"
                    binding.birthday.setText(birthday)
                }, year, month, day
            )
            datePickerDialog.show()
        }

        binding.saveId.setOnClickListener {
                // Checks run in the order first name, last name, email, mobile phone; only the
                // first empty field gets the error and focus, and nothing is saved until all four
                // are filled.
                if (binding.firstNameId.text.toString().isEmpty()) {
                    binding.firstNameId.error = getString(R.string.emptyField)
                    binding.firstNameId.requestFocus()
                }
                else if (binding.lastNameId.text.toString().isEmpty()) {
                    binding.lastNameId.error = getString(R.string.emptyField)
                    binding.lastNameId.requestFocus()
                }
                else if (binding.email.text.toString().isEmpty()) {
                    binding.email.error = getString(R.string.emptyField)
                    binding.email.requestFocus()
                }
                else if (binding.callPhone.text.toString().isEmpty()) {
                    binding.callPhone.error = getString(R.string.emptyField)
                    binding.callPhone.requestFocus()
                }
                else {
                    // Each save builds the record with a fresh random UUID as its id, on the edit
                    // path as well as on create.
                    val timestamp = UUID.randomUUID()
                    val id = timestamp.toString()
                    val identityName= binding.identityName.text.toString()
                    val firstName= binding.firstNameId.text.toString()
                    val lastName= binding.lastNameId.text.toString()
                    val gender= binding.gender.selectedItem.toString()
                    val birthday= binding.birthday.text.toString()
                    val occupation= binding.occupation.text.toString()
                    val companyName= binding.companyName.text.toString()
                    val departmentName= binding.departmentName.text.toString()
                    val jobTitle= binding.jobTitle.text.toString()
                    val address= binding.address.text.toString()
                    val email= binding.email.text.toString()
                    val homePhone= binding.homePhone.text.toString()
                    val callPhone= binding.callPhone.text.toString()
                    val notes= binding.notes.text.toString()
                    val identity = IdentitiesModel(id, identityName,firstName, lastName,gender,birthday, occupation, companyName,departmentName,jobTitle,address,email, homePhone,callPhone,notes)
                    var sharedPreferences: SharedPreferences?
                    var gson: Gson?
                    var json: String?
                    var list: ArrayList<IdentitiesModel>
                    var newList: ArrayList<IdentitiesModel>
                    // No pos means create: the stored list is reread and the new record goes at
                    // its head.
                    if (pos == null){
                        sharedPreferences = getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE)
                        gson = Gson()
                        json = sharedPreferences.getString("IdentitiesData", null)
                        list = ArrayList()
                        newList = try {
                            if (json == null || json.isEmpty()) {
                                null
                            } else {
                                val type: Type = object : TypeToken<ArrayList<IdentitiesModel>>() {}.type
                                list= gson.fromJson(json, type)
                                list

                            }
                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                            null
                        } ?: ArrayList()

                        // contains and indexOf use IdentitiesModel equality; on a match the old
                        // entry is removed and the new one is put first, so an equal record is
                        // never stored twice.
                        if (newList.contains(identity)) {

                            val index = newList.indexOf(identity)
                            newList.removeAt(index)
                            newList.add(0, identity)
                        } else {
                            newList.add(0, identity)
                        }
                        val modifiedList: ArrayList<IdentitiesModel>?
                        var editor: SharedPreferences.Editor? = null
                        modifiedList = newList
                        sharedPreferences = getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE)
                        editor = sharedPreferences.edit()
                        var identitiesJson = Gson().toJson(modifiedList)
                        editor.putString("IdentitiesData", identitiesJson)
                        editor.apply()
                        // After saving a new record, the form opens MainActivity with intentFrom
                        // "IDENTITIES" and closes itself.
                        shouldShowAgain = true
                        startActivity(Intent(this, MainActivity::class.java).putExtra("intentFrom", "IDENTITIES"))
                        finish()
                    }
                    else {
                        // Edit path: the record to replace comes from the launch-time snapshot and
                        // is then located by equality in a fresh read of the stored list.
                        val modelToUpdate = oldNotesModel?.getOrNull(pos.toInt())
                        sharedPreferences = getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE)
                        gson = Gson()
                        json = sharedPreferences.getString("IdentitiesData", null)
                        list = ArrayList()
                        newList = try {
                            if (json == null || json.isEmpty()) {
                                null
                            } else {
                                val type: Type = object : TypeToken<ArrayList<IdentitiesModel>>() {}.type
                                list= gson.fromJson(json, type)
                                list

                            }
                        } catch (e: JsonSyntaxException) {
                            e.printStackTrace()
                            null
                        } ?: ArrayList()

                        val updatedList = newList
                        Log.d("TAG_exists", "updateModel: "+updatedList.getOrNull(0).toString()+"" +
                                " \n${modelToUpdate}")

                        // If no stored entry equals the snapshot record, indexOf gives -1, nothing
                        // is written and the screen still closes.
                        val index = updatedList.indexOf(modelToUpdate)
                        if (index != -1) {
                            // Replacing in place keeps the record's position in the list, unlike
                            // create, which always puts it first.
                            updatedList[index] = identity
                            val sharedPreferences: SharedPreferences = getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE)
                            val editor1: SharedPreferences.Editor = sharedPreferences.edit()
                            val identitiesJson = Gson().toJson(updatedList)
                            editor1.putString("IdentitiesData", identitiesJson)
                            editor1.apply()
                        } else {
                            Log.d("UpdateModel", "Model $modelToUpdate does not exist.")
                        }
                        shouldShowAgain = true
                        finish()
                    }
                }
        }
        // Spinner entries come from the gender_spinner_items array resource, using the same simple
        // layout for the closed view and the dropdown.
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.gender_spinner_items,
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item
        )
        adapter.setDropDownViewResource(androidx.appcompat.R.layout.support_simple_spinner_dropdown_item)
        binding.gender.adapter = adapter
        // The selection listener only reapplies the chosen position; the value is read from
        // selectedItem when saving.
        binding.gender.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                binding.gender.setSelection(position)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // Back leaves without saving anything typed into the form.
        binding.backId.setOnClickListener {
            shouldShowAgain = true
            finish()
        }
        binding.cardDeleteId.setOnClickListener {
            if (pos != null) {
                // The record is chosen when delete is tapped, before the dialog opens; confirming
                // removes the stored entry equal to it from a fresh read.
                val modelToRemove = oldNotesModel?.get(pos.toInt())
                val builder = AlertDialog.Builder(this)
                builder.setTitle(getString(R.string.confirm_deletion))
                builder.setMessage(getString(R.string.sure_deletion_desc))
                builder.setPositiveButton(
                    getString(R.string.yes)
                ) { _, _ ->
                    val sharedPreferences: SharedPreferences = getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE)
                    // Load the existing data from SharedPreferences
                    val gson = Gson()
                    val json = sharedPreferences.getString("IdentitiesData", null)
                    var list: ArrayList<IdentitiesModel>? = try {
                        if (json == null || json.isEmpty()) {
                            null
                        } else {
                            val type: Type = object : TypeToken<ArrayList<IdentitiesModel>>() {}.type
                            gson.fromJson<ArrayList<IdentitiesModel>>(json, type)
                        }
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        null
                    } ?: ArrayList()

                    // The elvis fallback above already makes list non-null, so the !! here does
                    // not throw.
                    val updatedList = list!!
                    val index = updatedList.indexOf(modelToRemove)
                    if (index != -1) {
                        updatedList.removeAt(index)
                        val editor: SharedPreferences.Editor = getSharedPreferences("IdentitiesData", Context.MODE_PRIVATE).edit()
                        val identitiesJson = Gson().toJson(updatedList)
                        editor.putString("IdentitiesData", identitiesJson)
                        editor.apply()
                        // The screen closes only when an entry was removed; otherwise the dialog
                        // dismisses and the form stays open.
                        finish()

                    } else {
                        Log.d("RemoveModel", "Model $modelToRemove does not exist.")
                    }
                }
                builder.setNegativeButton(
                    getString(R.string.no)
                ) { _, _ -> }

                val dialog = builder.create()
                dialog.show()

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The screenshot setting is reapplied on every resume, using disableScreenShot and
        // isSSEnabled from the base class.
        disableScreenShot(isSSEnabled)
    }

@Deprecated("Deprecated in Java")
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        // Request code 1 is only sent by the edit button, so finishing here takes the read-only
        // copy out of the back stack and the edit form returns to whatever screen lies beneath it.
        if (requestCode == 1) {
            shouldShowAgain = true
            finish()
        }
    }

    companion object : MultiRoleCompanion(18, 0)
}
