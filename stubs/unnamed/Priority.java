/* Stand-in: the priority a scroll or other input mutation runs at (user input, or blocking it). */
package unnamed;

public enum Priority {
    Default, UserInput, PreventUserInput
}
