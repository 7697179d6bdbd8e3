/*
 * A small indicator: its number in brackets, in the given colour. The host recomposes whole
 * screens, so ContentLambda (its restart lambda) simply draws it again.
 */
package unnamed;

public final class Indicator {
    public static void show(int tag, long color, NodeComposer c, int changed) {
        UiKit.emit(c, null, "[" + tag + "]", color, null);
    }
}
