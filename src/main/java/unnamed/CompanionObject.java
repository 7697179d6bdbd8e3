/*
 * The aisle for a stored aisle key (Aisle.fromName): unknown or missing keys give OTHER.
 */
package unnamed;

public final class CompanionObject {
    public static Aisle aisleFor(String aisleKey) {
        return Aisle.fromName(aisleKey);
    }
}
