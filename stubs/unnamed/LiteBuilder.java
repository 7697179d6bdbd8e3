/* Stand-in for protobuf-lite's message builder: builds a fresh instance of its default's type. */
package unnamed;

public final class LiteBuilder {
    public final LiteMessage defaultInstance;

    public LiteBuilder(LiteMessage defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    public LiteMessage buildPartial() {
        return defaultInstance.newMutable();
    }
}
