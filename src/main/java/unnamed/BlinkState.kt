/*
 * State of the blinking "_" caret of the app's terminal-style fields: the caret flag flips every
 * 530 ms until stopped is set.
 */
package unnamed

class BlinkState {
    @Volatile @JvmField var stopped: Boolean = false
}
