package com.minelix.security.twofactorauth.Utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Extends TypeToken so the generic ArrayList<Object> survives erasure for Gson.
 */
public final class Constants$removeModel$$inlined$getModels$1 extends TypeToken<ArrayList<Object>> {
}
