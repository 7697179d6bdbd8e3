/* Stand-in for Kotlin's AbstractMutableSet: a java.util set whose size comes from getSize(). */
package unnamed;

import java.util.AbstractSet;

public abstract class MutableSetBase extends AbstractSet {
    public MutableSetBase(int unused) {
    }

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
