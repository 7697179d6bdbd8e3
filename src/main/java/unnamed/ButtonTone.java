/*
 * The colour role of a button: DEFAULT (text colour), FUNCTION (accent) or ALERT.
 */
package unnamed;

public enum ButtonTone {
    DEFAULT, FUNCTION, ALERT;

    long color(Palette p) {
        return this == ALERT ? p.alert : this == FUNCTION ? p.accent : p.text;
    }
}
