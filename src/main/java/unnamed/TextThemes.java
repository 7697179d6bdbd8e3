/*
 * The text theme local (its value is a TextTheme) and the glow style (= Themes.glow).
 */
package unnamed;

public final class TextThemes {
    public static final LocalKey<TextTheme> LOCAL = new LocalKey<>(TextTheme.DEFAULT);

    public static StyleSpec shadowStyle(long color, float blur, NodeComposer c) {
        return Themes.glow(color, blur, c);
    }
}
