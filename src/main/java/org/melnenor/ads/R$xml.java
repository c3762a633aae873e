/*
 * One XML resource id, network_security_config, with the 0x7f17 prefix.
 */
package org.melnenor.ads;

public final class R$xml {
    public static int network_security_config = 0x7f17000d;
    private R$xml() {}
}
