/*
 * Tests how a shown browser takes touches, how the close button walks through the browsers queued
 * behind it, and how getScreen captures a browser as a PNG. The shadow keeps the last touch that
 * reached WebView's onTouchEvent, which is how each test sees what the page got.
 */
package WebViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.util.Base64;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchAndCaptureTest {
    // A shown browser of 100x80 at (30, 40) over the game.
    private static TransparentWebView shownBrowser(int id) {
        Main.createBrowser(id, "https://one.test/");
        Main.resizeBrowser(id, true, 30, 40);
        Main.resizeBrowser(id, false, 100, 80);
        Main.setVisible(id, true);
        // Idling the main looper lays the browser out, giving it a size and a place on screen.
        shadowOf(Looper.getMainLooper()).idle();
        return Main.getBrowser(id);
    }

    @Test
    public void touchesReachThePageOnlyWhenClickable() {
        Game.start();
        TransparentWebView view = shownBrowser(1);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        // While not clickable the touch is refused, so it would go on to the game below.
        assertFalse(view.dispatchTouchEvent(touch));
        Main.setClickable(1, true);
        assertTrue(view.dispatchTouchEvent(touch));
        assertEquals(MotionEvent.ACTION_DOWN, Game.page(1).getLastTouch().getAction());

        Main.setClickable(1, false);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // sendClick delivers a touch even while the browser is not clickable, turning screen
        // coordinates into the view's own, so (left + 10, top + 20) arrives as (10, 20). As traced
        // in this test, action 2 gives ACTION_DOWN, 3 ACTION_MOVE and 1 ACTION_UP.
        Main.sendClick(1, 2, InputDevice.SOURCE_TOUCHSCREEN, location[0] + 10, location[1] + 20);
        MotionEvent down = Game.page(1).getLastTouch();
        assertEquals(MotionEvent.ACTION_DOWN, down.getAction());
        assertEquals(10f, down.getX(), 0f);
        assertEquals(20f, down.getY(), 0f);
        assertEquals(InputDevice.SOURCE_TOUCHSCREEN, down.getSource());

        // A down at x 500, past the 100-pixel width, is not delivered, since the last touch is
        // still the same object; a move and an up there are passed on.
        Main.sendClick(1, 2, InputDevice.SOURCE_TOUCHSCREEN, location[0] + 500, location[1] + 20);
        assertSame(down, Game.page(1).getLastTouch());
        Main.sendClick(1, 3, InputDevice.SOURCE_TOUCHSCREEN, location[0] + 500, location[1] + 20);
        assertEquals(MotionEvent.ACTION_MOVE, Game.page(1).getLastTouch().getAction());
        Main.sendClick(1, 1, InputDevice.SOURCE_TOUCHSCREEN, location[0] + 500, location[1] + 20);
        assertEquals(MotionEvent.ACTION_UP, Game.page(1).getLastTouch().getAction());
        assertEquals(500f, Game.page(1).getLastTouch().getX(), 0f);
    }

    @Test
    public void closeButtonClosesTheQueuedBrowsersInTurn() throws Exception {
        Game.start();
        Main.createBrowser(1, "https://one.test/");
        Main.createBrowser(2, "https://two.test/");
        Main.setClickable(1, true);
        Main.setClickable(2, true);
        try (Game.Script script = new Game.Script()) {
            // Each call queues that browser behind the one close button.
            Main.showCloseButton(1, true);
            Main.showCloseButton(2, true);
            assertEquals(View.VISIBLE, Main.toggleButton.getVisibility());
            assertEquals("X", Main.toggleButton.getText().toString());

            // A click closes the first queued browser: WV_CLOSE for id 1 and its touch off, while
            // the button stays because 2 is still queued.
            Main.toggleButton.performClick();
            assertEquals(1, script.next("WV_CLOSE", null).getInt("id"));
            assertFalse(Main.getBrowser(1).isTouchEnabled);
            assertTrue(Main.getBrowser(2).isTouchEnabled);
            assertEquals(View.VISIBLE, Main.toggleButton.getVisibility());

            Main.toggleButton.performClick();
            // The close event carries no data; with the queue now empty the button hides.
            assertFalse(script.next("WV_CLOSE", null).has("data"));
            assertFalse(Main.getBrowser(2).isTouchEnabled);
            assertEquals(View.GONE, Main.toggleButton.getVisibility());
        }
    }

    @Test
    public void screenAnswersAPngOfTheBrowser() {
        Game.start();
        shownBrowser(1);
        // A new capture must differ from whatever lastCaptured held before.
        String before = Main.lastCaptured;
        String screen = Main.getScreen(1);
        assertNotEquals(before, screen);
        byte[] png = Base64.decode(screen, Base64.DEFAULT);
        // The first two bytes of the PNG signature, then decoding shows the image has the
        // browser's 100x80 size.
        assertEquals((byte) 0x89, png[0]);
        assertEquals('P', png[1]);
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(100, bitmap.getWidth());
        assertEquals(80, bitmap.getHeight());

        // A browser never sized or shown answers the previous capture again.
        Main.createBrowser(2, "https://two.test/");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen, Main.getScreen(2));
    }
}
