package com.minelix.security.twofactorauth.adapters

import com.minelix.security.twofactorauth.ModelClasses.IdentitiesModel
import com.google.gson.reflect.TypeToken

/**
 * Captures ArrayList<IdentitiesModel> so Gson can read a JSON array into it.
 */
class IdentitiesModelListToken : TypeToken<ArrayList<IdentitiesModel>>()
