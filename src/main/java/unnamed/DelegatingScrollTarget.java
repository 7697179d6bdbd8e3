/*
 * Wraps a scroll target and forwards scrolling, raw deltas and the in-progress state to it. The
 * can-scroll queries are answered instead from two lazy values built over the scroll settings.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingScrollTarget implements ScrollTarget {
    public final LazyBox lazyEnabled;
    public final ScrollTarget delegate;
    public final LazyBox lazyVisible;


    public DelegatingScrollTarget(ScrollTarget delegate, ScrollSettings settings) {

        this.delegate = delegate;
        this.lazyEnabled = Lazies.of(new ScrollLambda(settings, (byte) 0));
        this.lazyVisible = Lazies.of(new ScrollLambda(settings, (byte) 1));

    }


    /**
     * Forward scrolling reads lazyVisible and backward scrolling reads lazyEnabled; neither query
     * consults the delegate.
     */
    @Override
    public final boolean canScrollForward() {
        return (Boolean) this.lazyVisible.getValue();
    }

    @Override
    public final boolean isScrollInProgress() {
        return this.delegate.isScrollInProgress();
    }

    @Override
    public final boolean canScrollBackward() {
        return (Boolean) this.lazyEnabled.getValue();
    }

    @Override
    public final Object scroll(Priority priority, ScrollBlock block, ContinuationImpl frame) {
        return this.delegate.scroll(priority, block, frame);
    }

    @Override
    public final float dispatchRawDelta(float delta) {
        return this.delegate.dispatchRawDelta(delta);
    }

}
