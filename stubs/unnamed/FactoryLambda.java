/*
 * Stand-in for merged no-argument library lambdas. NodeFactories.CONSTRUCTOR creates a layout node.
 */
package unnamed;

public final class FactoryLambda implements NodeFactory {
    public final byte kind;

    public FactoryLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new UiNode();
    }
}
