/*
 * The states of a SerialExecutor worker, which starts IDLE.
 */
package app.concurrent;

public enum WorkerState {
    IDLE,
    RUNNING
}
