/*
 * Stand-in for the target a traversable node carries (a bring-into-view or focus target); only
 * held, never called.
 */
package unnamed;

public class LinkedTarget {
}
