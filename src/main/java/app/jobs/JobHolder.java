package app.jobs;

import android.app.Service;

/** Holds the service that runs a job. */
public class JobHolder {
    public final Service service;

    public JobHolder(Service service) {
        this.service = service;
    }
}
