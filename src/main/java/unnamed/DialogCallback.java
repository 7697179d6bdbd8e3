/*
 * The two answers of a confirm dialog (CallbackAction kind 0 and the others).
 */
package unnamed;

public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
