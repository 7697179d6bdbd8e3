/*
 * Stand-in for the Compose UI node constructor reference.
 */
package unnamed;

public final class NodeFactories {
    public static final FactoryLambda CONSTRUCTOR = new FactoryLambda((byte) 0);
    public static final FactoryLambda layoutNode = CONSTRUCTOR;
}
