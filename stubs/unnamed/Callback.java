/* Stand-in for a suspend block kept in a Serializable field (IoRecoveryCoroutine): a Function2 that is Serializable, as kotlin's suspend lambdas are. */
package unnamed;

public interface Callback extends java.io.Serializable, kotlin.jvm.functions.Function2<Object, Object, Object> {
}
