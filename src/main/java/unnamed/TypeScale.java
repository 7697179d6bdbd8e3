/*
 * The app's typography: the body text style.
 */
package unnamed;

public class TypeScale {
    public final TextStyleSpec body;

    public TypeScale(TextStyleSpec body) {
        this.body = body;
    }
}
