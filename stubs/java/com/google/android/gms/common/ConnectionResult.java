/*
 * Stand-in for Google Play services' ConnectionResult: the stand-in client never fails to connect,
 * so no result is ever handed to OnConnectionFailedListener.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
