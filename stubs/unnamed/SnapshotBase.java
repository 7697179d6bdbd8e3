/*
 * Stand-in for the snapshot system's base snapshot: an id that stays open (and pinned) from
 * creation until closeSnapshot, the set of ids it treats as invalid, and the overridable
 * snapshot operations.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public abstract class SnapshotBase {
    public final long id;
    public final SnapshotInvalidSet invalid;
    public boolean disposed;
    private boolean pinned;

    public SnapshotBase(long id, SnapshotInvalidSet invalid) {
        this.id = id;
        this.invalid = invalid;
        synchronized (Lock.monitor) {
            Lock.open.add(id);
            Lock.pins.add(id);
            pinned = true;
        }
    }

    public void dispose() {
        disposed = true;
    }

    public abstract Function1 getReadObserver();

    public abstract boolean getReadOnly();

    public abstract Function1 getWriteObserver();

    public void retain() {
    }

    public void release() {
    }

    public void discard() {
    }

    public abstract void set(ModifiableState state);

    public abstract SnapshotBase takeNestedSnapshot(Function1 readObserver);

    /* Drops this snapshot's pin on its id; the caller holds Lock.monitor. */
    public final void releasePinnedLocked() {
        if (pinned) {
            Lock.pins.remove(id);
            pinned = false;
        }
    }

    /* Removes the id from the open set and drops the pin. */
    public final void closeSnapshot() {
        synchronized (Lock.monitor) {
            Lock.open.remove(id);
            releasePinnedLocked();
        }
    }
}
