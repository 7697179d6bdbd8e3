/* Stand-in for Kotlin's mutable-iterator marker: says the iterator supports remove(). */
package unnamed;

public interface MutableIteratorMarker {
}
