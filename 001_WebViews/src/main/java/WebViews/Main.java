/*
 * Manages a set of WebViews keyed by integer id, layered over the host activity's content view and
 * driven from outside through static calls, with events reported back through
 * UdpServer.sendMessage tagged by id. init must run first: it stores the activity that every other
 * method posts its work to, and it starts the UDP server. Commands such as createBrowser,
 * changeUrl, resizeBrowser, setVisible and sendClick post a runnable to the UI thread and return
 * at once. getJSValue and goPage instead block on a latch until that runnable, or the script
 * callback, supplies a result. The webViews map is shared between the UI thread and callers, and
 * browserQueue with toggleButton track which browsers the on-screen close button will dismiss,
 * earliest first.
 */
package WebViews;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

public class Main extends Activity{
    /**
     * Set by init and used by every method that posts work to the UI thread.
     */
    public static Activity activity;
    public static String versionName = "1.1 WebViews";
    public static Random random = new Random();
    /**
     * The initial port falls in 5000..5999, because nextInt(1000) yields 0..999; a draw of 321
     * gives 5321.
     */
    public static int activityUDPPort = random.nextInt(1000) + 5000;
    /**
     * Holds the ids for which showCloseButton(id, true) was called, in insertion order. The close
     * button polls the head, and removeBrowserFromQueue replaces this reference with a filtered
     * copy. It is touched only from UI-thread runnables and the button's click handler.
     */
    public static Queue<Integer> browserQueue = new LinkedList<>();
    /**
     * Created lazily by the first showCloseButton(id, true) and reused after that; it is hidden
     * whenever the queue becomes empty.
     */
    public static Button toggleButton = null;
    /**
     * A concurrent map, because getBrowsers, getBrowser and getStatus read it on the caller's
     * thread while UI-thread runnables insert and remove entries.
     */
    public static Map<Integer, TransparentWebView> webViews = new ConcurrentHashMap<>();
    /**
     * getScreen returns this value until a capture has been stored; after that it holds the base64
     * text of the most recent capture.
     */
    public static String lastCaptured = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";
    public static ValueCallback<Uri[]> mFilePathCallback;
    public static int FILE_CHOOSER_REQUEST_CODE = 1000;

