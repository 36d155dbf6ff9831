package app.measurement;

import android.app.job.JobParameters;

/** A job service told when its job is done; the caller supplies it. */
public interface JobCallback {
    void onJobDone(JobParameters params);
}
