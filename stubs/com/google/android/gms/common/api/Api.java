// Stand-in for play-services-base's Api (play-services-base is a client of the Google Play services app, which this
// machine lacks): names a service that a GoogleApiClient is built for. The stand-in's services need no connection
// of their own, so it holds nothing.
package com.google.android.gms.common.api;

public final class Api {
}
