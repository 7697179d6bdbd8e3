/*
 * Stand-in for Compose's DrawScope: the size of the area drawn and drawRect with its defaults mask
 * (bit 1 topLeft, 2 size, 3 alpha, 4 style are defaulted when set).
 */
package unnamed;

public interface DrawOps {
    /** Width and height as float bits, packed high and low. */
    long size();

    void rect(long color, long topLeft, long size, float alpha, Object style);

    static void drawRect(DrawOps scope, long color, long topLeft, long size, float alpha, Object style, int mask) {
        scope.rect(color, (mask & 2) != 0 ? 0L : topLeft, (mask & 4) != 0 ? scope.size() : size,
                (mask & 8) != 0 ? 1.0f : alpha, (mask & 16) != 0 ? null : style);
    }
}
