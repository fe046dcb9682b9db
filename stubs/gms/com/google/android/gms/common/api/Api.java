/*
 * Stand-in for Google Play services' Api: the token naming an API that
 * GoogleApiClient.Builder.addApi is given (here only LocationServices.API).
 */
package com.google.android.gms.common.api;

public final class Api {
}
