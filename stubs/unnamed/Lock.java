/*
 * Stand-in for the snapshot system's global lock and bookkeeping: the monitor, the global
 * snapshot, the open snapshot ids and the pinned ids (one entry per pin).
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import kotlin.jvm.functions.Function1;

public final class Lock {
    public static final Object monitor = new Object();
    public static final SnapshotRegistry globalState = new SnapshotRegistry();
    public static final HashSet<Long> open = new HashSet<>();
    public static final ArrayList<Long> pins = new ArrayList<>();

    private Lock() {
    }

    public static void validateOpen(SnapshotBase snapshot) {
        synchronized (monitor) {
            if (!open.contains(snapshot.id))
                throw new IllegalStateException("Snapshot is not open");
        }
    }

    /* One observer calling a then b; a or b alone when the other is null or the same. */
    public static Function1 mergeObservers(Function1 a, Function1 b, boolean mergeRead) {
        if (a == null || a == b) return b;
        if (b == null) return a;
        return value -> {
            a.invoke(value);
            return b.invoke(value);
        };
    }
}
