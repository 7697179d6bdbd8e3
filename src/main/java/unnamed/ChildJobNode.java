/*
 * Links a child job to its parent: child failures go to cancelFromChild on getJob(), and parent
 * cancellation is passed to the joiner.
 */
package unnamed;

public final class ChildJobNode extends JobEntry implements ChildLink
{
    public final Joiner job;


    public ChildJobNode(Joiner joiner)
    {
        this.job = joiner;
    }

    @Override
    public final boolean childCancelled(Throwable th)
    {
        return getJob().cancelFromChild(th);
    }

    @Override
    public final ParentJob getParent()
    {
        return getJob();
    }

    @Override
    public final boolean isSupervisor()
    {
        return true;
    }

    @Override
    public final void parentCancelled(Throwable th)
    {
        this.job.onParentCancelled(getJob());
    }
}
