/*
 * Stand-in for Compose's staticCompositionLocalOf: a composition local whose default comes from a
 * factory, made once on first read when nothing is provided.
 */
package unnamed;

public final class SpecProvider extends LocalKey<Object> {
    private final FactoryLambda factory;
    private Object made;

    public SpecProvider(FactoryLambda factory, byte kind) {
        super(null);
        this.factory = factory;
    }

    @Override
    public synchronized Object defaultValue() {
        if (made == null) made = factory.invoke();
        return made;
    }
}
