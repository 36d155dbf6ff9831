import app.concurrent.SerialExecutor;
import app.engine.PluginEngine;
import app.util.ByteArrays;
import app.util.ExecutionTask;
import app.util.LenientFormatter;
import app.util.PluginRegistration;

import java.util.Arrays;

/** The README's example: the library in use outside Android. */
public class Example {
    public static void main(String[] args) throws Exception {
        byte[] joined = ByteArrays.concat(new byte[] {1, 2}, new byte[] {3});
        System.out.println(LenientFormatter.format("joined %s, xor %s", Arrays.toString(joined),
                Arrays.toString(ByteArrays.xor(joined, new byte[] {1, 1, 1}))));

        SerialExecutor executor = new SerialExecutor();
        executor.queue.add(() -> System.out.println("first task"));
        executor.queue.add(() -> System.out.println("second task"));
        ExecutionTask worker = new ExecutionTask(executor);
        worker.run();
        System.out.println(worker + ", runs: " + executor.workerRunCount);

        // The host hands its engine in; the registrant registers what the app has.
        PluginRegistration.registerPlugins(new PluginEngine() { });
        System.out.println("plugins registered");
    }
}
