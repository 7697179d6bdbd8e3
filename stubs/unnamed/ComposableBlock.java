/*
 * Stand-in for Compose's ComposableLambda: a remembered wrapper that runs its current block in a
 * group of its own key.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public final class ComposableBlock implements Function3 {
    public final int key;
    public Object block;

    public ComposableBlock(int key, Object block) {
        this.key = key;
        this.block = block;
    }

    @Override
    public Object invoke(Object p1, Object composer, Object changed) {
        NodeComposer c = (NodeComposer) composer;
        c.startGroup(key);
        Object result = ((Function3) block).invoke(p1, c, changed);
        c.end(false);
        return result;
    }
}
