/*
 * Works out cursor and selection moves over rich text, using an optional text layout for line and
 * word positions. The selection is a packed long with the first offset in the high 32 bits and the
 * second, the cursor end, in the low 32 bits. Each move builds a new value with setSelection and
 * stores it in the selection field. Vertical moves share CursorState.cachedX, so a run of up or
 * down moves keeps one horizontal position, and horizontal and line moves clear it first. Methods
 * that need a layout return null when none was given.
 */
package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class TextLayoutCursor {
    public final RichText text;
    public final long initialSelection;
    public final TextLayout layout;
    public final OffsetMap offsetMapping;
    public final CursorState state;
    /**
     * Starts equal to initialSelection and is replaced by each move; initialSelection keeps the
     * anchor that selectMovement uses.
     */
    public long selection;
    public final RichText displayText;
    public final TextValue source;
    public final LayoutInfo layoutInfo;

    public TextLayoutCursor(final TextValue source, final OffsetMap offsetMapping, final LayoutInfo layoutInfo, final CursorState state) {
        final RichText a = source.text;
        final long b = source.selection;
        // With no layoutInfo the layout is null, and every line and word query below then returns
        // null.
        final TextLayout layout = (layoutInfo == null) ? null : layoutInfo.layout;
        this.text = a;
        this.initialSelection = b;
        this.layout = layout;
        this.offsetMapping = offsetMapping;
        this.state = state;
        this.selection = this.initialSelection;
        this.displayText = this.text;
        this.source = source;
        this.layoutInfo = layoutInfo;
    }

    /**
     * With a collapsed selection, the loader builds one command from this cursor, and a null
     * command gives a null list. Otherwise the selected text is replaced with an empty string and
     * the cursor is placed at the selection's lower end, for example at 3 for a selection from 3
     * to 7.
     */
    public final List getAnnotationsFor(final Function1 loader) {
        if (TextRanges.isCollapsed(this.selection)) {
            final EditCommand command = (EditCommand)loader.invoke(this);
            if (command == null) {
                return null;
            }
            return CollectionsKt.listOf(command);
        }
        else {
            return CollectionsKt.listOf(new EditCommand[]{new CommitText("", 0), new SetSelection(TextRanges.min(this.selection), TextRanges.min(this.selection))});
        }
    }

    public final int getCursorOffset() {
        // Masks the low 32 bits, which hold the cursor end; the int cast keeps offsets up to
        // Integer.MAX_VALUE.
        final int n = (int)(this.selection & 0xFFFFFFFFL);
        this.offsetMapping.checkOriginal(n);
        return n;
    }

    public final Integer getLineEndOffset() {
        final TextLayout layout = this.layout;
        if (layout == null) {
            return null;
        }
        final ParagraphLayout paragraphs = layout.paragraphs;
        // Uses the larger end of the selection, so a selection from 2 to 9 finds the end of the
        // line holding offset 9.
        final int selectionMax = TextRanges.max(this.selection);
        this.offsetMapping.checkOriginal(selectionMax);
        final int lineEnd = paragraphs.getLineEnd(paragraphs.getLineForOffset(selectionMax), true);
        this.offsetMapping.checkTransformed(lineEnd);
        return lineEnd;
    }

    public final Integer getLineStartOffset() {
        final TextLayout layout = this.layout;
        if (layout == null) {
            return null;
        }
        // Uses the smaller end of the selection, so a selection from 2 to 9 finds the start of the
        // line holding offset 2.
        final int selectionMin = TextRanges.min(this.selection);
        this.offsetMapping.checkOriginal(selectionMin);
        final int lineStart = layout.getLineStart(layout.paragraphs.getLineForOffset(selectionMin));
        this.offsetMapping.checkTransformed(lineStart);
        return lineStart;
    }

    public final Integer getNextWordEnd() {
        final TextLayout layout = this.layout;
        if (layout == null) {
            return null;
        }
        // Starts at the cursor and steps forward until a word boundary ends beyond the current
        // position.
        int i = this.getCursorOffset();
        while (true) {
            int end;
            // Once the search reaches the text length, it returns the length.
            if (i >= this.text.text.length()) {
                end = this.text.text.length();
            }
            else {
                // Clamps the probe to the last valid index, so a position past the end never
                // reaches getWordBoundary.
                int probe = this.displayText.text.length() - 1;
                if (i <= probe) {
                    probe = i;
                }
                end = (int)(layout.getWordBoundary(probe) & 0xFFFFFFFFL);
                // A boundary that does not pass i means i is at or inside the end of a word; for
                // example, with i at 4 and an end of 4, the search tries again from 5.
                if (end <= i) {
                    ++i;
                    continue;
                }
                this.offsetMapping.checkTransformed(end);
            }
            return end;
        }
    }

    public final Integer getPreviousWordStart() {
        final TextLayout layout = this.layout;
        if (layout == null) {
            return null;
        }
        int i = this.getCursorOffset();
        while (true) {
            int begin;
            if (i <= 0) {
                begin = 0;
            }
            else {
                int probe = this.displayText.text.length() - 1;
                if (i <= probe) {
                    probe = i;
                }
                // The high 32 bits of the word boundary hold its start.
                begin = (int)(layout.getWordBoundary(probe) >> 32);
                // A start that is not before i means the search has not moved; it steps back one
                // and tries again, down to 0.
                if (begin >= i) {
                    --i;
                    continue;
                }
                this.offsetMapping.checkTransformed(begin);
            }
            return begin;
        }
    }

    // True unless the text at the cursor runs right-to-left.
    public final boolean getRtlAtCursor() {
        final TextLayout layout = this.layout;
        return ((layout == null) ? null : layout.getDirection(this.getCursorOffset())) != Direction.Rtl;
    }

    public final int getOffsetForCoordinate(final TextLayout textLayout, final int lineDelta) {
        final int cursorOffset = this.getCursorOffset();
        final CursorState state = this.state;
        // Sets the x only on the first vertical move after a horizontal move or a line move clears
        // it, so moving through a short line and on to a longer one keeps the original column.
        if (state.cachedX == null) {
            state.cachedX = textLayout.getCursorRect(cursorOffset).left;
        }
        final ParagraphLayout paragraphs = textLayout.paragraphs;
        // lineDelta is added to the cursor's line; -1 gives the line above and 1 the line below.
        final int targetLine = paragraphs.getLineForOffset(cursorOffset) + lineDelta;
        // Moving above the first line puts the cursor at offset 0.
        if (targetLine < 0) {
            return 0;
        }
        // Moving below the last line puts the cursor at the end of the text.
        if (targetLine >= paragraphs.lineCount) {
            return this.displayText.text.length();
        }
        // Takes a y just inside the bottom of the target line, so the hit test lands on that line
        // and not on the next.
        final float y = paragraphs.getLineBottom(targetLine) - 1.0F;
        final Number cachedX = state.cachedX;
        final float floatValue = cachedX.floatValue();
        // When the cached x lies beyond the target line's far edge for the text direction, the
        // line end is used directly instead of a hit test.
        if (this.getRtlAtCursor() && floatValue >= textLayout.getLineRight(targetLine) || !this.getRtlAtCursor() && floatValue <= textLayout.getLineLeft(targetLine)) {
            return paragraphs.getLineEnd(targetLine, true);
        }
        // Packs x and y into a single position value.
        final int offset = paragraphs.getOffsetForPosition((long)Float.floatToRawIntBits(cachedX.floatValue()) << 32 | Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
        this.offsetMapping.checkTransformed(offset);
        return offset;
    }

    /**
     * Finds the offset n lines away from the source cursor by hit-testing at the cursor's x and a
     * y moved by n times the low half of the packed bounds size.
     */
    public final int getOffsetAtLine(final LayoutInfo info, final int n) {
        final Coordinates innerCoordinates = info.innerCoordinates;
        final TextLayout textLayout = info.layout;
        Range bounds;
        // Without inner coordinates or decoration coordinates, Range.zero is used, so the size
        // term is zero and the hit test stays at the cursor's own top.
        if (innerCoordinates != null) {
            final Coordinates decorationCoordinates = info.decorationCoordinates;
            if (decorationCoordinates != null) {
                bounds = decorationCoordinates.boundsOf(innerCoordinates, true);
            }
            else {
                bounds = null;
            }
            if (bounds == null) {
                bounds = Range.zero;
            }
        }
        else {
            bounds = Range.zero;
        }
        // Reads the cursor end from the source value rather than from the selection field, so
        // earlier moves on this object do not shift the starting point.
        final int cursorOffset = (int)(this.source.selection & 0xFFFFFFFFL);
        this.offsetMapping.checkOriginal(cursorOffset);
        final Range cursorRect = textLayout.getCursorRect(cursorOffset);
        final float x = cursorRect.left;
        final float top = cursorRect.top;
        final float y = Float.intBitsToFloat((int)(bounds.size() & 0xFFFFFFFFL)) * n + top;
        // The y bits are masked to 32 bits so a negative float's sign-extended int does not
        // overwrite the x bits in the high half.
        final long position = (long)Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xFFFFFFFFL;
        final int offset = textLayout.paragraphs.getOffsetForPosition(position);
        this.offsetMapping.checkTransformed(offset);
        return offset;
    }

    /**
     * Clears cachedX; on non-empty text it moves to the previous character unless the text at the
     * cursor is right-to-left, in which case it moves to the next character.
     */
    public final void moveCursorLeft() {
        final CursorState state = this.state;
        state.cachedX = null;
        if (this.displayText.text.length() > 0) {
            if (this.getRtlAtCursor()) {
                this.moveCursorBackward();
                return;
            }
            state.cachedX = null;
            if (this.displayText.text.length() > 0) {
                // An offset of -1 means there is no further character, and the selection is left
                // as it is.
                final int next = TextUtil.nextCharOffset(this.displayText.text, (int)(this.selection & 0xFFFFFFFFL));
                if (next != -1) {
                    this.setSelection(next, next);
                }
            }
        }
    }

    /**
     * Collapses the selection to the next boundary after its larger end; empty text leaves it
     * unchanged.
     */
    public final void moveToNextBoundary() {
        this.state.cachedX = null;
        final RichText text = this.displayText;
        if (text.text.length() > 0) {
            final int boundary = Boundaries.following(text.text, TextRanges.max(this.selection));
            int target = boundary;
            // If the boundary equals the current position and that is not the end of the text, the
            // search runs again from one past it, so the cursor always moves when it can.
            if (boundary == TextRanges.max(this.selection) && boundary != text.text.length()) {
                target = Boundaries.following(text.text, boundary + 1);
            }
            this.setSelection(target, target);
        }
    }

    public final void moveCursorBackward() {
        this.state.cachedX = null;
        final RichText text = this.displayText;
        if (text.text.length() > 0) {
            // Uses the cursor end; -1 means there is no previous character, and the selection is
            // left as it is.
            final int previous = TextUtil.previousCharOffset(text.text, (int)(this.selection & 0xFFFFFFFFL));
            if (previous != -1) {
                this.setSelection(previous, previous);
            }
        }
    }

    /**
     * Collapses the selection to the boundary before its smaller end; empty text leaves it
     * unchanged.
     */
    public final void moveToPreviousBoundary() {
        this.state.cachedX = null;
        final RichText text = this.displayText;
        if (text.text.length() > 0) {
            final int boundary = Boundaries.preceding(text.text, TextRanges.min(this.selection));
            int target = boundary;
            // If the boundary equals the current position and that is not 0, the search runs again
            // from one before it, so the cursor always moves back when it can.
            if (boundary == TextRanges.min(this.selection) && boundary != 0) {
                target = Boundaries.preceding(text.text, boundary + -1);
            }
            this.setSelection(target, target);
        }
    }

    /**
     * Mirrors moveCursorLeft: on non-empty text it moves to the next character unless the text at
     * the cursor is right-to-left, in which case it moves to the previous character.
     */
    public final void moveCursorRight() {
        final CursorState state = this.state;
        state.cachedX = null;
        if (this.displayText.text.length() > 0) {
            if (this.getRtlAtCursor()) {
                state.cachedX = null;
                if (this.displayText.text.length() > 0) {
                    final int next = TextUtil.nextCharOffset(this.displayText.text, (int)(this.selection & 0xFFFFFFFFL));
                    if (next != -1) {
                        this.setSelection(next, next);
                    }
                }
            }
            else {
                this.moveCursorBackward();
            }
        }
    }

    /**
     * Collapses the selection to the end of the line holding its larger end; with empty text or no
     * layout nothing changes.
     */
    public final void moveToLineEnd() {
        this.state.cachedX = null;
        if (this.displayText.text.length() > 0) {
            final Integer lineEndOffset = this.getLineEndOffset();
            if (lineEndOffset != null) {
                final int intValue = lineEndOffset;
                this.setSelection(intValue, intValue);
            }
        }
    }

    /**
     * Collapses the selection to the start of the line holding its smaller end; with empty text or
     * no layout nothing changes.
     */
    public final void moveToLineStart() {
        this.state.cachedX = null;
        if (this.displayText.text.length() > 0) {
            final Integer lineStartOffset = this.getLineStartOffset();
            if (lineStartOffset != null) {
                final int intValue = lineStartOffset;
                this.setSelection(intValue, intValue);
            }
        }
    }

    /**
     * Called after a move to turn it into a selection: the anchor comes from initialSelection's
     * high half and the end from the current cursor; for example, an anchor of 2 and a cursor
     * moved to 8 give a selection from 2 to 8.
     */
    public final void selectMovement() {
        if (this.displayText.text.length() > 0) {
            this.selection = Ranges.pack((int)(this.initialSelection >> 32 & 0xFFFFFFFFL), (int)(this.selection & 0xFFFFFFFFL));
        }
    }

    /**
     * Replaces the whole selection; passing the same offset twice collapses it.
     */
    public final void setSelection(final int n, final int n2) {
        this.selection = Ranges.pack(n, n2);
    }
}
