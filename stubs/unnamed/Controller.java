/* Stand-in for Compose's SoftwareKeyboardController: hides the soft keyboard. */
package unnamed;

public interface Controller {
    void hide();
}
