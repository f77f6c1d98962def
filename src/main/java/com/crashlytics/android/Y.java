/*
 * Runnable that hands its stored date, thread and throwable to H.access$2700, skipping the call
 * when d.l is true at the moment it runs.
 */
package com.crashlytics.android;

import java.util.Date;

final class Y
    implements Runnable
{

    private H d;

    private Date a;

    private Thread b;

    private Throwable c;

    Y(H controller, Date date, Thread thread, Throwable throwable)
    {
        d = controller;
        a = date;
        b = thread;
        c = throwable;
    }

    @Override
    public final void run()
    {
        if (!d.l.get())
        {
            H.access$2700(d, a, b, c);
        }
    }
}
