package com.minelix.security.twofactorauth.Utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Captures ArrayList<Object> as a runtime type for Gson via TypeToken subclassing.
 */
public final class Constants$updateModel$$inlined$getModels$1 extends TypeToken<ArrayList<Object>> {
}
