/*
 * Stand-in for the Google Play services marker annotation that ads.mediation.f carries.
 */
package com.google.android.gms.internal;

import java.lang.annotation.Documented;

@Documented
public @interface aua {
}
