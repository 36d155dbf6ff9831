package app.measurement;

import app.interceptor.InterceptorHandle;

/** Event settings, read and written on the scheduler's worker thread once ready. */
public class EventSettings {
    private final MeasurementScheduler scheduler;
    public volatile boolean ready;
    public InterceptorHandle eventInterceptor;

    public EventSettings(MeasurementScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void checkOnThread() {
        scheduler.checkOnThread();
    }

    public void checkReady() {
        if (!ready) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
