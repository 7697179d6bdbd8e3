/*
 * Stand-in for Compose's StateFlow.collectAsState: a remembered state that starts at the flow's
 * value and that the host keeps in step with the flow.
 */
package unnamed;

import kotlinx.coroutines.flow.StateFlow;

public final class StateFlows {
    public static State collect(StateFlow<?> flow, NodeComposer c) {
        boolean changed = c.changed(flow);
        Object state = c.rememberedValue();
        if (changed || state == Remembered.empty) {
            state = new State(flow.getValue());
            c.updateRememberedValue(state);
            if (c.host != null) c.host.follow(flow, (State) state);
        }
        return (State) state;
    }
}
