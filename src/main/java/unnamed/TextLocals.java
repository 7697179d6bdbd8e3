/*
 * The local text style (its value is a TextLook), the theme's body style by default.
 */
package unnamed;

public final class TextLocals {
    public static final LocalKey<TextLook> current = new LocalKey<>(new TextLook(TextTheme.DEFAULT.body));
}
