/*
 * The app's typography under the name ComposeLambda reads (bodyStyle = TypeScale.body).
 */
package unnamed;

public final class TextTheme extends TypeScale {
    public static final TextTheme DEFAULT = new TextTheme(new TextStyleSpec(Palette.TERMINAL.text, 16.0F, 0L, Float.NaN));

    public final StyleSpec bodyStyle;

    public TextTheme(TextStyleSpec body) {
        super(body);
        this.bodyStyle = body;
    }
}
