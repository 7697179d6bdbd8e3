package unnamed

class PrefetchCoroutine(
    val owner: CachePrefetch,
    val index: Int
) {
    suspend operator fun invoke() {
        Prefetcher.prefetch(owner.source.handle, index)
    }
}
