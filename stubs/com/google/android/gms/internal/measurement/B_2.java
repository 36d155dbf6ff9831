// Stand-in for a Play services class that no registry serves: the install referrer service interface.
package com.google.android.gms.internal.measurement;

public interface B_2 {
}
