/*
 * Stand-in for merged runtime helpers: the key-hash update of Compose and a failed-cast throw.
 */
package unnamed;

public final class RuntimeSupport {
    public static void setKeyHash(int hash, NodeComposer c, NodeSetter setter, NodeComposer c2) {
        ComposeUtil.updateKeyHash(hash, c, setter, c2);
    }

    public static void castFail(Object value) {
        throw new ClassCastException(value == null ? "null" : value.getClass().getName());
    }
}
