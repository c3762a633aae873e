/*
 * Supplies a Gson type token for a list of nullable LoginModelClass entries.
 */
package com.minelix.security.twofactorauth.activities

import com.minelix.security.twofactorauth.ModelClasses.LoginModelClass
import com.google.gson.reflect.TypeToken

class LoginListType : TypeToken<ArrayList<LoginModelClass?>?>()
