/* Stand-in for the snapshot system's set of invalid snapshot ids; snapshots only pass it on. */
package unnamed;

public final class SnapshotInvalidSet {
}
