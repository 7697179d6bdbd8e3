/* Stand-in for Compose's text edit command type. */
package unnamed;

public interface EditCommand {
}
