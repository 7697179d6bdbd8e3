/* Stand-in for a property key that also names the type of its value, for resolving. */
package unnamed;

public final class TypedKey extends PropertyKey {
    public final Class<?> type;

    public TypedKey(String name, Class<?> type) {
        super(name);
        this.type = type;
    }
}
