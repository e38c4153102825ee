/*
 * Runs SlideShowApplet against a dynamic proxy that serves as both its stub and its applet
 * context, answering parameters from a map and recording showDocument and showStatus calls in
 * queues. Each test calls start(), polls the document queue with waitForDocuments() and compares
 * it with slides(); the @After hook stops the applet after each test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.junit.After;
import org.junit.Test;

public class SlideShowAppletTest {

    static final String CODE_BASE = "file:/tmp/slideshow/";

    // Lock-free, so that the suspended slide thread can never hold a lock the test waits on.
    final Queue<String> documents = new ConcurrentLinkedQueue<>();
    final Queue<String> statuses = new ConcurrentLinkedQueue<>();
    SlideShowApplet applet;

    /** Hands the applet a stub and context of the test's own, as its host does, and calls init() and start(). */
    void start(int slides, int seconds) {
        // Slide k is the parameter named by its index, and the license value "wrong" is the one
        // testlicense() is shown to reject in the second test.
        Map<String, String> parameters = new HashMap<>(Map.of("license", "wrong",
                "background", "#336699", "numberOfSlides", "" + slides, "numberOfSeconds", "" + seconds));
        for (int k = 0; k < slides; k++) parameters.put("" + k, "s" + k + ".html");
        Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AppletStub.class, AppletContext.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getParameter": return parameters.get(args[0]);
                        case "getCodeBase": return new URL(CODE_BASE);
                        // Returning the proxy itself means the stub and the context share one
                        // parameter map and the same recording queues.
                        case "getAppletContext": return proxy;
                        case "showDocument": record(documents, args[0] + " " + args[1]); return null;
                        case "showStatus": record(statuses, (String) args[0]); return null;
                        default: return null;
                    }
                });
        applet = new SlideShowApplet();
        applet.setStub((AppletStub) host);
        applet.init();
        applet.start();
    }

    static void record(Queue<String> calls, String call) {
        // Capped at 20 entries because with zero seconds the slide thread keeps calling
        // showDocument for as long as it runs.
        if (calls.size() < 20) calls.add(call);
    }

    List<String> waitForDocuments(int count) throws InterruptedException {
        // Polls every 10 ms for about 5 s at most; if fewer than count documents arrived, subList
        // throws IndexOutOfBoundsException and the test fails.
        for (int tries = 0; documents.size() < count && tries < 500; tries++) Thread.sleep(10);
        return new ArrayList<>(documents).subList(0, count);
    }

    static List<String> slides(int... order) {
        List<String> expected = new ArrayList<>();
        // Slide names resolve against the code base and open in the window named Slides, e.g. k =
        // 1 gives "file:/tmp/slideshow/s1.html Slides".
        for (int k : order) expected.add(CODE_BASE + "s" + k + ".html Slides");
        return expected;
    }

    @After
    public void stopApplet() {
        if (applet != null) applet.stop();
    }

    @Test
    public void opensTheSlidesInTurnInTheSlidesWindow() throws InterruptedException {
        start(3, 0);
        assertEquals(slides(0, 1, 2, 0, 1, 2, 0), waitForDocuments(7));
        assertTrue(statuses.contains("Applet free version:-  details slideshow@vendor.example"));
    }

    @Test
    public void unlicensedCopyShowsFiveSlidesAtMost() throws InterruptedException {
        start(7, 0);
        // Seven slides are configured, yet the order wraps back to slide 0 after slide 4.
        assertEquals(slides(0, 1, 2, 3, 4, 0, 1, 2, 3, 4, 0), waitForDocuments(11));
        assertFalse(applet.testlicense("wrong", "file:/short/"));
    }

    @Test
    public void manualStopsTheSlidesAndAutoGoesOn() throws InterruptedException {
        start(3, 1);
        assertEquals(new Dimension(104, 40), applet.getSize());
        waitForDocuments(1);
        // The first checkStatus() call returns false and leaves the label "manual"; after it no
        // document arrives for 2.5 s despite the 1 s interval.
        assertFalse(applet.clickbutton.checkStatus());
        assertEquals("manual", applet.clickbutton.getLabel());
        int shown = documents.size();
        Thread.sleep(2500);
        assertEquals(shown, documents.size());
        assertTrue(applet.clickbutton.checkStatus());
        // The second call returns true and the next slide follows in order; shown + 1 must stay at
        // most 3 for subList.
        assertEquals(slides(0, 1, 2).subList(0, shown + 1), waitForDocuments(shown + 1));
    }

    @Test
    public void slidesGoOnWhenTheHostStartsTheAppletAgain() throws InterruptedException {
        start(3, 1);
        waitForDocuments(1);
        applet.stop();
        applet.start();
        // A fresh start() begins again at slide 0, so slide 0 shows twice before slide 1.
        assertEquals(slides(0, 0, 1), waitForDocuments(3));
        assertFalse(applet.clickbutton.checkStatus());
        applet.stop();
        applet.start();
        // The pause set by checkStatus() survives stop() and start(): no fourth document arrives
        // until checkStatus() is called again.
        Thread.sleep(2500);
        assertEquals(3, documents.size());
        applet.clickbutton.checkStatus();
        waitForDocuments(4);
    }
}
