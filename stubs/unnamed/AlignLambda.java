/*
 * Stand-in for the Alignment.Start lambda under the name ListScreenContent uses (= AlignmentLambda).
 */
package unnamed;

public final class AlignLambda extends AlignmentLambda {
    public AlignLambda(byte kind) {
        super(kind);
    }
}
