/*
 * Stand-in for a node in a job's handler list: the job sets itself on install. A supervisor node
 * is invoked as soon as the job starts cancelling, any other node on completion.
 */
package unnamed;

public abstract class JobEntry implements Handle {
    public JobBase job;

    public JobEntry() {
    }

    public final JobBase getJob() {
        return job;
    }

    public abstract boolean isSupervisor();

    public abstract void parentCancelled(Throwable cause);

    @Override
    public void dispose() {
        job.remove(this);
    }
}
