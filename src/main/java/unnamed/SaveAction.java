/*
 * Kind 0, the edit form's SAVE: hides the keyboard, saves (name, note, aisle), then leaves.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class SaveAction implements Function0 {
    public final byte kind;
    public final Function3 onSave;
    public final Controller keyboard;
    public final State name;
    public final State note;
    public final State aisle;
    public final Function0 onDone;

    public SaveAction(Function3 onSave, Controller keyboard, State name, State note, State aisle, Function0 onDone, byte kind) {
        this.kind = kind;
        this.onSave = onSave;
        this.keyboard = keyboard;
        this.name = name;
        this.note = note;
        this.aisle = aisle;
        this.onDone = onDone;
    }

    @Override
    public Object invoke() {
        // A null controller skips only the hide; the save and onDone still run.
        if (keyboard != null) keyboard.hide();
        // The three states are read at click time, so the save gets whatever the form holds at
        // that moment, passed in the order name, note, aisle.
        onSave.invoke(name.getValue(), note.getValue(), aisle.getValue());
        // Runs only after onSave returns, so the form is never left before the save call; if
        // onSave throws, onDone is not reached.
        onDone.invoke();
        return Unit.INSTANCE;
    }
}
