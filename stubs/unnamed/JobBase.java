/*
 * Stand-in for the coroutine job implementation: active until completed or cancelled, with a
 * list of handler nodes. Cancelling passes through a FinishingState (while the on-cancelling
 * nodes such as child links run) and ends in Cancel; a failure is reported to the parent link.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public class JobBase implements ParentJob, Joiner {
    private static final Object ACTIVE = new Object();
    private Object state = ACTIVE;
    private final ArrayList<JobEntry> nodes = new ArrayList<>();
    public ChildLink parentLink;

    public Object currentState() {
        return state;
    }

    public boolean isActive() {
        return state == ACTIVE;
    }

    /* Installs node; on a finished job it runs at once with the final cause. */
    public JobEntry install(JobEntry node) {
        node.job = this;
        if (state == ACTIVE) nodes.add(node);
        else node.parentCancelled(state instanceof Cancel ? ((Cancel) state).cause : null);
        return node;
    }

    public void remove(JobEntry node) {
        nodes.remove(node);
    }

    /* Makes this job the parent of child: its cancellation reaches the child and back. */
    public ChildLink attachChild(JobBase child) {
        ChildJobNode node = new ChildJobNode(child);
        child.parentLink = node;
        install(node);
        return node;
    }

    /* Java-style join: Unit at once when finished, else resumes cont on completion. */
    public Object join(Resumable cont) {
        if (state != ACTIVE) return Unit.INSTANCE;
        install(new FailureResumer(cont));
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    public boolean complete(Object value) {
        if (state != ACTIVE) return false;
        state = value;
        notifyNodes(false, null);
        return true;
    }

    public boolean cancel(Throwable cause) {
        if (state != ACTIVE) return false;
        state = new FinishingState(cause);
        notifyNodes(true, cause);
        state = new Cancel(cause);
        notifyNodes(false, cause);
        if (parentLink != null && !(cause instanceof CancellationException)) parentLink.childCancelled(cause);
        return true;
    }

    private void notifyNodes(boolean onCancelling, Throwable cause) {
        for (JobEntry node : new ArrayList<>(nodes)) {
            if (node.isSupervisor() != onCancelling) continue;
            nodes.remove(node);
            node.parentCancelled(cause);
        }
    }

    /* A child failed: a plain cancellation stays with the child, any other failure cancels this job. */
    public boolean cancelFromChild(Throwable cause) {
        if (!(cause instanceof CancellationException)) cancel(cause);
        return true;
    }

    @Override
    public Throwable cancellationCause() {
        Object s = state;
        Throwable cause = s instanceof FinishingState ? ((FinishingState) s).rootCause() : s instanceof Cancel ? ((Cancel) s).cause : null;
        if (cause instanceof CancellationException) return cause;
        CancellationException e = new CancellationException(s == ACTIVE ? "Job is still active" : "Job was cancelled");
        e.initCause(cause);
        return e;
    }

    @Override
    public void onParentCancelled(ParentJob parent) {
        cancel(parent.cancellationCause());
    }
}
