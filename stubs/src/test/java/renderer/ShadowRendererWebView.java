// Stand-in for the web renderer, which is not part of this project: Robolectric's WebView shadow with
// the two things a page on a device has. The WebView takes the frame and layout params that its layout
// gives it (Robolectric's own leaves it 0x0), and it takes each touch handed to WebView's onTouchEvent,
// keeping the last one.
package renderer;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(WebView.class)
public class ShadowRendererWebView extends ShadowWebView {
    private MotionEvent lastTouch;

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(ViewReflector.class, realView).setFrame(left, top, right, bottom);
    }

    @Override
    @Implementation
    protected void setLayoutParams(ViewGroup.LayoutParams params) {
        reflector(ViewReflector.class, realView).setLayoutParams(params);
    }

    @Implementation(methodName = "onTouchEvent")
    protected boolean takeTouch(MotionEvent event) {
        lastTouch = MotionEvent.obtain(event);
        return true;
    }

    public MotionEvent getLastTouch() {
        return lastTouch;
    }

    @ForType(View.class)
    interface ViewReflector {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);

        @Direct
        void setLayoutParams(ViewGroup.LayoutParams params);
    }
}
