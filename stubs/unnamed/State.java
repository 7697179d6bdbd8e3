/*
 * Stand-in for Compose's MutableState: the one state class behind every state name the screens
 * use (State, Registry, ReadableState, Flag, Counter).
 */
package unnamed;

public class State extends Registry implements ReadableState, Flag {
    public State(Object value) {
        super(value);
    }
}
