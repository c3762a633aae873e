/*
 * An empty interface: it declares no methods, so implementing it adds no behaviour.
 */
package com.minelix.security.twofactorauth.Interfaces;

public interface  BottomsheetListner{
}
