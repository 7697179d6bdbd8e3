/*
 * Holds one shared default SpecProvider, built once at class load from a factory lambda.
 */
package unnamed;

public abstract class DefaultSpecs {

    public static final SpecProvider defaultSpec;

    static {
        FactoryLambda factory = new FactoryLambda((byte) 21);
        defaultSpec = new SpecProvider(factory, (byte) 0);

    }
}
