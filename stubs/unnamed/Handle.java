/* Stand-in for a disposable handle: a registration (timeout, job node, child link) to undo. */
package unnamed;

public interface Handle {
    void dispose();
}
