/*
 * Stand-in for Compose helpers ListsScreenContent calls: the key-hash update and string concat.
 */
package unnamed;

public final class ComposeUtil {
    public static void updateKeyHash(int hash, NodeComposer c, NodeSetter setter, NodeComposer c2) {
        c.apply(setter, Integer.valueOf(hash));
    }

    public static String concat(String s, int n) {
        return s + n;
    }
}
