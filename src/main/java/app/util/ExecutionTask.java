/*
 * A single Runnable type that carries out many unrelated deferred actions, picked by the kind
 * code: run() switches on kind and casts owner and target to the types that branch expects, so
 * they must have those types. Most constructors fix the kind together with its objects, while the
 * two generic ones accept any kind. Kind 13 makes the task the worker of a SerialExecutor,
 * draining its shared queue under the queue lock, and kind 1 runs batches from a QueueDispatcher;
 * both reuse target for the task currently running.
 */
package app.util;

import android.app.job.JobParameters;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.background.BackgroundExecutor;
import app.binder.BinderProxy;
import app.checks.Checks;
import app.common.LinkedHolder;
import app.concurrent.SerialExecutor;
import app.concurrent.WorkerState;
import app.context.EmptyContext;
import app.coroutines.CrashHandling;
import app.coroutines.Dispatcher;
import app.coroutines.TaskNode;
import app.coroutines.TaskOwner;
import app.custom.ChannelSession;
import app.dispatch.QueueDispatcher;
import app.events.EventBuilder;
import app.exec.TaskExecutor;
import app.function.ValueConsumer;
import app.interceptor.InterceptorHandle;
import app.jobs.JobHolder;
import app.measurement.EventSettings;
import app.measurement.JobCallback;
import app.measurement.MeasurementLog;
import app.measurement.MeasurementRuntime;
import app.measurement.MeasurementScheduler;
import app.measurement.MeasurementService;
import app.measurement.ReferrerRequest;
import app.measurement.ResetTarget;
import app.measurement.ScreenInfo;
import app.measurement.ServiceConnector;
import app.models.EventWrapper;
import app.models.ModelCache;
import app.models.SessionCache;
import app.options.OptionsBuilder;
import app.recreate.RecreationHelper;
import app.scanner.OptionsConverter;
import app.scanner.ScannerSession;
import app.tasks.CompletionTarget;
import app.tasks.ExecutorRegistry;
import app.tasks.PendingResult;
import app.tasks.ResultException;
import app.tasks.ResultListener;
import app.tasks.ResultMapper;
import app.tasks.ResultSetter;
import app.tasks.ResultTask;
import app.tasks.TaskListenerEntry;

import com.google.android.gms.internal.measurement.B_2;
import com.google.android.gms.internal.measurement.y_2;
import com.google.android.gms.internal.measurement.z;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

public final class ExecutionTask implements Runnable {
    /**
     * Selects the branch of run() and toString(); any value without its own case falls to the
     * default branch, which completes a TaskNode on a TaskOwner.
     */
    public final int kind;
    /**
     * Not final because kinds 1 and 13 overwrite it with the task being run, and kind 13 sets it
     * back to null between tasks.
     */
    public Object target;
    public final Object owner;

