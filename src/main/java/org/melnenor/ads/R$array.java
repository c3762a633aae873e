/*
 * Holds one array resource id, list_id_test, as a static int.
 */
package org.melnenor.ads;

public final class R$array {
    public static int list_id_test = 0x7f030005;
    private R$array() {}
}
