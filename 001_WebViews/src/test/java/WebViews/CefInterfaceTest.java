/*
 * Checks that calls a page makes on the cef object are written to the webviews log and answer
 * fixed values, with StorePassword logging only how many arguments it got, so the stored values
 * never reach the log.
 */
package WebViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CefInterfaceTest {
    @Test
    public void pageCallsAreLoggedAndAnswered() throws Exception {
        Game.start();
        Main.createBrowser(1, "https://one.test/");
        // Taken from the shadow, so its methods are called here as page JavaScript would call
        // them.
        CefInterface cef = (CefInterface) Game.page(1).getJavascriptInterface("cef");
        assertTrue(cef.Log("hello", 2));
        assertEquals(Integer.valueOf(1), cef.MsgBox("hi"));
        assertEquals(Integer.valueOf(1), cef.dumpArgs("a", 2, null));
        assertEquals(Integer.valueOf(1), cef.StorePassword("secret", "x"));
        String log = Game.log();
        assertTrue(log.contains("] [hello, 2]\n"));
        assertTrue(log.contains("] MsgBox: [hi]\n"));
        assertTrue(log.contains("] Dump: [a, 2, null]\n"));
        assertTrue(log.contains("] StorePassword: 2 args\n"));
        assertFalse(log.contains("secret"));
    }
}
