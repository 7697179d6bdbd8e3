/*
 * A node with a target and an enabled flag; invoke ignores its argument and returns itself.
 */
package unnamed;

public final class ChainedFunction extends NodeBase implements TraversableNode {
    public LinkedTarget target;
    public boolean enabled;

    @Override
    public final Object invoke(Object obj) {
        return this;
    }
}
