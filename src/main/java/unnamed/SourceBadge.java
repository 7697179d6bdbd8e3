/*
 * A small clickable "[ SRC ]" badge in a colour, glowing when highlighted (its label is
 * ComposeLambda kind 0).
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SourceBadge {
    public static void render(long color, Function0 onClick, boolean highlight, UiComposer c, int changed) {
        Nodes.open(c, null).onClick = onClick;
        new ComposeLambda(highlight, color, "[ SRC ]").invoke(c, 0);
        c.end(true);
    }
}
