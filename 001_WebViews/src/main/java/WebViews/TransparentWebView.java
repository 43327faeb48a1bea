/*
 * A WebView with a see-through background that takes touches for the page only while its touch
 * flag is on, and otherwise lets them fall through. Both flags are plain state set from outside.
 * Pages reach a CefInterface object under the JavaScript name cef.
 */
package WebViews;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TransparentWebView extends WebView {
    public boolean isTouchEnabled = false;
    private boolean isPageLoaded = false;

    public TransparentWebView(Context context) {
        super(context);
        setBackgroundColor(Color.TRANSPARENT);
        addJavascriptInterface(new CefInterface(), "cef");
    }

    public void setIsPageLoaded(boolean isPageLoaded) {
        this.isPageLoaded = isPageLoaded;
    }

    public boolean isPageLoaded() {
        return isPageLoaded;
    }

    public void setIsTouchEnabled(boolean isTouchEnabled) {
        this.isTouchEnabled = isTouchEnabled;
    }

    // While touch is off the touch is not taken, so it reaches the game's view underneath.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isTouchEnabled && super.onTouchEvent(event);
    }

    /**
     * Passes the event to WebView whatever the touch flag holds.
     */
    public boolean onTouchEventNoCheck(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