    /**
     * Must run before any other method here, since every command posts its work through the stored
     * activity and would dereference null before this call.
     */
    public static void init(Activity gameActivity) {
        activity = gameActivity;


        // The log is cleared on each init, so it only covers the current session.
        Logger.deleteLog();
        Logger.log("----------------------------------------------------------------------------------------------------------------------------------------------------------------"); ///BUILDMONET:REMTHISLINE:START
        Logger.log("WebViews Loaded! Build time: 2026-02-21 13:42:31"); ///BUILDMONET:REMTHISLINE:START
        Logger.log("Current time: " + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))); ///BUILDMONET:REMTHISLINE:START
        Logger.log("Author: Jane Doe (dev.example)"); ///BUILDMONET:REMTHISLINE:START
        Logger.log("Version: " + versionName); ///BUILDMONET:REMTHISLINE:START
        dumpMethods(); ///BUILDMONET:REMTHISLINE:START
        Logger.log("----------------------------------------------------------------------------------------------------------------------------------------------------------------"); ///BUILDMONET:REMTHISLINE:START
        UdpServer.startUdpServer();
    }
    
    /**
     * Builds the JSON by string concatenation, so with the current versionName it yields {"code":
     * 1,"name": "1.1 WebViews"}.
     */
    public static String getVersion() {
        return "{\"code\": 1,\"name\": \"" + versionName + "\"}";
    }
    
    /**
     * Returns the activity stored by init, or null if init has not run.
     */
    public static Activity getGTAActivity() {
        return activity;
    }
    
    /**
     * Picks a new port in 8000..8999, a different range from the initial 5000..5999; a draw of 42
     * gives 8042. It then starts the UDP server again and returns the port so the caller learns
     * it.
     */
    public static int resetUDPPort() {
        activityUDPPort = random.nextInt(1000) + 8000;
        UdpServer.startUdpServer();
        return activityUDPPort;
    }
    
    public static int getUDPPort() {
        // Reflects the most recent value, so it changes after resetUDPPort.
        return activityUDPPort;
    }
    
    ///BUILDMONET:REMTHISBLOCK:START
    private static void dumpMethods() {
        // getMethods also returns public methods inherited from Activity and Object. The
        // package-name filter below keeps only methods declared by classes in this package, so the
        // log lists this class's own entry points.
        String packageName = Main.class.getPackage().getName();
        Logger.log("");
        Logger.log("Public methods in package " + packageName + ":");
        for (Method method : Main.class.getMethods()) {
            if (method.getDeclaringClass().getPackage().getName().equals(packageName)) {
                Logger.log(method.getName() + " - " + method.toString());
            }
        }
    }
    ///BUILDMONET:REMTHISBLOCK:END

    public static void executeJS(int id, String code) {
        // Fire-and-forget: the script runs later on the UI thread, its result is discarded, and an
        // unknown id is only logged.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TransparentWebView webView = webViews.get(id);
                if (webView != null) {
                    Logger.log("[executeJS|" + id + "] New incoming js message: " + code); ///BUILDMONET:REMTHISLINE:START
                    // The code is prefixed with "javascript:" before it is evaluated; the null
                    // callback means the returned value is ignored.
                    webView.evaluateJavascript("javascript:" + code, null);
                } else {
                    Logger.log("[executeJS|" + id + "] WebView with ID " + id + " not found."); ///BUILDMONET:REMTHISLINE:START
                }
            }
        });
    }

    /**
     * Blocks the calling thread until the script's value arrives. evaluateJavascript delivers its
     * callback on the UI thread, so this must be called from another thread or the await below
     * never returns. The result is the value as evaluateJavascript reports it, a JSON-encoded
     * string such as "\"abc\"" for a string result. It is null when the id is unknown or the wait
     * is interrupted.
     */
    public static String getJSValue(int id, String code) {
        final CountDownLatch countdown = new CountDownLatch(1);
        // A one-element array lets the anonymous callback hand the value back through an
        // effectively final reference; the latch makes that write visible before the read at the
        // return.
        final String[] result = new String[1];

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TransparentWebView webView = webViews.get(id);
                if (webView != null) {
                    Logger.log("[getJSValue|" + id + "] New incoming js with wait result: " + code); ///BUILDMONET:REMTHISLINE:START
                    webView.evaluateJavascript("javascript:" + code, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Logger.log("[getJSValue|" + id + "] For request: " + code + " response is: " + value); ///BUILDMONET:REMTHISLINE:START
                            result[0] = value;
                            countdown.countDown();
                        }
                    });
                } else {
                    Logger.log("[getJSValue|" + id + "] WebView with ID " + id + " not found."); ///BUILDMONET:REMTHISLINE:START
                    // Releases the waiting caller at once when the id is unknown, leaving
                    // result[0] null.
                    countdown.countDown();
                }
            }
        });

        try {
            // The await has no timeout; the latch is released only by the script callback or by
            // the unknown-id branch.
            countdown.await();
        } catch (InterruptedException e) {
            e.printStackTrace(); ///BUILDMONET:REMTHISLINE:START
        }

        return result[0];
    }

    public static void createBrowserFromFile(int id, String sourcePath) {
        String relativePath = sourcePath.replaceFirst("^file:///", "");
        String fullPath = Logger.getMediaFolder() + "/pelveto/" + relativePath;
        ///BUILDMONET:REMTHISLINE:START
        Logger.log("[createBrowserFromFile|" + id + "] Create browser from file " + fullPath); ///BUILDMONET:REMTHISLINE:START
        ///BUILDMONET:REMTHISLINE:END
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File file = new File(fullPath);
                if (file.exists()) {
                    // The authority is the package name plus ".fileprovider". It must match a
                    // FileProvider configured for this app, otherwise getUriForFile throws.
                    Uri contentUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                    // createBrowser posts another runnable, so the WebView is built on a later
                    // UI-thread pass, not inside this one.
                    createBrowser(id, contentUri.toString());
                } else {
                    Logger.log("[createBrowserFromFile|" + id + "] Error: File does not exist at path: " + fullPath); ///BUILDMONET:REMTHISLINE:START
                    // A missing file is reported as WV_ERROR with FILE_NOT_FOUND, and no browser
                    // is created.
                    UdpServer.sendMessage("WV_ERROR", "FILE_NOT_FOUND", id);
                }
            }
        });
    }

    /**
     * Creates at most one WebView per id; a second call with an existing id is ignored and sends
     * no message. The view starts hidden, so callers must call setVisible, and usually
     * resizeBrowser, before it shows.
     */
    public static void createBrowser(int id, String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TransparentWebView existingWebView = webViews.get(id);
                if (existingWebView != null) {
                    Logger.log("[createBrowser|" + id + "] Browser with id " + id + " arleady exists."); ///BUILDMONET:REMTHISLINE:START
                    return;
                }
                
                TransparentWebView webView = new TransparentWebView(activity);
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                settings.setDomStorageEnabled(true);
                settings.setAllowFileAccess(true);
                settings.setAllowContentAccess(true);
                settings.setAllowFileAccessFromFileURLs(true);
                settings.setAllowUniversalAccessFromFileURLs(true);
                webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                // Starts GONE so the page can load without being drawn until setVisible is called.
                webView.setVisibility(View.GONE);
                ViewGroup contentView = activity.findViewById(android.R.id.content);
                // Inserted at index 1 of the content view, so it sits above the child at index 0
                // and below views added later, such as the close button. The content view must
                // already hold at least one child, or addView throws.
                contentView.addView(webView, 1);

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String webURL, Bitmap favicon) {
                        super.onPageStarted(view, webURL, favicon);
                        Logger.log("[onPageStarted|" + id + "] Started load: " + webURL); ///BUILDMONET:REMTHISLINE:START
                        UdpServer.sendMessage("WV_STARTED", webURL, id);
                        // The loaded flag read by getStatus is cleared here and set again in
                        // onPageFinished, so getStatus reports false while a page is loading.
                        webView.setIsPageLoaded(false);
                    }
                    
                    
                    @Override
                    public void onPageFinished(WebView view, String webURL) {
                        super.onPageFinished(view, webURL);
                        Logger.log("[onPageFinished|" + id + "] Finished load: " + webURL); ///BUILDMONET:REMTHISLINE:START
                        webView.setIsPageLoaded(true);
                        UdpServer.sendMessage("WV_LOADED", webURL, id);
                    }
                    
                    // Sends the view's visible screen rectangle, touch state, visibility and URL
                    // as WV_DIE JSON. Returning true tells WebView the app handled the renderer's
                    // loss, so the app process is not killed. The dead view stays in webViews
                    // until deleteBrowser is called.
                    @Override
                    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                        Rect location = new Rect();
                        view.getGlobalVisibleRect(location);
                        try {
                            JSONObject json = new JSONObject();
                            json.put("x", location.left);
                            json.put("y", location.top);
                            json.put("width", location.width());
                            json.put("height", location.height());
                            json.put("clickable", webView.isTouchEnabled);
                            json.put("visible", webView.getVisibility() == View.VISIBLE);
                            json.put("url", view.getUrl());
                            UdpServer.sendMessage("WV_DIE", json.toString(), id);
                        } catch (Exception e) {
                            e.printStackTrace(); ///BUILDMONET:REMTHISLINE:START
                        }
                        return true;
                    }
                    
                    // Every navigation request is reported as WV_CHANGEURL with the current and
                    // requested URLs. Returning false lets the WebView load the new URL itself, so
                    // this override only observes.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("current_url", view.getUrl());
                            json.put("new_url", newUrl);
                            UdpServer.sendMessage("WV_CHANGEURL", json.toString(), id);
                        } catch (Exception e) {
                            e.printStackTrace(); ///BUILDMONET:REMTHISLINE:START
                        }
                        return false;
                    }
                    
                    // The older error callback forwards the description for any failure it
                    // receives.
                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        UdpServer.sendMessage("WV_ERROR", description, id);
                    }
                    
                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                           if (request.isForMainFrame()) UdpServer.sendMessage("WV_ERROR", error.getDescription().toString(), id);
                        }
                    }
                });
                
                // Console output is the page's channel back to the remote side: console.log text
                // is sent as WV_ANSWER. Warnings, errors and other levels are only written to the
                // local log.
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                        super.onConsoleMessage(consoleMessage);
                        String msg = consoleMessage.message();
                        ConsoleMessage.MessageLevel level = consoleMessage.messageLevel();
                        if (level == ConsoleMessage.MessageLevel.LOG) {
                            Logger.log("[CONSOLE|" + id + "|LOG] New outgoing js message: " + msg); ///BUILDMONET:REMTHISLINE:START
                            UdpServer.sendMessage("WV_ANSWER", msg, id);
                        } else {
                            Logger.log("[CONSOLE|" + id + "|" + level.toString() + "] " + msg); ///BUILDMONET:REMTHISLINE:START
                        }
                        
                        
                        // Returning true marks the message as handled, so WebView does not also
                        // print it to the system log.
                        return true;
                    }
                    
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        // Sent on every progress update, with the 0..100 value as text.
                        UdpServer.sendMessage("WV_PROGRESS", String.valueOf(newProgress), id);
                    }
                   
                  @Override
                  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                      Toast.makeText(activity, "Выбор медиа в webviews не поддерживается. :(", Toast.LENGTH_SHORT).show();
                      filePathCallback.onReceiveValue(null);
                      return true;
                  }
                });
            
                // The view is registered before loadUrl, so commands for this id already find it
                // while the first page loads; WV_CREATED carries the requested URL.
                webViews.put(id, webView);
                UdpServer.sendMessage("WV_CREATED", url, id);
                Logger.log("[createBrowser|" + id + "] Load Page " + url); ///BUILDMONET:REMTHISLINE:START
                webView.loadUrl(url);
            }
        });
    }
    
    /**
     * Calls a WebSettings setter by name through reflection; it must be a public method taking a
     * single boolean, such as "setJavaScriptEnabled". The page is then reloaded so the change
     * applies to it. Any failure, including an unknown method name, is reported as WV_ERROR with
     * SETTING_ERROR.
     */
    public static void setSetting(int id, String methodName, boolean value) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TransparentWebView webView = webViews.get(id);
                if (webView != null) {
                    try {
                    Logger.log("[setSetting|" + id + "] Calling method " + methodName + " with value " + value); ///BUILDMONET:REMTHISLINE:START
                    WebSettings settings = webView.getSettings();
                    WebSettings.class.getMethod(methodName, boolean.class).invoke(settings, value);
                    webView.reload();
                    } catch (Exception e) {
                        UdpServer.sendMessage("WV_ERROR", "SETTING_ERROR", id);
                        Logger.log("[setSetting|" + id + "] Unknown (check logcat) error when call " + methodName + " with value " + value); ///BUILDMONET:REMTHISLINE:START
                        e.printStackTrace(); ///BUILDMONET:REMTHISLINE:START
                    }
                } else {
                    Logger.log("[setSetting|" + id + "] WebView with ID " + id + " not found. (method: " + methodName + " value: " + value + ")"); ///BUILDMONET:REMTHISLINE:START
                }
            }
        });
    }
    
    /**
     * isSetPos decides what the two numbers mean. true sets the left and top margins, that is, the
     * position inside the parent; false sets width and height. Values are pixels, so
     * resizeBrowser(id, false, 800, 600) gives an 800 by 600 view; -1 and -2 act as MATCH_PARENT
     * and WRAP_CONTENT.
     */
    public static void resizeBrowser(int id, boolean isSetPos, int xOrWidth, int yOrHeight) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TransparentWebView webView = webViews.get(id);
                if (webView != null) {
                    Logger.log("[resizeBrowser|" + id + "] Resize browser at x: " + xOrWidth + " y: " + yOrHeight + " (" + (isSetPos ? "setPosition" : "setSize") + ")"); ///BUILDMONET:REMTHISLINE:START
                    
                    ViewGroup.LayoutParams params = webView.getLayoutParams();
                    
                    if (params instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams relparams = (RelativeLayout.LayoutParams) params;
                        if (isSetPos) {
                            relparams.leftMargin = xOrWidth;
                            relparams.topMargin = yOrHeight;
                        } else {
                            relparams.width = xOrWidth;
                            relparams.height = yOrHeight;
                        }
                        // setLayoutParams is called after editing the fields so the view requests
                        // a new layout; changing the fields alone would not move or resize it.
                        webView.setLayoutParams(relparams);
                    } else if (params instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams framparams = (FrameLayout.LayoutParams) params;
                        if (isSetPos) {
                            framparams.leftMargin = xOrWidth;
                            framparams.topMargin = yOrHeight;
                        } else {
                            framparams.width = xOrWidth;
                            framparams.height = yOrHeight;
                        }
                        webView.setLayoutParams(framparams);
                    } else {
                        // Layout params of any other type leave the view unchanged; the call is
                        // only logged.
                        Logger.log("[resizeBrowser|" + id + "] Unsupported LayoutParams type for WebView."); ///BUILDMONET:REMTHISLINE:START
                    }
                } else {
                    Logger.log("[resizeBrowser|" + id + "] WebView with ID " + id + " not found. (positions to set = x: " + xOrWidth + " y: " + yOrHeight + " (" + (isSetPos ? "setPosition" : "setSize") + "))"); ///BUILDMONET:REMTHISLINE:START
                }
            }
        });
    }
    
    /**
     * Toggles the view's touch flag in TransparentWebView. Disabling also drops the id from the
     * close-button queue, and an unknown id is purged from it as well, so the button never waits
     * on a browser that is gone.
     */
    public static void setClickable(int id, boolean isClickable) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TransparentWebView webView = webViews.get(id);
                if (webView != null) {
                    webView.setIsTouchEnabled(isClickable);
                    Logger.log("[setClickable|" + id + "] Set to " + Boolean.toString(isClickable)); ///BUILDMONET:REMTHISLINE:START
                    if (!isClickable) removeBrowserFromQueue(id);
                } else {
                    removeBrowserFromQueue(id);
                    Logger.log("[setClickable|" + id + "] WebView with ID " + id + " not found. (clickable to set: " + Boolean.toString(isClickable) + ")"); ///BUILDMONET:REMTHISLINE:START
                }
            }
        });
    }
    
    /**
     * Returns whether the browser could go forward (isForward true) or back; when onlyCheck is
     * false it also navigates. It blocks until the UI thread has answered and returns false for an
     * unknown id or after an interruption.
     */
    public static boolean goPage(int id, boolean isForward, boolean onlyCheck) {
        final CountDownLatch countdown = new CountDownLatch(1);
        final boolean[] result = new boolean[1];
        
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TransparentWebView webView = webViews.get(id);
                if (webView != null) {
                    Logger.log("[goPage|" + id + "] Checking can browser go " + (isForward ? "forward" : "back") + " " + (onlyCheck ? "only check" : "and run task")); ///BUILDMONET:REMTHISLINE:START
                    if (isForward) {
                        // canGoForward is read before goForward, so the returned value describes
                        // the history as it stood before this call moved.
                        result[0] = webView.canGoForward();
                        if (!onlyCheck) webView.goForward();
                        countdown.countDown();
                    } else {
                        result[0] = webView.canGoBack();
                        if (!onlyCheck) webView.goBack();
                        countdown.countDown();
                    }
                } else {
                    Logger.log("[goPage|" + id + "] WebView with ID " + id + " not found."); ///BUILDMONET:REMTHISLINE:START
                    countdown.countDown();
                }
            }
        });
        try {
            countdown.await();
        } catch (InterruptedException e) {
            e.printStackTrace(); ///BUILDMONET:REMTHISLINE:START
        }

        return result[0];
    }
    
    /**
     * Rebuilds the queue without any entry equal to id, so duplicates go too and the rest keep
     * their order; [3, 5, 3, 7] with id 3 becomes [5, 7]. The close button is hidden once nothing
     * is left.
     */
    private static void removeBrowserFromQueue(int id) {
        Queue<Integer> newQueue = new LinkedList<>();
        while (!browserQueue.isEmpty()) {
            int currentId = browserQueue.poll();
            // currentId is an unboxed int, so this compares values, not Integer references.
            if (currentId != id) {
                newQueue.add(currentId);
            }
        }
        browserQueue = newQueue;
        if (browserQueue.isEmpty() && toggleButton != null) {
            toggleButton.setVisibility(View.GONE);
        }
    }
    
    /**
     * Reuses the existing view, so no WV_CREATED is sent; WV_STARTED and WV_LOADED follow from the
     * client callbacks as usual.
     */
    public static void changeUrl(int id, String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TransparentWebView webView = webViews.get(id);
                if (webView != null) {
                    webView.loadUrl(url);
                    Logger.log("[changeUrl|" + id + "] Load Page " + url); ///BUILDMONET:REMTHISLINE:START
                } else {
                    Logger.log("[changeUrl|" + id + "] WebView with ID " + id + " not found. (url to set: " + url + ")"); ///BUILDMONET:REMTHISLINE:START
                }
            }
        });
    }
    
    /**
     * Only VISIBLE and GONE are used, so a hidden browser takes no space in the layout.
     */
    public static void setVisible(int id, boolean visible) {
        Logger.log("[setVisible|" + id + "] set to " + Boolean.toString(visible)); ///BUILDMONET:REMTHISLINE:START
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TransparentWebView webView = webViews.get(id);
                if (webView != null) {
                    webView.setVisibility(visible ? View.VISIBLE : View.GONE);
                } else {
                    Logger.log("[setVisible|" + id + "] WebView with ID " + id + " not found. (visible to set: " + Boolean.toString(visible) + ")"); ///BUILDMONET:REMTHISLINE:START
                }
            }
        });
    }
    
    /**
     * The view is detached from its parent before destroy, then dropped from the map and the
     * close-button queue, so later commands for this id find nothing.
     */
    public static void deleteBrowser(int id) {
        Logger.log("[deleteBrowser|" + id + "] WebView delete..."); ///BUILDMONET:REMTHISLINE:START
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TransparentWebView webView = webViews.get(id);
                if (webView != null) {
                    ViewGroup parent = (ViewGroup) webView.getParent();
                    if (parent != null) {
                        parent.removeView(webView);
                    }
                    webView.removeAllViews();
                    webView.destroy();
                    webViews.remove(id);
                    removeBrowserFromQueue(id);
                } else {
                    Logger.log("[deleteBrowser|" + id + "] WebView with ID " + id + " not found."); ///BUILDMONET:REMTHISLINE:START
                }
            }
        });
    }
    
    /**
     * Reads the key set on the calling thread and produces a JSON array of ids such as [1,4]; the
     * order follows the map, not creation.
     */
    public static String getBrowsers() {
        JSONArray jsonArray = new JSONArray();
        for (Integer browserId : webViews.keySet()) {
            jsonArray.put(browserId);
        }
        return jsonArray.toString();
    }
    
    public static TransparentWebView getBrowser(int id) {
        return webViews.get(id);
    }
    
    /**
     * Reports the flag kept by onPageStarted and onPageFinished. It returns false for an unknown
     * id and while a page is loading.
     */
    public static boolean getStatus(int id) {
        TransparentWebView webView = webViews.get(id);
        if (webView != null) {
            return webView.isPageLoaded();
        }
        return false;
    }

    /**
     * With show true, the id joins the queue once (a duplicate is skipped), and the shared close
     * button is created if needed and shown. With show false, the id is removed, and the button is
     * hidden if the queue empties.
     */
    public static void showCloseButton(int id, boolean show) {
        Logger.log("[showCloseButton|" + id + "] set to " + Boolean.toString(show)); ///BUILDMONET:REMTHISLINE:START
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    if (!browserQueue.contains(id)) {
                        Logger.log("[toggleButton|" + id + "] Add " + id + " to close queue"); ///BUILDMONET:REMTHISLINE:START
                        browserQueue.add(id);
                    }
                    
                    if (toggleButton == null) {
                        toggleButton = new Button(activity);
                        toggleButton.setText("X");
                        toggleButton.setTextColor(Color.RED);
                        toggleButton.setBackgroundColor(Color.TRANSPARENT);

                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        toggleButton.setLayoutParams(params);

                        ViewGroup contentView = activity.findViewById(android.R.id.content);
                        contentView.addView(toggleButton);
                    }

                    toggleButton.setVisibility(View.VISIBLE);

                    // The listener is replaced on every call but always behaves the same. Each
                    // press takes the head of the queue, the earliest id still waiting, sends
                    // WV_CLOSE for it and makes that browser unclickable. With queue [2, 5], the
                    // first press closes 2; the second closes 5 and hides the button.
                    toggleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!browserQueue.isEmpty()) {
                                int lastId = browserQueue.poll();
                                UdpServer.sendMessage("WV_CLOSE", null, lastId);
                                Logger.log("[toggleButton|" + lastId + "] Pressed close button"); ///BUILDMONET:REMTHISLINE:START
                                // setClickable posts another runnable that calls
                                // removeBrowserFromQueue. The id was already polled, so that pass
                                // only rechecks whether to hide the button.
                                setClickable(lastId, false);
                                if (browserQueue.isEmpty()) {
                                    toggleButton.setVisibility(View.GONE);
                                }
                            } else {
                                toggleButton.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    removeBrowserFromQueue(id);
                }
            }
        });
    }

    /**
     * Returns lastCaptured as it stands when runOnUiThread returns. Called from another thread,
     * the capture has not run yet, so the caller gets the previous capture (or the initial value),
     * and the new one is kept for the next call. On the UI thread the runnable runs first, and its
     * result is returned.
     */
    public static String getScreen(int id) {
        Logger.log("[getScreen|" + id + "] Get screen of browser..."); ///BUILDMONET:REMTHISLINE:START
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TransparentWebView webView = webViews.get(id);
                if (webView != null) {
                    // A view not yet laid out has zero size and createBitmap would throw for it,
                    // so lastCaptured is left unchanged.
                    if (webView.getWidth() <= 0 || webView.getHeight() <= 0) return;
                    // ARGB_8888 uses four bytes per pixel, so a 1080 by 1920 view needs about 8.3
                    // MB before compression.
                    Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    webView.draw(canvas);
                    if (bitmap != null) {
                        try {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value 100 has no effect here.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            byte[] imageBytes = baos.toByteArray();
                            // The bitmap is recycled right after compressing, since only the
                            // encoded bytes are kept.
                            bitmap.recycle();
                            lastCaptured = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                        } catch (Exception e) {
                            e.printStackTrace(); ///BUILDMONET:REMTHISLINE:START
                        }
                    }
                } else {
                    Logger.log("[getScreen|" + id + "] WebView with ID " + id + " not found."); ///BUILDMONET:REMTHISLINE:START
                }
            }
        });
        return lastCaptured;
    }
    
    /**
     * Replays a touch given in screen coordinates: action 1 is UP, 2 is DOWN and 3 is MOVE, and
     * any other value is ignored. source is passed straight to MotionEvent.setSource.
     */
    public static void sendClick(int id, int action, int source, int screenX, int screenY) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TransparentWebView webView = webViews.get(id);

                if (webView != null) {
                    // Получаем координаты окна (X, Y) на экране
                    int[] location = new int[2];
                    webView.getLocationOnScreen(location); // Получаем экранные координаты окна
                    int viewX = location[0];
                    int viewY = location[1];

                    // Корректируем координаты клика с учетом положения окна на экране
                    float adjustedX = screenX - viewX;
                    // Converts to view-local coordinates: for a view whose top-left is at screen
                    // (100, 200), a touch at (150, 260) arrives as (50, 60).
                    float adjustedY = screenY - viewY;

                    // Получаем размеры окна (ширина и высота)
                    int viewWidth = webView.getWidth();
                    int viewHeight = webView.getHeight();

                    // Проверяем, находится ли точка касания в пределах окна
                    boolean isWithinView = adjustedX >= 0 && adjustedX <= viewWidth && adjustedY >= 0 && adjustedY <= viewHeight;

                    // Нажатие (DOWN) регистрируем только внутри области окна
                    if (isWithinView || action != 2) {
                        // Only a DOWN outside the view is dropped. UP and MOVE pass even outside,
                        // so a gesture that started inside and left the view still moves and ends.
                        // Edges count as inside: an adjustedX equal to the width is accepted.
                        long downTime = SystemClock.uptimeMillis();
                        // downTime and eventTime are equal, so each call produces a standalone
                        // event rather than one timed from an earlier DOWN.
                        long eventTime = SystemClock.uptimeMillis();
                        int eventAction = MotionEvent.ACTION_UP;

                        switch (action) {
                            case 1: // ACTION_UP
                                eventAction = MotionEvent.ACTION_UP;
                                break;
                            case 2: // ACTION_DOWN
                                eventAction = MotionEvent.ACTION_DOWN;
                                break;
                            case 3: // ACTION_MOVE
                                eventAction = MotionEvent.ACTION_MOVE;
                                break;
                            default:
                                // Unknown action codes return here, before any event is obtained,
                                // so nothing needs recycling.
                                return;
                        }

                        MotionEvent event = MotionEvent.obtain(
                            downTime,
                            eventTime,
                            eventAction,
                            adjustedX,
                            adjustedY,
                            0 // metaState
                        );

                        event.setSource(source);

                        // Dispatches through TransparentWebView's own entry point rather than
                        // dispatchTouchEvent.
                        webView.onTouchEventNoCheck(event);
                        // Recycling returns the event to MotionEvent's pool, so it must not be
                        // used after this line.
                        event.recycle();
                    }
                } else {
                    Logger.log("[sendClick|" + id + "] WebView with ID " + id + " not found."); ///BUILDMONET:REMTHISLINE:START
                }
            }
        });
    }
    
    /**
     * Writes a caller-supplied line into the log with a "[FromScript]" prefix.
     */
    public static void addLog(String data) {
        Logger.log("[FromScript] " + data); ///BUILDMONET:REMTHISLINE:START
    }
}