    /**
     * Generic constructor with the owner first; the caller must pass objects whose types match the
     * casts of the chosen kind in run().
     */
    public ExecutionTask(Object owner, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Same as above with the target first.
     */
    public ExecutionTask(Object target, int kind, Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    /**
     * Kind 2: the referrer request is the owner and must be non-null, and the service object
     * becomes the target.
     */
    public ExecutionTask(ReferrerRequest request, B_2 referrerService, ReferrerRequest ignored) {
        this.kind = 2;
        this.target = referrerService;
        Objects.requireNonNull(request);
        this.owner = request;
    }

    /**
     * Kind 5: sends the given screen, possibly null, through the connector.
     */
    public ExecutionTask(ServiceConnector connector, ScreenInfo screen) {
        this.kind = 5;
        this.target = screen;
        Objects.requireNonNull(connector);
        this.owner = connector;
    }

    /**
     * Kind 3: installs the interceptor on the service's event settings.
     */
    public ExecutionTask(AppMeasurementDynamiteService appMeasurementDynamiteService, InterceptorHandle interceptor) {
        this.kind = 3;
        this.target = interceptor;
        Objects.requireNonNull(appMeasurementDynamiteService);
        this.owner = appMeasurementDynamiteService;
    }

    /**
     * Kind 13: target starts null and holds a task only while drainQueue is running it.
     */
    public ExecutionTask(SerialExecutor executor) {
        this.kind = 13;
        this.owner = executor;
    }

    /** Runs queued tasks of the owning executor until its queue is empty. */
    public void drainQueue() {
        // Becomes true once this worker has switched the executor to RUNNING, so later passes of
        // the loop skip the claim and only poll.
        boolean claimed = false;
        boolean interrupted = false;
        try {
            while (true) {
                synchronized (((SerialExecutor) owner).queue) {
                    if (!claimed) {
                        SerialExecutor executor = (SerialExecutor) owner;
                        WorkerState state = executor.workerState;
                        // Another worker is already draining, so this one leaves without running
                        // anything; this keeps at most one drain loop per executor.
                        if (state == WorkerState.RUNNING) {
                            return;
                        }
                        executor.workerRunCount += 1L;
                        executor.workerState = WorkerState.RUNNING;
                        claimed = true;
                    }
                    // The empty check and the switch to IDLE happen in one lock hold, so a later
                    // drain finds IDLE and can claim the executor again.
                    if ((target = ((SerialExecutor) owner).queue.poll()) == null) {
                        ((SerialExecutor) owner).workerState = WorkerState.IDLE;
                        return;
                    }
                }
                // Clears the interrupt flag before each task so one task's interrupt does not leak
                // into the next; the flag is collected here and restored when the loop ends.
                interrupted |= Thread.interrupted();
                try {
                    ((Runnable) target).run();
                } catch (RuntimeException t) {
                    // A RuntimeException from one task is logged and the loop moves on; Errors
                    // escape to run(), which resets the state.
                    SerialExecutor.LOGGER.log(Level.SEVERE, "Exception while executing runnable " + target, t);
                } finally {
                    // Cleared after each task so toString stops reporting it as running.
                    target = null;
                }
            }
        } finally {
            // Re-asserts any interrupt seen during the drain on every exit, including a thrown
            // Error.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // A FailureValue stored in the future skips get() and goes straight to onFailure
                // with its exception.
                Object value = ((ValueFuture) target).value;
                Throwable th = (value instanceof FailureValue) ? ((FailureValue) value).exception : null;
                if (th == null) {
                    Object obj;
                    try {
                        BaseFuture future = (ValueFuture) target;
                        // A future that is not yet done is reported to onFailure through this
                        // IllegalStateException.
                        if (!future.isDone()) {
                            throw new IllegalStateException(LenientFormatter.format("Future was expected to be done: %s", future));
                        }
                        boolean interrupted = false;
                        // Waits without giving up on interrupts: each InterruptedException is
                        // noted and get() retried, and the flag is restored afterwards.
                        while (true) {
                            try {
                                obj = future.get();
                                break;
                            } catch (InterruptedException unused) {
                                interrupted = true;
                            } catch (Throwable th2) {
                                if (interrupted) {
                                    Thread.currentThread().interrupt();
                                }
                                // Rethrown so the outer catch passes it to onFailure after the
                                // interrupt flag is restored.
                                throw th2;
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    } catch (ExecutionException e) {
                        ((FloatResultCallback) owner).onFailure(e.getCause());
                        // An ExecutionException is unwrapped so onFailure sees the future's own
                        // failure cause.
                        return;
                    } catch (Throwable e2) {
                        ((FloatResultCallback) owner).onFailure(e2);
                        return;
                    }
                    FloatResultCallback callback = (FloatResultCallback) owner;
                    Float f = (Float) obj;
                    // Only values of 1.0 or more are stored and announced; e.g. 0.5 skips both,
                    // yet pending is still cleared below.
                    if (f >= 1.0f) {
                        FloatStateController controller = callback.controller;
                        // The value is stored and refresh runs under the controller lock, while
                        // notifyValue is called after the lock is released.
                        synchronized (controller.lock) {
                            controller.latestValue = f;
                            controller.refresh(false);
                        }
                        callback.controller.notifyValue(callback.source, callback.target, f, callback.extra);
                    }
                    // Reached only on success, so the failure paths leave pending untouched.
                    callback.controller.pending.set(false);
                } else {
                    ((FloatResultCallback) owner).onFailure(th);
                }
                return;
            }
            case 1: {
                int i = 0;
                QueueDispatcher queueDispatcher;
                Dispatcher dispatcher;
                while (true) {
                    try {
                        ((Runnable) target).run();
                    } catch (Throwable th2) {
                        // A crashing task is reported through CrashHandling and does not stop the
                        // batch.
                        CrashHandling.handle(EmptyContext.INSTANCE, th2);
                    }
                    queueDispatcher = (QueueDispatcher) owner;
                    Runnable next = queueDispatcher.pollTask();
                    // An empty queue ends the batch with nothing re-dispatched.
                    if (next == null) {
                        return;
                    }
                    target = next;
                    // Counts tasks run in this batch: after the 16th, and after each later one,
                    // the dispatcher is asked whether to take over; if it declines, running
                    // continues here.
                    if (++i < 16) {
                        continue;
                    }
                    dispatcher = queueDispatcher.dispatcher;
                    if (dispatcher.shouldDispatch(queueDispatcher)) {
                        break;
                    }
                }
                // After a batch of 16 tasks the rest is handed back to the dispatcher.
                dispatcher.dispatch(queueDispatcher, this);
                return;
            }
            case 2: {
                ReferrerRequest request = (ReferrerRequest) owner;
                MeasurementRuntime runtime = request.host.runtime;
                MeasurementScheduler scheduler = runtime.scheduler;
                MeasurementRuntime.ensureInitialized(scheduler);
                scheduler.checkOnThread();
                // The request carries only the package name, under the key package_name.
                Bundle bundle = new Bundle();
                bundle.putString("package_name", request.packageName);
                B_2 referrerService = (B_2) target;
                try {
                    // The bundle is written into a parcel and sent with the first transaction
                    // code; the reply is read back as a Bundle.
                    BinderProxy proxy = (z) referrerService;
                    Parcel data = proxy.obtainParcel();
                    y_2.b(data, bundle);
                    Parcel reply = proxy.transact(data, IBinder.FIRST_CALL_TRANSACTION);
                    Bundle response = (Bundle) y_2.a(reply, Bundle.CREATOR);
                    reply.recycle();
                    // A null reply only logs a warning; any exception from the call is logged with
                    // its message instead of propagating.
                    if (response == null) {
                        MeasurementLog log = runtime.log;
                        MeasurementRuntime.ensureInitialized(log);
                        log.warn.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    MeasurementLog log = runtime.log;
                    MeasurementRuntime.ensureInitialized(log);
                    log.warn.logWithArg(e.getMessage(), "Exception occurred while retrieving the Install Referrer");
                }
                MeasurementScheduler scheduler2 = runtime.scheduler;
                MeasurementRuntime.ensureInitialized(scheduler2);
                scheduler2.checkOnThread();
                // This client-side path is never expected to complete normally.
                throw new IllegalStateException("Unexpected call on client side");
            }
            case 3: {
                EventSettings settings = ((AppMeasurementDynamiteService) owner).d.eventSettings;
                MeasurementRuntime.ensureRegistered(settings);
                InterceptorHandle interceptor = (InterceptorHandle) target;
                settings.checkOnThread();
                settings.checkReady();
                InterceptorHandle current = settings.eventInterceptor;
                // Setting the same interceptor again, or setting one when none is present, passes;
                // replacing a different existing interceptor fails the state check.
                if (interceptor != current) {
                    Checks.checkState("EventInterceptor already set.", current == null);
                }
                settings.eventInterceptor = interceptor;
                return;
            }
            case 4: {
                ServiceConnector connector = (ServiceConnector) owner;
                MeasurementService service = connector.service;
                MeasurementRuntime runtime = connector.runtime;
                // Without a connected service the reset is dropped with a warning and
                // onServiceUsed is not called.
                if (service == null) {
                    MeasurementLog log = runtime.log;
                    MeasurementRuntime.ensureInitialized(log);
                    log.warn.log("Failed to reset data on the service: not connected to service");
                    return;
                }
                try {
                    service.resetData((ResetTarget) target);
                } catch (RemoteException e4) {
                    MeasurementLog log = runtime.log;
                    MeasurementRuntime.ensureInitialized(log);
                    log.warn.logWithArg(e4, "Failed to reset data on the service: remote exception");
                }
                // Runs after a RemoteException too, since that failure is only logged.
                connector.onServiceUsed();
                return;
            }
            case 5: {
                ServiceConnector connector = (ServiceConnector) owner;
                MeasurementService service = connector.service;
                MeasurementRuntime runtime = connector.runtime;
                if (service == null) {
                    MeasurementLog log = runtime.log;
                    MeasurementRuntime.ensureInitialized(log);
                    log.warn.log("Failed to send current screen to service");
                    return;
                }
                try {
                    ScreenInfo screen = (ScreenInfo) target;
                    // A null screen is sent as id 0 with a null name and class, still tagged with
                    // the runtime context's package name.
                    if (screen == null) {
                        service.setCurrentScreen(0L, null, null, runtime.context.getPackageName());
                    } else {
                        service.setCurrentScreen(screen.id, screen.name, screen.className, runtime.context.getPackageName());
                    }
                    // Unlike the reset branch, onServiceUsed runs only when the call succeeds.
                    connector.onServiceUsed();
                    return;
                } catch (RemoteException e5) {
                    MeasurementLog log = runtime.log;
                    MeasurementRuntime.ensureInitialized(log);
                    log.warn.logWithArg(e5, "Failed to send current screen to the service");
                    return;
                }
            }
            case 6: {
                // The owner must be the JobParameters of the finished job, handed to the holder's
                // service to report completion.
                JobHolder holder = (JobHolder) target;
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.");
                ((JobCallback) holder.service).onJobDone((JobParameters) owner);
                return;
            }
            case 7: {
                try {
                    // Prefers the stop method that accepts a reason string; when that method is
                    // null, the variant without a reason is invoked.
                    Method method = RecreationHelper.performStopWithReason;
                    if (method != null) {
                        method.invoke(target, owner, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        RecreationHelper.performStop.invoke(target, owner, Boolean.FALSE);
                    }
                    return;
                } catch (RuntimeException e6) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; any other RuntimeException is swallowed.
                    if (e6.getClass() == RuntimeException.class) {
                        String message = e6.getMessage();
                        if (message != null && message.startsWith("Unable to stop")) {
                            throw e6;
                        }
                        return;
                    }
                    return;
                } catch (Throwable th4) {
                    // Other throwables from the reflective call are logged and not rethrown.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th4);
                    return;
                }
            }
            case 8: {
                // Delivers the completed result to the listener while holding the entry's callback
                // object as a lock.
                synchronized (((TaskListenerEntry) owner).callback) {
                    ((ResultListener) ((TaskListenerEntry) owner).listener).onComplete((PendingResult) target);
                }
                return;
            }
            case 9: {
                TaskListenerEntry entry = (TaskListenerEntry) owner;
                ResultTask task;
                try {
                    // Maps the completed result to a follow-up task; errors from getResult and
                    // from the mapper reach the same catches below.
                    task = ((ResultMapper) entry.callback).apply(((PendingResult) target).getResult());
                } catch (ResultException e7) {
                    // A ResultException is unwrapped when its cause is an Exception, so the entry
                    // fails with the underlying error.
                    if (e7.getCause() instanceof Exception) {
                        entry.setException((Exception) e7.getCause());
                        return;
                    }
                    entry.setException(e7);
                    return;
                } catch (CancellationException unused2) {
                    // Cancellation cancels the entry instead of failing it.
                    entry.cancel();
                    return;
                } catch (Exception e8) {
                    entry.setException(e8);
                    return;
                }
                // The entry is registered on the follow-up task as a success listener, a failure
                // listener and a queued completion entry, all on the default executor, and flush
                // is called last.
                TaskExecutor executor = ExecutorRegistry.DEFAULT_EXECUTOR;
                task.addListener(executor, entry);
                task.addFailureListener(executor, entry);
                task.listeners.enqueue(new TaskListenerEntry(executor, (CompletionTarget) entry));
                task.flush();
                return;
            }
            case 10: {
                ((ValueConsumer) target).accept(owner);
                return;
            }
            case 11: {
                ScannerSession session = (ScannerSession) target;
                ResultSetter setter = (ResultSetter) owner;
                // Releases one reference; the count must not go below zero, so a release beyond
                // the last one fails the check.
                int remaining = session.refCount.decrementAndGet();
                Checks.check(remaining >= 0);
                // Only the last release closes the pipeline, sets the static closedOnce flag and
                // logs a close event; e.g. a count of 2 drops to 1 and skips all of it.
                if (remaining == 0) {
                    synchronized (session) {
                        session.pipeline.close();
                        ScannerSession.closedOnce = true;
                        EventBuilder builder = new EventBuilder(0);
                        EventLogger logger = session.eventLogger;
                        // The event records whether the session is thick or thin and the session
                        // options converted to formats.
                        builder.type = session.thick ? ScannerType.TYPE_THICK : ScannerType.TYPE_THIN;
                        OptionsBuilder optionsBuilder = new OptionsBuilder();
                        optionsBuilder.formats = OptionsConverter.convert(session.options);
                        builder.options = new ScannerOptions(optionsBuilder);
                        EventWrapper wrapper = new EventWrapper(builder, 0);
                        String key = logger.currentKey();
                        // Logging is handed to the background executor, with the logger's current
                        // key read now, inside the lock.
                        BackgroundExecutor.INSTANCE.execute(new LogEventTask(logger, wrapper, EventName.ON_DEVICE_BARCODE_CLOSE, key, 0));
                    }
                    // Marked inactive only after the close work above has finished.
                    session.active.set(false);
                }
                // The shared caches are cleared and the result set to null on every release, not
                // only the last.
                SessionCache.ENTRIES.clear();
                ModelCache.ITEMS.clear();
                setter.setResult(null);
                return;
            }
            // Hands the target bundle to the session callback as the channel-ready message.
            case 12: {
                ((ChannelSession) owner).callback.onMessageChannelReady((Bundle) target);
                return;
            }
            case 13: {
                try {
                    // An Error from a task escapes drainQueue with the state still RUNNING, so it
                    // is reset to IDLE under the queue lock before rethrowing, which lets a later
                    // worker claim the executor.
                    drainQueue();
                    return;
                } catch (Error e9) {
                    synchronized (((SerialExecutor) owner).queue) {
                        ((SerialExecutor) owner).workerState = WorkerState.IDLE;
                    }
                    throw e9;
                }
            }
            // Every kind not listed above, including negative values, completes the target node on
            // the owner.
            default:
                ((TaskOwner) owner).complete((TaskNode) target);
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0: {
                // Adds a holder carrying the callback to the builder's linked list of parts,
                // linking it after the current tail.
                ToStringBuilder builder = new ToStringBuilder(ExecutionTask.class.getSimpleName());
                LinkedHolder holder = new LinkedHolder(21, false);
                builder.tail.next = holder;
                builder.tail = holder;
                holder.value = (FloatResultCallback) owner;
                return builder.toString();
            }
            case 13: {
                Runnable runnable = (Runnable) target;
                // Shows the task being run while one is in progress, otherwise the executor's
                // worker state.
                if (runnable != null) {
                    return "SequentialExecutorWorker{running=" + runnable + "}";
                }
                return "SequentialExecutorWorker{state=" + ((SerialExecutor) owner).workerState + "}";
            }
            // Other kinds use Object's default representation.
            default:
                return super.toString();
        }
    }
}
