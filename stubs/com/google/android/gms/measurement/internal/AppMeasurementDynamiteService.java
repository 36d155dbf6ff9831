// Stand-in for a Play services class that no registry serves: the service that holds the measurement runtime.
package com.google.android.gms.measurement.internal;

import app.measurement.MeasurementRuntime;

public class AppMeasurementDynamiteService {
    public MeasurementRuntime d;
}
