/*
 * The display settings as stored: the section toggles and the item text size.
 */
package unnamed;

public final class DisplaySettings {
    public static final DisplaySettings DEFAULT = new DisplaySettings(SettingsConfig.DEFAULT, TextSize.MEDIUM);

    public final SettingsConfig config;
    public final TextSize textSize;

    public DisplaySettings(SettingsConfig config, TextSize textSize) {
        this.config = config;
        this.textSize = textSize;
    }
}
