/* Stand-in for Google Play services' exception (not the real library); the stand-ins never throw it. */
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
