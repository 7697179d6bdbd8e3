/*
 * Stand-in for Compose's TextStyle under the name ListScreenContent reads from TextLocals.current.
 */
package unnamed;

public final class TextLook extends StyleSpec {
    public TextLook(StyleSpec s) {
        super(s.color, s.fontSize, s.shadowColor, s.shadowBlur);
    }
}
