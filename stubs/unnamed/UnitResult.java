/*
 * Stand-in for Kotlin's Unit under the name ListScreenContent returns.
 */
package unnamed;

public final class UnitResult {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
