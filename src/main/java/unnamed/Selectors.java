/*
 * A row of choices: the one whose value equals the selected value shows as "[ LABEL ]" in the
 * accent colour; a click hands the option's value to onSelect.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import kotlin.jvm.functions.Function1;

public final class Selectors {
    public static void choice(List options, Object selected, Function1 onSelect, NodeComposer c, int changed) {
        Nodes.open(c, UiKit.fillWidth).policy = RowPolicies.create(new SpacedArrangement(8.0F, new Functions((byte) 1)), Key.centerVertically, c, 0);
        for (Object o : options) {
            Option option = (Option) o;
            boolean on = Objects.equals(option.value, selected);
            UiKit.emit(c, UiKit.heightIn(null, 48.0F, Float.NaN), on ? "[ " + option.label + " ]" : "  " + option.label + "  ", on ? Palette.TERMINAL.accent : Palette.TERMINAL.muted, () -> onSelect.invoke(option.value));
        }
        c.end(true);
    }
}
