/* Stand-in for compiler string-concatenation helpers and the composer's compound-hash update. */
package unnamed;

public final class Support {
    public static String concatInt(String a, int x) {
        return a + x;
    }

    public static String concatPair(String a, int x, String b, int y, String c) {
        return a + x + b + y + c;
    }

    public static void updateCompositeHash(int hash, UiComposer c, NodeSetter setter, UiComposer c2) {
        ComposeUtil.updateKeyHash(hash, c, setter, c2);
    }
}
