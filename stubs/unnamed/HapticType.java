/* Stand-in for Compose's HapticFeedbackType under the name ListsScreenContent uses (= Haptic). */
package unnamed;

public enum HapticType {
    LIGHT_CLICK
}
