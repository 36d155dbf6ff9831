package app.measurement;

/** A request for a package's install referrer. */
public class ReferrerRequest {
    public final ServiceConnector host;
    public final String packageName;

    public ReferrerRequest(ServiceConnector host, String packageName) {
        this.host = host;
        this.packageName = packageName;
    }
}
