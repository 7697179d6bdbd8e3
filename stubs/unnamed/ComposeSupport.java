/*
 * Stand-in for Compose helpers SettingsContent calls: composableLambda (one remembered block per
 * call site, its lambda updated each pass) and the box measure policy.
 */
package unnamed;

public final class ComposeSupport {
    public static ComposableBlock composableLambda(int key, Object block, NodeComposer c) {
        c.startGroup(key);
        Object r = c.rememberedValue();
        if (r == Remembered.empty) {
            r = new ComposableBlock(key, block);
            c.updateRememberedValue(r);
        } else {
            ((ComposableBlock) r).block = block;
        }
        c.end(false);
        return (ComposableBlock) r;
    }

    public static BoxPolicy boxMeasurePolicy(NodeComposer c) {
        return new BoxPolicy(new BoxAlignment(-1f, -1f), false);
    }
}
