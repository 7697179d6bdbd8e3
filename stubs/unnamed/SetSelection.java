/* Stand-in for Compose's set-selection edit command. */
package unnamed;

/**
 * Selection range command; toString names SetSelection, unlike Compose's SetSelectionCommand.
 */
public final class SetSelection implements EditCommand {
    public final int start;
    public final int end;

    public SetSelection(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SetSelection && ((SetSelection) o).start == start && ((SetSelection) o).end == end;
    }

    @Override
    public int hashCode() {
        return start * 31 + end;
    }

    @Override
    public String toString() {
        return "SetSelection(start=" + start + ", end=" + end + ")";
    }
}
