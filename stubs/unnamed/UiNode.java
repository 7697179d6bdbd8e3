/*
 * Stand-in for the Compose UI layout node: what the screens and widgets set on it (measure policy,
 * modifier, locals, key hash, text, colour, actions, hint, label) and its children in emission
 * order. UiHost renders it as an Android view.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class UiNode {
    public static final Object Companion = new Object();

    public final ArrayList<UiNode> children = new ArrayList<>();
    /** RowPolicy lays the children out in a row, any other policy in a column. */
    public Object policy;
    public UiModifier modifier = EmptyModifier.INSTANCE;
    public LocalMap locals;
    public int keyHash;
    public String text;
    /** Text colour packed as a Compose Color; 0 keeps the default. */
    public long color;
    /** Click action; a clickable modifier gives one too. */
    public Function0 onClick;
    /** Set on a text field: called with the edited text. */
    public Function1 onValueChange;
    /** Keyboard action of a text field. */
    public Function0 onSubmit;
    /** Text shown while a text field is empty. */
    public String hint;
    /** Description for accessibility. */
    public String label;
    /** Text style (a StyleSpec) of a text node. */
    public Object style;
}
