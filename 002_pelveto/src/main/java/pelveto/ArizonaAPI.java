/*
 * Keeps a static game activity that init must set before the other methods run, since they
 * dereference it; on Android O and later, init also registers the notification channel that
 * createNotification posts into.
 */
package pelveto;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.arizona.game.GTASA;

public class ArizonaAPI {
	private static final String NOTIF_CHANNEL_ID = "pelveto-lua";
	/**
	 * Null until init runs, so calling either other method first throws a NullPointerException.
	 */
	private static GTASA activity;
	public static void init(GTASA _activity) {
		activity = _activity;
		// Notification channels exist only from API 26; older versions skip registration, and
		// NotificationCompat ignores the channel ID there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			CharSequence name = "Lua";
			String description = "\u0420\u0408\u0420\u0406\u0420\u00b5\u0420\u0491\u0420\u0455\u0420\u0458\u0420\u00bb\u0420\u00b5\u0420\u0405\u0420\u0451\u0421\u040f, \u0420\u0454\u0420\u0455\u0421\u201a\u0420\u0455\u0421\u0402\u0421\u2039\u0420\u00b5 \u0420\u0455\u0421\u201a\u0421\u0403\u0421\u2039\u0420\u00bb\u0420\u00b0\u0421\u040b\u0421\u201a\u0421\u0403\u0421\u040f Lua \u0421\u0403\u0420\u0454\u0421\u0402\u0420\u0451\u0420\u0457\u0421\u201a\u0420\u00b0\u0420\u0458\u0420\u0451";
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel = new NotificationChannel(NOTIF_CHANNEL_ID, name, importance);
			channel.setDescription(description);
			NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
			// Registering an existing channel ID again updates that channel rather than adding a
			// second one.
			notificationManager.createNotificationChannel(channel);
		}
	}
	
	// Destroys the currently displayed dialog on the UI thread
	public static void destroyCurrentDialog(){
		activity.runOnUiThread(() -> activity.destroyDialog());
	}
	
	// Shows a notification in the Lua notification channel
	public static void createNotification(String title, String message) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, NOTIF_CHANNEL_ID)
			.setSmallIcon(com.arizona.game.R.mipmap.ic_launcher)
			.setContentTitle(title)
			.setContentText(message);
		NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
		// The fixed ID 1058 makes each new notification replace the previous one instead of
		// stacking.
		notificationManager.notify(1058, builder.build());
	}
}
