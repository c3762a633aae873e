/*
 * Captures the generic type ArrayList<Object> so Gson can build such lists.
 */
package com.minelix.security.twofactorauth.Utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class AddModelListType extends TypeToken<ArrayList<Object>> {
}
