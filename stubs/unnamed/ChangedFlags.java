/*
 * Stand-in for Compose's updateChangedFlags: turns "different" parameter bits into "same" ones,
 * keeping static and uncertain bits.
 */
package unnamed;

public final class ChangedFlags {
    public static int update(int f) {
        int lo = f & 0x12492492;
        int hi = f & 0x24924924;
        return (f & ~(0x12492492 | 0x24924924)) | lo | (hi >> 1) | ((lo << 1) & hi);
    }
}
