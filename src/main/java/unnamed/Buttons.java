/*
 * The app's full button: its label in the tone's colour, with haptic feedback on tap (default tone
 * and LIGHT_CLICK when not given).
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class Buttons {
    public static void button(String text, Function0 onClick, UiModifier m, ButtonTone tone, Haptic haptic, NodeComposer c, int changed, int defaults) {
        UiModifier feedback = UiKit.hapticModifier(m, haptic == null ? Haptic.LIGHT_CLICK : haptic, c, 0);
        UiKit.emit(c, UiKit.heightIn(feedback, 48.0F, Float.NaN), text, (tone == null ? ButtonTone.DEFAULT : tone).color(Palette.TERMINAL), onClick);
    }
}
