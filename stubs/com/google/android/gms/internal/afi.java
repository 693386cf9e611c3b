/*
 * Stand-in for the Google Play services video controller that ads.mediation.l exposes; this
 * project plays no ad video, so it holds nothing.
 */
package com.google.android.gms.internal;

public class afi {
}
