/* Stand-in for kotlin's Ref.ObjectRef as the renamed code uses it: a plain mutable reference (element), also a key base. */
package unnamed;

public class Text {
    public Object element;
}
