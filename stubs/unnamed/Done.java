/*
 * Stand-in for Kotlin's Unit as the screens return it.
 */
package unnamed;

public final class Done {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
