/*
 * Passes the result of H.access$2500(a, q.a) to a.a on the stored object.
 */
package com.crashlytics.android;

final class N
    implements Runnable
{

    private H a;

    N(H controller)
    {
        a = controller;
    }

    @Override
    public final void run()
    {
    	a.a(H.access$2500(a, q.a));
    }
}
