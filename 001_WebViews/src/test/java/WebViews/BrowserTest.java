/*
 * Robolectric tests of browser handling through Main's static calls: browsers over the game's
 * content view, page events reported to a game script over UDP, local files, JavaScript,
 * navigation, settings and layout. Each test first calls Game.start, which empties Main's browser
 * state and builds the game's activity, and reads the page's side through the shadow that
 * Game.page returns. Page callbacks are driven by calling the WebViewClient and WebChromeClient
 * that Main installed, as the renderer would.
 */
package WebViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.arizona.game.GTASA;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    @Test
    public void browsersAreAddedHiddenOverTheGameAndDeleted() {
        GTASA game = Game.start();
        Main.createBrowser(1, "https://one.test/");
        Main.createBrowser(2, "https://two.test/");
        // getBrowsers answers the ids as a JSON array.
        assertEquals("[1,2]", Main.getBrowsers());
        ViewGroup content = game.findViewById(android.R.id.content);
        TransparentWebView one = Main.getBrowser(1);
        assertSame(content, one.getParent());
        // An index above 0 puts the browser above the view the activity set first, so it draws
        // over the game.
        assertTrue(content.indexOfChild(one) > 0);
        // A new browser stays hidden until setVisible shows it.
        assertEquals(View.GONE, one.getVisibility());
        assertEquals(Color.TRANSPARENT, Game.page(1).getBackgroundColor());
        assertTrue(Game.page(1).getJavascriptInterface("cef") instanceof CefInterface);
        assertEquals("https://one.test/", Game.page(1).getLastLoadedUrl());

        Main.deleteBrowser(1);
        assertEquals("[2]", Main.getBrowsers());
        // Deleting takes the view out of its parent as well as out of Main's lookup.
        assertNull(one.getParent());
        assertNull(Main.getBrowser(1));
    }

    @Test
    public void pageEventsReachTheScript() throws Exception {
        GTASA game = Game.start();
        // The script must exist before the events, since the server only sends to an address that
        // has already sent to it.
        try (Game.Script script = new Game.Script()) {
            Main.createBrowser(7, "https://one.test/");
            assertEquals(7, script.next("WV_CREATED", "https://one.test/").getInt("id"));
            // A second create with an id already in use sends no second WV_CREATED; the loop
            // checks every event that came before the WV_LOG marker.
            Main.createBrowser(7, "https://two.test/");
            Main.addLog("after");
            script.next("WV_LOG", "[FromScript] after");
            for (JSONObject event : script.seen) {
                assertFalse(event.toString(), event.getString("type").equals("WV_CREATED"));
            }

            TransparentWebView view = Main.getBrowser(7);
            WebViewClient client = Game.page(7).getWebViewClient();
            WebChromeClient chrome = Game.page(7).getWebChromeClient();
            client.onPageStarted(view, "https://one.test/", null);
            script.next("WV_STARTED", "https://one.test/");
            // getStatus is the page-loaded flag: false after a start, true after a finish.
            assertFalse(Main.getStatus(7));
            chrome.onProgressChanged(view, 42);
            script.next("WV_PROGRESS", "42");
            client.onPageFinished(view, "https://one.test/");
            script.next("WV_LOADED", "https://one.test/");
            assertTrue(Main.getStatus(7));

            // An error in a subframe is not reported; only the main frame's error becomes
            // WV_ERROR, carrying the error's description.
            client.onReceivedError(view, request(false), error("subframe failed"));
            client.onReceivedError(view, request(true), error("page failed"));
            script.next("WV_ERROR", "page failed");
            assertFalse(script.seen.toString().contains("subframe failed"));

            // WV_CHANGEURL carries a JSON object in data with the url shown before and the one
            // being navigated to.
            client.shouldOverrideUrlLoading(view, "https://two.test/");
            JSONObject change = new JSONObject(script.next("WV_CHANGEURL", null).getString("data"));
            assertEquals("https://one.test/", change.getString("current_url"));
            assertEquals("https://two.test/", change.getString("new_url"));

            // Only the LOG-level message becomes WV_ANSWER; the warning before it sends nothing of
            // that type, as seen shows.
            chrome.onConsoleMessage(new ConsoleMessage("warned", "page.js", 1, ConsoleMessage.MessageLevel.WARNING));
            chrome.onConsoleMessage(new ConsoleMessage("answer", "page.js", 2, ConsoleMessage.MessageLevel.LOG));
            script.next("WV_ANSWER", "answer");
            assertFalse(script.seen.toString().contains("WV_ANSWER"));

            // WV_DIE reports the browser's last state when its renderer is gone: hidden, not
            // clickable, and its url.
            client.onRenderProcessGone(view, null);
            JSONObject die = new JSONObject(script.next("WV_DIE", null).getString("data"));
            assertEquals(false, die.getBoolean("visible"));
            assertEquals(false, die.getBoolean("clickable"));
            assertEquals("https://one.test/", die.getString("url"));

            // The chooser is answered with a toast instead of a file, and the call still returns
            // true.
            assertTrue(chrome.onShowFileChooser(view, chosen -> { }, null));
            assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        }
    }

    /**
     * Builds a WebResourceRequest through a dynamic proxy in which isForMainFrame answers the
     * given flag and every other method gives null.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(BrowserTest.class.getClassLoader(),
            new Class<?>[] {WebResourceRequest.class},
            (proxy, method, args) -> method.getName().equals("isForMainFrame") ? mainFrame : null);
    }

    /**
     * A connect error whose description is the text the tests look for in WV_ERROR.
     */
    private static WebResourceError error(String description) {
        return new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return description;
            }
        };
    }

    @Test
    public void pagesFromFilesGoThroughTheFileProvider() throws Exception {
        Game.start();
        // MEDIA exists by now, because the activity created its logs folder inside it.
        Files.writeString(Game.MEDIA.resolve("page.html"), "<html></html>");
        try (Game.Script script = new Game.Script()) {
            Main.createBrowserFromFile(3, "file:///page.html");
            assertEquals("content://com.arizona.game.fileprovider/media/pelveto/page.html",
                Game.page(3).getLastLoadedUrl());
            // A file that isn't there gives WV_ERROR FILE_NOT_FOUND, and no browser is kept under
            // that id.
            Main.createBrowserFromFile(4, "missing.html");
            assertEquals(4, script.next("WV_ERROR", "FILE_NOT_FOUND").getInt("id"));
            assertNull(Main.getBrowser(4));
        }
    }

    @Test
    public void scriptsRunInThePageAndAnswerTheScriptsThread() throws Exception {
        Game.start();
        Main.createBrowser(1, "https://one.test/");
        // executeJS loads a javascript: url and asks for no answer.
        Main.executeJS(1, "go()");
        assertEquals("javascript:go()", Game.page(1).getLastEvaluatedJavascript());

        // getJSValue blocks until the page answers, so it runs on another thread while the test
        // idles the main looper, where the evaluation is posted.
        FutureTask<String> value = new FutureTask<>(() -> Main.getJSValue(1, "2 + 2"));
        new Thread(value).start();
        while (Game.page(1).getLastEvaluatedJavascriptCallback() == null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("javascript:2 + 2", Game.page(1).getLastEvaluatedJavascript());
        // Answering the callback releases the waiting thread with the page's value.
        Game.page(1).getLastEvaluatedJavascriptCallback().onReceiveValue("4");
        assertEquals("4", value.get(5, TimeUnit.SECONDS));

        // For an unknown id the call still returns, with null, instead of waiting for a page.
        FutureTask<String> unknown = new FutureTask<>(() -> Main.getJSValue(99, "1"));
        new Thread(unknown).start();
        while (!unknown.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(unknown.get());
    }

    @Test
    public void navigationAndSettings() throws Exception {
        Game.start();
        Main.createBrowser(1, "https://one.test/");
        Main.changeUrl(1, "https://two.test/");
        assertEquals("https://two.test/", Game.page(1).getLastLoadedUrl());
        // the renderer keeps each page that it has loaded in the history
        Game.page(1).pushEntryToHistory("https://one.test/");
        Game.page(1).pushEntryToHistory("https://two.test/");
        TransparentWebView view = Main.getBrowser(1);
        // goPage(id, forward, onlyAsk) as traced here: second argument true goes forward, false
        // back; third argument true only asks whether the move is possible. At the end of the
        // history forward is refused.
        assertFalse(Main.goPage(1, true, false));
        assertTrue(Main.goPage(1, false, true));
        assertEquals("https://two.test/", view.getUrl());
        assertTrue(Main.goPage(1, false, false));
        assertEquals("https://one.test/", view.getUrl());
        assertTrue(Main.goPage(1, true, true));
        assertTrue(Main.goPage(1, true, false));
        assertEquals("https://two.test/", view.getUrl());

        try (Game.Script script = new Game.Script()) {
            // The setting is applied by calling the WebSettings method of that name, after which
            // the page reloads once.
            Main.setSetting(1, "setBuiltInZoomControls", true);
            assertTrue(view.getSettings().getBuiltInZoomControls());
            assertEquals(1, Game.page(1).getReloadInvocations());
            // A name with no such method sends WV_ERROR SETTING_ERROR for that id.
            Main.setSetting(1, "setNoSuchThing", true);
            assertEquals(1, script.next("WV_ERROR", "SETTING_ERROR").getInt("id"));
        }
    }

    @Test
    public void resizeAndShow() {
        Game.start();
        Main.createBrowser(1, "https://one.test/");
        // With true, resizeBrowser sets the position as left and top margins; with false, the
        // width and height.
        Main.resizeBrowser(1, true, 10, 20);
        Main.resizeBrowser(1, false, 300, 200);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) Main.getBrowser(1).getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);
        assertEquals(200, params.height);
        // The view is laid out only once the main looper runs, hence the idle before reading width
        // and left.
        Main.setVisible(1, true);
        shadowOf(Looper.getMainLooper()).idle();
        TransparentWebView view = Main.getBrowser(1);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(300, view.getWidth());
        assertEquals(10, view.getLeft());
        // Hiding takes effect at once, without idling the looper.
        Main.setVisible(1, false);
        assertEquals(View.GONE, view.getVisibility());
    }
}
