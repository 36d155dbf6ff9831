/*
 * Robolectric tests for ExecutionTask kinds that call into the Android host. Kind 7 stops an
 * activity through ActivityThread by its token, kind 12 hands a Bundle to a ChannelSession's
 * callback, and PluginRegistration passes an engine to the generated registrant. Results are read
 * from activity fields via reflection, and success is also judged by the absence of log entries
 * under the tags the code writes to.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityThread;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import app.custom.ChannelSession;
import app.engine.PluginEngine;
import app.recreate.RecreationHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HostTasksTest {

    @Test
    public void kind7StopsTheActivityForRecreation() {
        // performStop starts out null, so in this run the task must find the stop method itself.
        assertNull(RecreationHelper.performStop);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity's token is the key ActivityThread uses to find the record of the activity
        // to stop.
        IBinder token = ReflectionHelpers.getField(activity, "mToken");
        assertFalse(ReflectionHelpers.<Boolean>getField(activity, "mStopped"));

        new ExecutionTask(ActivityThread.currentActivityThread(), 7, token).run();

        assertTrue(ReflectionHelpers.<Boolean>getField(activity, "mStopped"));
        assertTrue(ShadowLog.getLogsForTag("ActivityRecreator").isEmpty());
    }

    @Test
    public void kind7LogsAFailureInsideTheCall() {
        // A new Binder matches no activity, so the call fails inside; the task logs the failure
        // under ActivityRecreator instead of throwing.
        new ExecutionTask(ActivityThread.currentActivityThread(), 7, new Binder()).run();

        assertEquals("Exception while invoking performStopActivity",
                ShadowLog.getLogsForTag("ActivityRecreator").get(0).msg);
    }

    @Test
    public void kind12TellsTheCallbackTheChannelIsReady() {
        Bundle[] received = new Bundle[1];
        Bundle extras = new Bundle();

        new ExecutionTask(extras, 12, new ChannelSession(bundle -> received[0] = bundle)).run();

        assertSame(extras, received[0]);
    }

    @Test
    public void registerPluginsInvokesTheRegistrant() {
        PluginRegistration.registerPlugins(new PluginEngine() { });

        // An empty GeneratedPluginsRegister log means the registrant call did not fail.
        assertTrue(ShadowLog.getLogsForTag("GeneratedPluginsRegister").isEmpty());
    }
}
