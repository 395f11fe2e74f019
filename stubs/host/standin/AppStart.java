package standin;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): starts the stand-in cloud, then the app from its launcher under
 * Robolectric as Android would, lets the splash run its course, and prints the screen that ends
 * up showing and writes it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Cloud.start();
        Activity top = Host.follow(Host.launch(), 3000);
        File png = new File("target/start-screen.png");
        Host.screenshot(top, png);
        System.out.println("== showing: " + top.getClass().getName());
        if (Host.dialog() != null) {
            System.out.println("== with a dialog over it");
        }
        for (String text : Host.texts(top)) {
            System.out.println("   " + text);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }
}
