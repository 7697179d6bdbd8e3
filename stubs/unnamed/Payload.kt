/* Stand-in for the press-cancel interaction event: it closes the press it started from. */
package unnamed

class Payload(@JvmField val start: PressStart) : PressEvent
