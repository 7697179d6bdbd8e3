/*
 * Stand-in for the Compose runtime's composer as the screens cast it: NodeComposer plus the alias
 * names some screens call. The host always creates this class.
 */
package unnamed;

public class UiComposer extends NodeComposer {
    public boolean shouldCompose(int restartBit, boolean paramsChanged) {
        return shouldRun(restartBit, paramsChanged);
    }

    public boolean shouldExecute(int restartBit, boolean paramsChanged) {
        return shouldRun(restartBit, paramsChanged);
    }

    public void endGroup(boolean isNode) {
        end(isNode);
    }

    public LocalsMap currentLocals() {
        return localMap();
    }

    public Object consume(Object key) {
        return current(key);
    }
}
