/* Stand-in: the renamed Function2 that suspend blocks are called through as invoke(value, continuation). */
package unnamed

typealias TwoArgFunction = Function2<Any?, Any?, Any?>
