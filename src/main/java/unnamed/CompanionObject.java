/*
 * The aisle for a stored aisle key (Action.fromName): unknown or missing keys give OTHER.
 */
package unnamed;

public final class CompanionObject {
    public static Action aisleFor(String aisleKey) {
        return Action.fromName(aisleKey);
    }
}
