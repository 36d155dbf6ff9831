/*
 * Robolectric tests for ExecutionTask kinds 2 to 6, which act on a MeasurementRuntime and its
 * ServiceConnector. The kinds query the install referrer over a binder, set the event interceptor,
 * reset data, send the current screen and finish a job. The fakes record each call in calls:
 * ReferrerStub answers on the binder side, and FakeService plays the connected measurement
 * service. Tasks that need the runtime's worker thread go through runOnWorker, which hands back
 * what they threw. Warnings are read from the newest log under the FA tag.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import app.interceptor.InterceptorHandle;
import app.jobs.JobHolder;
import app.measurement.JobCallback;
import app.measurement.MeasurementRuntime;
import app.measurement.MeasurementService;
import app.measurement.ReferrerRequest;
import app.measurement.ResetTarget;
import app.measurement.ScreenInfo;
import app.measurement.ServiceConnector;

import com.google.android.gms.internal.measurement.B_2;
import com.google.android.gms.internal.measurement.y_2;
import com.google.android.gms.internal.measurement.z;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTasksTest {
    private final MeasurementRuntime runtime = new MeasurementRuntime(RuntimeEnvironment.getApplication());
    private final ServiceConnector connector = new ServiceConnector(runtime);
    private final List<Object> calls = new ArrayList<>();

    /** The referrer service, answering code 1 with a null bundle or the given exception. */
    private final class ReferrerStub extends AbstractStub {
        /**
         * When not null, this is written as the reply's exception, so the client side sees a
         * failed call.
         */
        final RuntimeException failure;

        ReferrerStub(RuntimeException failure) {
            this.failure = failure;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // The transaction fails unless the caller wrote the B_2 interface token, which checks
            // that z marshals with that descriptor.
            data.enforceInterface(B_2.class.getName());
            calls.add(code);
            // y_2.a expects a presence int before the Bundle; the request's package_name is
            // recorded next to the code.
            calls.add(((Bundle) y_2.a(data, Bundle.CREATOR)).getString("package_name"));
            if (failure != null) {
                reply.writeException(failure);
            } else {
                reply.writeNoException();
                // A presence flag of 0 makes the client read a null Bundle, which is the null
                // response case.
                y_2.b(reply, null);
            }
            return true;
        }
    }

    private final class FakeService implements MeasurementService {
        /**
         * When true, each service call is still recorded before it throws RemoteException, so
         * tests see that the call reached the service.
         */
        boolean fail;

        private void call(Object what) throws RemoteException {
            calls.add(what);
            if (fail) {
                throw new RemoteException("gone");
            }
        }

        @Override
        public void resetData(ResetTarget target) throws RemoteException {
            call(target);
        }

        @Override
        public void setCurrentScreen(long id, String name, String className, String packageName)
                throws RemoteException {
            call(id + " " + name + " " + className + " " + packageName);
        }
    }

    /** Runs the task on the scheduler's worker thread and returns what it threw, or null. */
    private Throwable runOnWorker(Runnable task) throws Exception {
        // Completes with null on a normal return, or with whatever was thrown, so a failure on the
        // worker comes back to the test thread.
        CompletableFuture<Throwable> thrown = new CompletableFuture<>();
        runtime.scheduler.execute(() -> {
            try {
                task.run();
                thrown.complete(null);
            } catch (Throwable t) {
                thrown.complete(t);
            }
        });
        // Blocks until the worker has finished the task.
        return thrown.get();
    }

    private String lastWarning() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FA");
        // Only the newest FA entry is checked, and it must be a warning; with no FA entry at all,
        // the index lookup fails.
        ShadowLog.LogItem last = logs.get(logs.size() - 1);
        assertEquals(Log.WARN, last.type);
        return last.msg;
    }

    private ExecutionTask referrerTask(RuntimeException failure) {
        ReferrerRequest request = new ReferrerRequest(connector, "app.example");
        // The same request object is passed as both the first and the third argument, and z wraps
        // the stub binder as the client.
        return new ExecutionTask(request, new z(new ReferrerStub(failure)), request);
    }

    @Test
    public void kind2SendsThePackageNameToTheReferrerService() throws Exception {
        // This run records the call, logs the null response as a warning, and still ends by
        // throwing "Unexpected call on client side" on the worker.
        Throwable thrown = runOnWorker(referrerTask(null));

        assertEquals(List.of(1, "app.example"), calls);
        assertEquals("Install Referrer Service returned a null response", lastWarning());
        assertEquals("Unexpected call on client side", thrown.getMessage());
    }

    @Test
    public void kind2LogsAFailedCallAndChecksTheThreadFirst() throws Exception {
        Throwable thrown = runOnWorker(referrerTask(new SecurityException("denied")));
        assertEquals("Exception occurred while retrieving the Install Referrer: denied", lastWarning());
        assertEquals("Unexpected call on client side", thrown.getMessage());

        calls.clear();
        // Run on the test thread instead of the worker, the task throws before any binder call,
        // which is why calls stays empty.
        IllegalStateException offThread = assertThrows(IllegalStateException.class, referrerTask(null)::run);
        assertEquals("Call expected from worker thread", offThread.getMessage());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void kind3SetsTheEventInterceptorOnce() throws Exception {
        AppMeasurementDynamiteService service = new AppMeasurementDynamiteService();
        service.d = runtime;
        InterceptorHandle interceptor = new InterceptorHandle() { };
        // Before eventSettings.ready is set, the task throws "Not initialized".
        assertEquals("Not initialized", runOnWorker(new ExecutionTask(service, interceptor)).getMessage());

        runtime.eventSettings.ready = true;
        // Setting the same interceptor twice succeeds both times; only a different interceptor is
        // rejected, and the first stays in place.
        assertEquals(null, runOnWorker(new ExecutionTask(service, interceptor)));
        assertEquals(null, runOnWorker(new ExecutionTask(service, interceptor)));
        assertSame(interceptor, runtime.eventSettings.eventInterceptor);

        Throwable thrown = runOnWorker(new ExecutionTask(service, new InterceptorHandle() { }));
        assertEquals("EventInterceptor already set.", thrown.getMessage());
        assertSame(interceptor, runtime.eventSettings.eventInterceptor);
    }

    @Test
    public void kind4ResetsDataOnTheService() {
        connector.service = new FakeService();
        ResetTarget target = new ResetTarget();

        new ExecutionTask(target, 4, connector).run();

        assertEquals(List.of(target), calls);
        // serviceUses counts uses of the service, and one reset gives 1.
        assertEquals(1, connector.serviceUses);
    }

    @Test
    public void kind5SendsTheCurrentScreen() {
        connector.service = new FakeService();

        new ExecutionTask(connector, new ScreenInfo(7L, "Home", "HomeActivity")).run();
        // A null ScreenInfo is sent as id 0 with null names, still with the app's package name.
        new ExecutionTask(connector, null).run();

        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        assertEquals(List.of("7 Home HomeActivity " + pkg, "0 null null " + pkg), calls);
        assertEquals(2, connector.serviceUses);
    }

    @Test
    public void kinds4And5OnlyWarnWithoutAServiceAndCountAResetAfterARemoteException() {
        // With no service connected, kinds 4 and 5 only log a warning, and serviceUses stays 0.
        new ExecutionTask(new ResetTarget(), 4, connector).run();
        assertEquals("Failed to reset data on the service: not connected to service", lastWarning());
        new ExecutionTask(connector, null).run();
        assertEquals("Failed to send current screen to service", lastWarning());
        assertEquals(0, connector.serviceUses);

        FakeService service = new FakeService();
        service.fail = true;
        connector.service = service;
        new ExecutionTask(connector, null).run();
        assertTrue(lastWarning().startsWith("Failed to send current screen to the service: "));
        assertEquals(0, connector.serviceUses);
        // After a RemoteException, sending the screen leaves serviceUses at 0 while the reset
        // still counts, giving 1.
        new ExecutionTask(new ResetTarget(), 4, connector).run();
        assertTrue(lastWarning().startsWith("Failed to reset data on the service: remote exception: "));
        assertEquals(1, connector.serviceUses);
    }

    /**
     * A real Service subclass that the job holder can call back; done keeps the parameters it was
     * given.
     */
    public static class UploadService extends Service implements JobCallback {
        JobParameters done;

        @Override
        public void onJobDone(JobParameters params) {
            done = params;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @Test
    public void kind6TellsTheJobServiceTheUploadIsDone() {
        UploadService service = new UploadService();
        // Minimal JobParameters with job id 1; the test only compares the object by identity.
        JobParameters params = new JobParameters(
                null, null, 1, null, null, null, 0, false, false, false, null, null, null);

        new ExecutionTask(params, new JobHolder(service), 6, false).run();

        assertSame(params, service.done);
        // After telling the service, the task also logs a verbose FA message.
        ShadowLog.LogItem log = ShadowLog.getLogsForTag("FA").get(0);
        assertEquals(Log.VERBOSE, log.type);
        assertEquals("[sgtm] AppMeasurementJobService processed last Scion upload request.", log.msg);
    }
}
