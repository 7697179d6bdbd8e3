/* Stand-in: a scroll block, suspend (scroll scope) -> Unit, called as invoke(scope, continuation). */
package unnamed;

public interface ScrollBlock extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
