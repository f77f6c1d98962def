/*
 * Implements G by answering each event with a Boolean, asking Crashlytics only when the context is
 * an Activity.
 */
package com.crashlytics.android;

import android.app.Activity;
import android.content.Context;

final class w
    implements G
{

    private Crashlytics b;
    private Context a;

    w(Crashlytics crashlytics, Context context)
    {
    	b = crashlytics;
        a = context;
    }

    @Override
    public final Object a(aO eventinfo)
    {
        // Any other context, or b.m() being false, yields TRUE.
        if ((a instanceof Activity) && b.m())
        {
            return Boolean.valueOf(Crashlytics.access$2400(b, (Activity)a, eventinfo.d()));
        }
        return Boolean.TRUE;
    }
}
