/*
 * Type token that lets Gson read a list of credit card models.
 */
package com.minelix.security.twofactorauth.activities

import com.minelix.security.twofactorauth.ModelClasses.CreditCardModel
import com.google.gson.reflect.TypeToken

class CreditCardListType : TypeToken<ArrayList<CreditCardModel?>?>()
