/* Stand-in for kotlin's Ref.ObjectRef: a mutable value shared between a block and its caller. */
package unnamed

class Holder2<T>(@JvmField var value: T)
