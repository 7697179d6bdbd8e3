/*
 * Holds shared timing objects plus helpers that build a channel modifier and measure a delay
 * through a store.
 */
package unnamed

import kotlin.jvm.internal.Ref

object TimeUtils {

    @JvmField
    val primaryLimiter = Check()

    @JvmField
    val tickSource = Atomicity(1.toByte())

    @JvmField
    val ticker = Registry()

    @JvmStatic
    fun createChannel(`$input`: ChannelSource, mode: ChannelMode, `$value`: Boolean, setter: Boolean): ChannelModifier =
        HiTimeSource(`$input`, mode, `$value`, setter)

    // Runs the step under default priority, then converts the amount it recorded.
    @JvmStatic
    suspend fun measureDelay(store: Store, `$count`: Long): PackedOffset {
        // The step writes its amount into this holder, which is read only after withPriority has
        // returned.
        val supplier = Ref.FloatRef()
        store.withPriority(Priority.Default, CollectOnceStep(store, `$count`, supplier, null))

        return PackedOffset(store.offsetOf(supplier.element))
    }

}
