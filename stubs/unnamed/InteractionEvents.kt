/*
 * Stand-ins for the interaction events of clickable and focusable nodes: each start event is a
 * plain object compared by identity, and each end event points at the start it closes.
 */
package unnamed

interface Event

/* A press start or end; press events go to the ripple directly rather than the state layer. */
interface PressEvent : Event

/* Hover entered. */
class Request : Event

/* Hover left. */
class Query(val start: Request) : Event

class FocusStart : Event

class FocusEnd(val start: FocusStart) : Event

class PressStart : PressEvent

class PressRelease(val start: PressStart) : PressEvent

class DragStart : Event

class DragStop(val start: DragStart) : Event

class DragCancel(val start: DragStart) : Event
