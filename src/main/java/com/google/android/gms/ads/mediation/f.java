/*
 * Holds a view, a bundle made for each instance and two boolean flags set through final setters;
 * e() and the view-taking methods do nothing here, so a subclass supplies that behaviour.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.aua;

@aua
public class f {
    protected View d;
    protected Bundle c = new Bundle();
    protected boolean a;
    protected boolean b;

    public void e() {
    }

    /**
     * Nothing in this class assigns d, so this returns null unless a subclass sets it.
     */
    public View d() {
        return this.d;
    }

    public void a(View view) {
    }

    public final void a(boolean clicksOverridden) {
        this.a = clicksOverridden;
    }

    public final boolean a() {
        return this.a;
    }

    public final void b(boolean impressionsOverridden) {
        this.b = impressionsOverridden;
    }

    public final boolean b() {
        return this.b;
    }

    public void b(View trackingView) {
    }

    public void c(View trackingView) {
    }

    public final Bundle c() {
        return this.c;
    }
}
