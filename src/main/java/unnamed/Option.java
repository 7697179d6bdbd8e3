/*
 * One choice of a Selectors.choice row: its value and its label.
 */
package unnamed;

public final class Option {
    public final Object value;
    public final String label;

    public Option(Object value, String label) {
        this.value = value;
        this.label = label;
    }
}
