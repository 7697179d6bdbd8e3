/*
 * Stand-in for the Compose composition-local map under the name SettingsContent uses; the one map
 * class the composer hands out.
 */
package unnamed;

public class LocalsMap extends LocalMap {
}
