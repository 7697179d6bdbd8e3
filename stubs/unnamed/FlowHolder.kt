/* Stand-in: an object holding a flow (holder) that a delayed re-collect reads again. */
package unnamed

open class FlowHolder(@JvmField val holder: ValueStream)
