/*
 * Stand-in for Compose's Composer.Empty under the name SettingsContent uses (= Remembered.empty).
 */
package unnamed;

public final class SlotMarkers {
    public static final SharedObject EMPTY = Remembered.empty;
}
