/*
 * Records debug text: log stamps each line with a time and a random tag chosen once per class
 * load, passes the text to UdpServer.sendMessage and appends the stamped line to a file under the
 * app's media folder. deleteLog removes that file.
 */
package WebViews;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

class Logger {
    /**
     * Each character is 97 plus a value in [0, 26), truncated to a letter from 'a' to 'z'. The tag
     * lets lines from separate loads be told apart in the appended file.
     */
    private static String activityKey = new String(new char[]{
        (char)(97 + Math.random() * 26),
        (char)(97 + Math.random() * 26),
        (char)(97 + Math.random() * 26),
        (char)(97 + Math.random() * 26),
        (char)(97 + Math.random() * 26),
        (char)(97 + Math.random() * 26)
    });

    /**
     * This path is computed during class initialization, so Main.getGTAActivity() must already
     * return an activity the first time Logger is used.
     */
    private static final String LOG_FILE_PATH = getMediaFolder() + "/pelveto/logs/webviews.log";

    private static boolean _DEBUG = true;

    public static void log(String text) {
        try {
            if (_DEBUG) {
                UdpServer.sendMessage("WV_LOG", text, null);

                String timestamp =
                    new SimpleDateFormat("HH:mm:ss").format(new Date());
                // An example line is "[09:05:01] [abcdef] Click: [1]". It carries a time but no
                // date.
                String result =
                    "[" + timestamp + "] " + "[" + activityKey + "] " + text + "\n";

                // The file is opened in append mode on every call and closed by
                // try-with-resources. Only IOException is caught, so other exceptions pass to the
                // caller.
                try (FileWriter fileWriter = new FileWriter(LOG_FILE_PATH, true)) {
                    fileWriter.write(result);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void deleteLog() {
        try {
            File file = new File(LOG_FILE_PATH);
            if (file.exists()) {
                // The result of delete is ignored, and a missing file leaves nothing to do.
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getMediaFolder() {
        return
            "/storage/emulated/0/Android/media/" +
            Main.getGTAActivity().getPackageName();
    }
}
