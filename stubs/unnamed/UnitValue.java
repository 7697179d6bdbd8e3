/* Stand-in for kotlin.Unit as the renamed code uses it: the one "no result" value, typed UnitValue. */
package unnamed;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
