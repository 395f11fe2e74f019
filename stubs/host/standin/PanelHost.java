/*
 * Builds its whole layout in onCreate: a frame with the fixed id CONTAINER that holds either the
 * handle view or one fragment added with commitNow, so opened() finds that fragment as soon as
 * onCreate returns. Fragments are made by reflection from the class name the intent carries, and
 * any failed lookup or call becomes an IllegalStateException.
 */
package standin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.minonix.wonderfull.puddingplus.video.ui.fragment.PuddingHandleView;

import java.lang.reflect.Method;

/**
 * The host's container for the remote-control panel, which no screen of the app shows (the live
 * screen's handleView is never assigned): an intent names what to open. With no fragment named it
 * shows the panel itself, a PuddingHandleView given the container's fragment manager, the way the
 * app's screens host it; with EXTRA_FRAGMENT it opens that panel fragment alone, built the way the
 * app builds it (its newInstance(data) for the data the intent carries, its newInstance(isVideo)
 * where it has one, else its constructor).
 */
public class PanelHost extends FragmentActivity {
    public static final String EXTRA_FRAGMENT = "standin.fragment";
    public static final String EXTRA_VIDEO = "standin.isVideo";
    public static final String EXTRA_DATA = "standin.data";
    public static final int CONTAINER = 0x7f0fffff;

    private PuddingHandleView panel;

    /** The intent that opens the panel. */
    public static Intent panel(Context context) {
        return new Intent(context, PanelHost.class);
    }

    /** The intent that opens one panel fragment that is built from the data it shows. */
    public static Intent fragment(Context context, Class<? extends Fragment> type, Parcelable data) {
        return new Intent(context, PanelHost.class).putExtra(EXTRA_FRAGMENT, type.getName())
                .putExtra(EXTRA_DATA, data);
    }

    /** The intent that opens one panel fragment. */
    public static Intent fragment(Context context, Class<? extends Fragment> type, boolean isVideo) {
        return new Intent(context, PanelHost.class).putExtra(EXTRA_FRAGMENT, type.getName())
                .putExtra(EXTRA_VIDEO, isVideo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER);
        setContentView(container);
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        if (name == null) {
            panel = new PuddingHandleView(this);
            container.addView(panel);
            panel.setViewEnable(true);
            panel.setFragmentManager(getSupportFragmentManager());
            return;
        }
        getSupportFragmentManager().beginTransaction().add(CONTAINER, build(name)).commitNow();
    }

    private Fragment build(String name) {
        try {
            Class<?> type = Class.forName(name);
            boolean isVideo = getIntent().getBooleanExtra(EXTRA_VIDEO, false);
            Parcelable data = getIntent().getParcelableExtra(EXTRA_DATA);
            if (data != null) {
                return (Fragment) type.getMethod("newInstance", data.getClass()).invoke(null, data);
            }
            try {
                Method factory = type.getMethod("newInstance", boolean.class);
                return (Fragment) factory.invoke(null, isVideo);
            } catch (NoSuchMethodException e) {
                return (Fragment) type.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + name, e);
        }
    }

    /** The panel, when the intent opened it. */
    public PuddingHandleView panel() {
        return panel;
    }

    /** The fragment the intent opened. */
    public Fragment opened() {
        return getSupportFragmentManager().findFragmentById(CONTAINER);
    }
}
