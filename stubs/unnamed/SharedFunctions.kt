/*
 * Stand-in for small library functions the renamed code calls by one name: Room's table flow,
 * emitAll with the continuation passed by hand, a float animation stepped on 16 ms frames, clamp.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

object SharedFunctions {
    /* Runs the query now and again after each committed write to one of the tables. */
    fun tableFlow(db: AppDatabase, tables: Array<String>, block: DbQuery): Flow<Any?> = db.flow(tables, block)

    fun forwardAll(collector: FlowCollector<Any?>?, flow: Flow<Any?>, cont: Continuation<*>): Any? =
        runCps(cont) { collector!!.emitAll(flow) }

    /* Animates start to target along the spec (a Tween; the default tween otherwise), calling block(value, velocity) each frame; ends at target. */
    fun animateValue(start: Float, target: Float, velocity: Float, spec: Any?, block: Function2<Float, Float, Unit>, cont: Continuation<*>): Any? =
        runCps(cont) {
            val tween = spec as? Tween ?: AnimationDefaults.tween
            val frames = maxOf(1, tween.durationMillis / 16)
            var last = start
            for (i in 1..frames) {
                delay(16)
                val v = if (i == frames) target else start + (target - start) * tween.easing.transform(i.toFloat() / frames)
                block(v, (v - last) * 1000f / 16f)
                last = v
            }
        }

    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}
