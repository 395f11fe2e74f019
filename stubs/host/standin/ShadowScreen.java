package standin;

import android.view.View;
import android.view.ViewRootImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stand-in for the phone's screen drawing a window's frames (the device). Robolectric has no
 * surface and draws no frame, so computeScroll, which drawing calls on each view shown, never runs:
 * a scroll a view animates frame by frame (a ViewPager turning to the page asked for, a fling)
 * never moves. Here a shown view that asks to be drawn on the next animation frame
 * (postInvalidateOnAnimation) computes its scroll in that frame, as drawing it would.
 */
@Implements(value = ViewRootImpl.class, isInAndroidSdk = false)
public class ShadowScreen extends ShadowViewRootImpl {
    @RealObject
    private ViewRootImpl root;

    @Implementation
    public void dispatchInvalidateOnAnimation(View view) {
        reflector(Root.class, root).dispatchInvalidateOnAnimation(view);
        // Unlike a real frame, which draws the whole view tree, only this view computes its scroll
        // here, once per request, and nothing is redrawn.
        view.postOnAnimation(() -> {
            if (view.isShown()) {
                view.computeScroll();
            }
        });
    }

    @ForType(ViewRootImpl.class)
    interface Root {
        @Direct
        void dispatchInvalidateOnAnimation(View view);
    }
}
