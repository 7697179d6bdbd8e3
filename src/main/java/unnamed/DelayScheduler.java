/*
 * Schedules resumption of a task after a delay; unless an implementation overrides it, a timeout
 * is handed to the shared Delays.DEFAULT scheduler.
 */
package unnamed;

public interface DelayScheduler {

    default Handle scheduleTimeout(long timeMillis, Runnable block, ContextInfo context) {
        return Delays.DEFAULT.scheduleTimeout(timeMillis, block, context);
    }

    void scheduleResume(long timeMillis, ResumableTask continuation);
}
