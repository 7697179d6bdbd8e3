/* Stand-in for a child's handle on its parent job: reports the child's failure upward. */
package unnamed;

public interface ChildLink extends Handle {
    boolean childCancelled(Throwable cause);

    ParentJob getParent();
}
