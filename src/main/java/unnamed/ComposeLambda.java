/*
 * A two-argument composable callback with two modes: kind 0 draws a text label in the body style,
 * with a shadow in the given color when highlight is set, and kind 1 renders a source badge. Both
 * modes return the unit value.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public final byte kind;
    public final boolean highlight;
    public final long color;
    public final Object payload;

    /**
     * Kind 0 constructor; the string is the label text and the color is used for both text and
     * shadow.
     */
    public ComposeLambda(boolean isRefreshing, long refreshBackground, String str) {
        this.kind = (byte) 0;
        this.highlight = isRefreshing;
        this.color = refreshBackground;
        this.payload = str;
    }

    public ComposeLambda(long color, Function0 source, boolean highlight, int flags) {
        this.kind = (byte) 1;
        this.color = color;
        this.payload = source;
        this.highlight = highlight;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        StyleSpec style;
        byte mode = this.kind;
        Unit unit = Unit.INSTANCE;
        Object value = this.payload;
        switch (mode) {
            case 0:
                String str = (String) value;
                UiComposer composer = (UiComposer) composerObj;
                // Passes bit 0 of the changed flags and whether the low two bits differ from 2;
                // when shouldExecute returns false, only skipToGroupEnd runs.
                if (composer.shouldExecute(((Integer) changedObj).intValue() & 1, (((Integer) changedObj).intValue() & 3) != 2)) {
                    style = ((TextTheme) composer.consume(TextThemes.LOCAL)).bodyStyle;
                    if (this.highlight) {
                        // Each branch opens a group with its own key and closes it at once, so the
                        // two paths use distinct groups.
                        composer.startGroup(1483988546);
                        style = style.merge(TextThemes.shadowStyle(this.color, 6.0f, composer));
                    } else {
                        composer.startGroup(1483989549);
                    }
                    composer.endGroup(false);
                    TextLabel.render(str, null, this.color, 0L, 0L, null, 0L, 0, false, 1, 0, style, composer, 0, 24576, 114682);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                Function0 source = (Function0) value;
                // Kind 1 forwards the stored color, source and highlight flag, with changed flags
                // from ChangedFlags.update(1).
                SourceBadge.render(this.color, source, this.highlight, (UiComposer) composerObj, ChangedFlags.update(1));
                return unit;
        }
    }
}
