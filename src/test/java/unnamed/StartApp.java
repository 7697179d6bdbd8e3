/*
 * The app's launcher under Robolectric: starts MainActivity, lets the main looper and the
 * database thread settle, and prints the lines the screen shows.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        for (String line : activity.host.lines()) {
            System.out.println(line);
        }
    }
}
