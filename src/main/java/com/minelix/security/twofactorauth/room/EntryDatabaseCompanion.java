/*
 * Holds no members; EntryDatabase only keeps one instance of it as Companion.
 */
package com.minelix.security.twofactorauth.room;

public final class EntryDatabaseCompanion {
}
