/*
 * Callable that hands the stored H, date, thread and throwable to H.access$2300 when called.
 */
package com.crashlytics.android;

import java.util.Date;
import java.util.concurrent.Callable;

final class W
    implements Callable
{

    private H d;
    private Date a;
    private Thread b;
    private Throwable c;

    W(H controller, Date date, Thread thread, Throwable throwable)
    {
        d = controller;
        a = date;
        b = thread;
        c = throwable;
    }

    @Override
    public final Object call()
        throws Exception
    {
        H.access$2300(d, a, b, c);
        // Always null, so a Future for this call yields only completion or the thrown exception.
        return null;
    }
}
