/*
 * Stand-in for the value Suspensions.await waits on and keeps across its suspension: a one-shot
 * result cell that resumes its waiters when completed.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.coroutines.Continuation;

public final class SavedState {
    public Object value;
    public boolean done;
    final ArrayList<Continuation> waiters = new ArrayList<>();

    public void complete(Object value) {
        ArrayList<Continuation> ready;
        synchronized (this) {
            if (done) return;
            this.value = value;
            done = true;
            ready = new ArrayList<>(waiters);
            waiters.clear();
        }
        for (Continuation c : ready) c.resumeWith(value);
    }
}
