/*
 * Stand-in for a read-only snapshot taken inside another one: it shares the parent's id, keeps
 * the parent retained while it lives and releases it once on dispose.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Snapshots nested in this one attach to the same parent rather than to this one, with the new
 * read observer merged ahead of this one's, and every write throws.
 */
public final class NestedReadOnlySnapshot extends SnapshotBase {
    public final Function1 readObserver;
    public final SnapshotBase parent;

    public NestedReadOnlySnapshot(long id, SnapshotInvalidSet invalid, Function1 readObserver, SnapshotBase parent) {
        super(id, invalid);
        this.readObserver = readObserver;
        this.parent = parent;
        parent.retain();
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            synchronized (Lock.monitor) {
                releasePinnedLocked();
            }
            parent.release();
        }
    }

    @Override
    public Function1 getReadObserver() {
        return readObserver;
    }

    @Override
    public boolean getReadOnly() {
        return true;
    }

    @Override
    public Function1 getWriteObserver() {
        return null;
    }

    @Override
    public void set(ModifiableState state) {
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public SnapshotBase takeNestedSnapshot(Function1 observer) {
        Lock.validateOpen(this);
        return new NestedReadOnlySnapshot(id, invalid, Lock.mergeObservers(observer, readObserver, true), parent);
    }
}
