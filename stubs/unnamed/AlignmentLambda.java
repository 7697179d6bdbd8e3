/*
 * Stand-in for a merged library lambda; kind 1 is Alignment.Start as a function
 * (size, rtl) -> offset: 0 left to right, the whole size right to left.
 */
package unnamed;

public class AlignmentLambda {
    public final byte kind;

    public AlignmentLambda(byte kind) {
        this.kind = kind;
    }

    public int align(int size, boolean rtl) {
        return rtl ? size : 0;
    }
}
