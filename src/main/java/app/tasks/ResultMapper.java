package app.tasks;

/** Maps a task's result to the task that a continuation follows; the caller supplies it. */
public interface ResultMapper {
    ResultTask apply(Object result) throws Exception;
}
