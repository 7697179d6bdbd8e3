/*
 * The item text size chosen in the display settings, with its size in sp.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TextSize {
    SMALL(14.0F), MEDIUM(16.0F), LARGE(20.0F);

    public static final EnumEntries<TextSize> entries = EnumEntriesKt.enumEntries(values());

    public final float sp;

    TextSize(float sp) {
        this.sp = sp;
    }
}
