/* Stand-in: a scrollable state (scroll position holder) as scroll modifiers and indicators see it. */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface ScrollTarget {
    boolean canScrollForward();

    boolean canScrollBackward();

    boolean isScrollInProgress();

    /** Scrolls by delta at once and returns the part consumed. */
    float dispatchRawDelta(float delta);

    /** Runs block with this state as its scroll scope; resumes frame when it ends. */
    Object scroll(Priority priority, ScrollBlock block, ContinuationImpl frame);
}
