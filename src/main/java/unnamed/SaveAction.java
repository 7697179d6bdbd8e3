/*
 * Kind 0, the edit form's SAVE: hides the keyboard, saves (name, note, aisle), then leaves.
 */
package unnamed;

import kotlin.Unit;

public final class SaveAction implements Source {
    public final byte kind;
    public final Processor onSave;
    public final Controller keyboard;
    public final State name;
    public final State note;
    public final State aisle;
    public final Source onDone;

    public SaveAction(Processor onSave, Controller keyboard, State name, State note, State aisle, Source onDone, byte kind) {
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
        if (keyboard != null) keyboard.hide();
        onSave.invoke(name.getValue(), note.getValue(), aisle.getValue());
        onDone.invoke();
        return Unit.INSTANCE;
    }
}
