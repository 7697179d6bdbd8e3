/* Stand-in for Compose's HapticFeedbackType. */
package unnamed;

public enum Haptic {
    LIGHT_CLICK
}
