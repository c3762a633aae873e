package com.minelix.security.twofactorauth.ModelClasses

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.minelix.security.twofactorauth.HelperClasses.otp.GoogleAuthInfoClass
import com.minelix.security.twofactorauth.HelperClasses.otp.TotpInfo
import com.minelix.security.twofactorauth.R
import java.io.Serializable

@Keep
@Entity(tableName = "vault_entries")
@TypeConverters
data class AccountEntry(
    @PrimaryKey(autoGenerate = true)
    var idd: Long? = null,
    var id: String? = null,
    var name: String? = null,
    var issuer: String? = null,
    var info: TotpInfo? = null,
    var icon: Int = R.drawable.app_icon_img,
    var progress: Int = 0
) : Serializable {

    /**
     * Builds an entry from GoogleAuthInfoClass fields, leaving idd and id null so the database can
     * assign the key on insert.
     */
    constructor(info : GoogleAuthInfoClass) : this(
        null,
        null,
        info._accountOwnerName,
        info._accountIssuer,
        info._infoOTP
    )

    /**
     * Ignores the receiver's fields and returns a fresh entry holding TotpInfo(null); any
     * exception is rethrown wrapped in RuntimeException.
     */
    fun getDefault(): AccountEntry {
        try {
            return AccountEntry(info = TotpInfo(null))
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

    /**
     * Blank values fail the check: for example, an issuer of "  " makes the entry invalid, as does
     * a null info.
     */
    fun isValid(): Boolean {
        return !name.isNullOrBlank()
                && !issuer.isNullOrBlank()
                && info != null
    }
}
