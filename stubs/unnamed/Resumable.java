/* Stand-in for kotlin's Continuation under its renamed form: resume(value) delivers a value (or a boxed failure). */
package unnamed;

public interface Resumable extends kotlin.coroutines.Continuation<Object> {
    default void resume(Object value) {
        resumeWith(value);
    }
}
