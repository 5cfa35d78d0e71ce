// Stand-in for Google Play services (see README): the result of a failed connection. The stand-in
// never fails to connect, so it carries nothing.
package com.google.android.gms.common;

public class ConnectionResult {
}
