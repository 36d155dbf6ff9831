// Stand-in for a Play services class that no registry serves: the client of the install referrer service.
package com.google.android.gms.internal.measurement;

import android.os.IBinder;

import app.binder.BinderProxy;

public class z extends BinderProxy implements B_2 {
    public z(IBinder remote) {
        super(remote, B_2.class.getName());
    }
}
