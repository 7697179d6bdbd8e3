/*
 * Stand-in for Compose's MutableState under the name SettingsContent uses (implemented by State).
 */
package unnamed;

public interface Flag extends Counter {
    void setValue(Object value);
}
