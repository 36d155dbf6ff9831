package app.measurement;

/** The connection to the measurement service; service is null while not connected. */
public class ServiceConnector {
    public final MeasurementRuntime runtime;
    public volatile MeasurementService service;
    public int serviceUses;

    public ServiceConnector(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }

    public void onServiceUsed() {
        serviceUses++;
    }
}
