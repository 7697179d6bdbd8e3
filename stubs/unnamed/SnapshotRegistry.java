/* Stand-in for the snapshot system's global snapshot; held by Lock.globalState. */
package unnamed;

public final class SnapshotRegistry {
}
