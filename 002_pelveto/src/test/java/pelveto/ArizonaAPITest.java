/*
 * Tests the calls ArizonaAPI offers scripts, against the activity that starts it: the notification
 * channel made by init, notifications that replace one another, and closing the game's dialog from
 * another thread.
 */
package pelveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Looper;

import com.arizona.game.GTASA;
import com.arizona.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArizonaAPITest {
    /**
     * Each test gets a fresh activity, whose onCreate runs ArizonaAPI.init before the test body.
     */
    private final GTASA game = Robolectric.buildActivity(GTASA.class).setup().get();
    private final NotificationManager notifications = game.getSystemService(NotificationManager.class);

    @Test
    public void initCreatesTheLuaChannel() {
        NotificationChannel channel = notifications.getNotificationChannel("pelveto-lua");
        assertEquals("Lua", channel.getName().toString());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channel.getImportance());
    }

    @Test
    public void aNewNotificationReplacesTheLast() {
        // Both notifications use the same id, so the second replaces the first and only one
        // remains.
        ArizonaAPI.createNotification("First", "one");
        ArizonaAPI.createNotification("Second", "two");
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getNotification(1058);
        assertEquals("pelveto-lua", notification.getChannelId());
        assertEquals("Second", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("two", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The small icon is the app's launcher icon.
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
    }

    @Test
    public void destroyCurrentDialogClosesItOnTheUiThread() throws Exception {
        Dialog dialog = new Dialog(game);
        dialog.show();
        game.dialog = dialog;
        // Called off the UI thread, the call only posts the dismissal; the dialog keeps showing
        // until the main looper runs.
        Thread script = new Thread(ArizonaAPI::destroyCurrentDialog);
        script.start();
        script.join();
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The activity's dialog field is cleared along with the dismissal.
        assertNull(game.dialog);
    }
}
