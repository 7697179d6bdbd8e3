/*
 * Waiter that resumes a continuation once a job completes. Its cancellation cause prefers the
 * job's own failure over the joiner's.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class AwaitContinuationState extends Waiter
{
    public final JobBase job;


    public AwaitContinuationState(Continuation continuation, JobBase job)
    {
        super(1, continuation);
        this.job = job;
    }

    @Override
    public final String getName()
    {
        return "AwaitContinuation";
    }

    @Override
    public final Throwable getCauseException(Joiner joiner)
    {
        // The job's root cause is checked first, then a Cancel state's cause. Only when neither
        // applies is the joiner's cancellation cause used.
        Object state = this.job.currentState();
        if(state instanceof FinishingState)
        {
            Throwable rootCause = ((FinishingState) state).rootCause();
            if(rootCause != null)
            {
                return rootCause;
            }
        }

        if(state instanceof Cancel)
        {
            return ((Cancel) state).cause;
        }

        return joiner.cancellationCause();
    }
}
