/*
 * Style handed to the settings and learned-items screens; the screens only require it to be there.
 */
package unnamed;

public final class ScreenStyle {
}
