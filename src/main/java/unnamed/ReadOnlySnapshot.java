/*
 * A snapshot that can only be read: writes throw, it has no write observer, and its lifetime is
 * reference-counted, closing once the count reaches zero.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ReadOnlySnapshot extends SnapshotBase {
    public final Function1 readObserver;
    public int refCount;

    public ReadOnlySnapshot(long id, SnapshotInvalidSet invalid, Function1 readObserver) {
        super(id, invalid);
        this.readObserver = readObserver;
        // Starts at one for the creator; retain adds one and release removes one.
        this.refCount = 1;
    }

    @Override
    public final void dispose() {
        // The disposed flag makes a second dispose do nothing, so the creator's reference is
        // released only once.
        if (!this.disposed) {
            release();
            this.disposed = true;
            synchronized (Lock.monitor) {
                releasePinnedLocked();
            }
        }
    }

    @Override
    public final Function1 getReadObserver() {
        return this.readObserver;
    }

    @Override
    public final boolean getReadOnly() {
        return true;
    }

    @Override
    public final Function1 getWriteObserver() {
        return null;
    }

    @Override
    public final void retain() {
        this.refCount++;
    }

    @Override
    public final void release() {
        int count = this.refCount - 1;
        this.refCount = count;
        // Example: created at 1, retain makes 2, and two releases reach 0 and close the snapshot.
        if (count == 0) {
            closeSnapshot();
        }
    }

    @Override
    public final void discard() {
    }

    @Override
    public final void set(ModifiableState state) {
        SnapshotRegistry registry = Lock.globalState;
        throw new IllegalStateException("Cannot modify a state object in a read-only snapshot");
    }

    @Override
    public final SnapshotBase takeNestedSnapshot(Function1 observer) {
        // The nested snapshot shares this id and invalid set, gets the merged read observers, and
        // keeps this as its parent.
        Lock.validateOpen(this);
        return new NestedReadOnlySnapshot(this.id, this.invalid, Lock.mergeObservers(observer, this.readObserver, true), this);
    }
}
