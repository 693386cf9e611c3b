/*
 * Lets an implementer hand out its video controller, typed afi.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.internal.afi;

public interface l {
    afi getVideoController();
}
