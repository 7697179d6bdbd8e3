/*
 * The app theme handed to the lists screen, which keeps it without reading it.
 */
package unnamed;

public final class Theme {
}
