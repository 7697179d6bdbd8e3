package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

/** Runs the owner's transform for one upstream value. */
internal fun <T, R> transformValueBlock(
    owner: LatestTransformFlow<T, R>,
    collector: FlowCollector<R>,
    value: T,
): suspend CoroutineScope.() -> Unit = {
    owner.transform(collector, value)
}

/** Collects the upstream flow, keeping track of the job started for the previous value. */
internal fun <T, R> collectLatestBlock(
    owner: LatestTransformFlow<T, R>,
    collector: FlowCollector<R>,
): suspend CoroutineScope.() -> Unit = {
    val previous = Ref.ObjectRef<Job?>()
    owner.flow.collect(LatestValueCollector(previous, this, owner, collector))
}
