/*
 * Paints an initialized GetBrowserVersion applet onto an off-screen image and checks which strings
 * it draws in red, so the test needs no display.
 */
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import javax.swing.DebugGraphics;
import org.junit.Test;

public class GetBrowserVersionTest {

    @Test
    public void paintsTheRuntimeVendorAndVersionInRed() {
        GetBrowserVersion applet = new GetBrowserVersion();
        applet.init();
        StringBuilder red = new StringBuilder();
        applet.paint(new DebugGraphics(new BufferedImage(300, 80, BufferedImage.TYPE_INT_RGB).getGraphics()) {
            public void drawString(String text, int x, int y) {
                // getColor() gives the color the applet last set, and the newline lets contains()
                // match whole drawn strings rather than fragments.
                if (Color.red.equals(getColor())) red.append(text).append('\n');
            }
        });
        assertTrue(red.toString(), red.toString().contains("Your java interpreter version is\n"));
        assertTrue(red.toString(), red.toString().contains(
                System.getProperty("java.vendor") + " " + System.getProperty("java.version") + "\n"));
    }
}
