/*
 * The app's input widgets: the text field (value, hint, description, edit and keyboard actions)
 * and the aisle picker (one row per aisle, the chosen one marked "> " in the accent colour).
 */
package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class Widgets {
    public static void textField(String value, Function1 onValueChange, String hint, String description, UiModifier m, int option, Object unused, Function0 onSubmit, NodeComposer c, int changed, int defaults) {
        UiNode n = Nodes.open(c, UiKit.heightIn((defaults & 16) != 0 ? null : m, 48.0F, Float.NaN));
        n.text = value;
        n.color = Palette.TERMINAL.text;
        n.onValueChange = onValueChange;
        n.hint = hint;
        n.label = description;
        n.onSubmit = (defaults & 128) != 0 ? null : onSubmit;
        c.end(true);
    }

    public static void aislePicker(Aisle selected, List aisles, Function1 onSelect, NodeComposer c, int changed) {
        Nodes.open(c, UiKit.fillWidth).policy = ColumnPolicy.DEFAULT;
        for (Object o : aisles) {
            Aisle aisle = (Aisle) o;
            boolean on = aisle == selected;
            UiKit.emit(c, UiKit.heightIn(null, 40.0F, Float.NaN), (on ? "> " : "  ") + aisle.label, on ? Palette.TERMINAL.accent : Palette.TERMINAL.muted, () -> onSelect.invoke(aisle));
        }
        c.end(true);
    }

    /** A row child taking the free width (weight 1), so the row's other children keep theirs. */
    public static UiModifier fillWidth(UiModifier m) {
        return UiKit.or(m).then(new WeightModifier(1.0F, true));
    }

    public static UiModifier fullWidth(UiModifier m) {
        return fillWidth(m);
    }
}
