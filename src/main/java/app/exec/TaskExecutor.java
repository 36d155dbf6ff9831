package app.exec;

import java.util.concurrent.Executor;

/** The executor that a task listener runs on. */
public interface TaskExecutor extends Executor {
}
