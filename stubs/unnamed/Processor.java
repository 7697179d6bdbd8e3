/* Stand-in for kotlin's Function3 as the edit form names it: save (name, note, aisle). */
package unnamed;

public interface Processor {
    Object invoke(Object name, Object note, Object aisle);
}
