/*
 * Stand-in for a merged library lambda; kind 1 is Alignment.Start as a function, the same one as
 * Functions kind 1.
 */
package unnamed;

public class AlignmentLambda extends Functions {
    public AlignmentLambda(byte kind) {
        super(kind);
    }
}
