/*
 * Stand-in for the Compose UI node companion under the name ListScreenContent uses.
 */
package unnamed;

public final class NodeKinds {
    public static final Object Companion = UiNode.Companion;
}
