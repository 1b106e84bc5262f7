// Stand-in for Google Play services' connection failure report; this stand-in never fails to
// connect, so none is made.
package com.google.android.gms.common;

public final class ConnectionResult {

    private ConnectionResult() {
    }
}
