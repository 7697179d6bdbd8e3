/*
 * Stand-in for Compose's State under the name SettingsContent reads it (implemented by State).
 */
package unnamed;

public interface Counter {
    Object getValue();
}
