/*
 * The display-settings store: the DisplaySettings kept as two bytes (the four section toggles as
 * bits, the text size's ordinal) in the file display_settings of the app's files folder.
 */
package unnamed

import android.content.Context
import java.io.File

object SettingsStore {
    @JvmStatic
    fun open(context: Context): DataStoreCore = DataStoreCore(File(context.filesDir, "display_settings"), ::decode, ::encode)

    fun encode(value: Any?): ByteArray {
        val s = value as DisplaySettings
        return byteArrayOf((0..3).sumOf { if (s.config.get(it)) 1 shl it else 0 }.toByte(), s.textSize.ordinal.toByte())
    }

    /* No file yet: the defaults. */
    fun decode(bytes: ByteArray?): Any? {
        if (bytes == null) return DisplaySettings.DEFAULT
        var c = SettingsConfig.DEFAULT
        for (i in 0..3) c = c.with(i, bytes[0].toInt() and (1 shl i) != 0)
        return DisplaySettings(c, TextSize.values()[bytes[1].toInt()])
    }
}
