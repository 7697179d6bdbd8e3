/*
 * Stand-in for merged no-argument library lambdas. NodeFactories.CONSTRUCTOR creates a layout node;
 * kind 21 makes the default indication (DefaultSpecs): for an interaction source, its overlay node.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FactoryLambda implements NodeFactory {
    public final byte kind;

    public FactoryLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 21) return (Function1) source -> new OverlayIndicationNode((Collector) source);
        return new UiNode();
    }
}
