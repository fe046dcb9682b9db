/*
 * Stand-in for Google Play services' ConnectionResult, the reason handed to
 * GoogleApiClient.OnConnectionFailedListener. The stand-in client never fails to connect, so
 * nothing is read from it.
 */
package com.google.android.gms.common;

public class ConnectionResult {
}
