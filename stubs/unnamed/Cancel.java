/* Stand-in for a job's completed-exceptionally state: the cause it ended with. */
package unnamed;

public final class Cancel {
    public final Throwable cause;

    public Cancel(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "CompletedExceptionally[" + cause + "]";
    }
}
