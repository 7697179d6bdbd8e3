/*
 * The app theme's local typography (the same local as TextThemes.LOCAL) and the glow drawn
 * behind highlighted text: a shadow in the text's colour.
 */
package unnamed;

public final class Themes {
    public static final LocalKey<TextTheme> localTypeScale = TextThemes.LOCAL;

    public static TextStyleSpec glow(long color, float blurDp, NodeComposer c) {
        return new TextStyleSpec(0L, Float.NaN, color, blurDp);
    }
}
