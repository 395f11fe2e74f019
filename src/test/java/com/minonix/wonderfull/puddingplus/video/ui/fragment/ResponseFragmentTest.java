/*
 * Checks ResponseFragment's quick-reply tags. Before any update the first tag shows a built-in
 * string; the update button replaces the tags with replies from the Cloud; tapping a tag sends a
 * command that ControlRoutes records. setUp resets the Cloud, signs in and starts the fragment,
 * keeping only the host. Commands and spoken texts are read back through ControlRoutes.commands
 * and ControlRoutes.spoken.
 */
package com.minonix.wonderfull.puddingplus.video.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.Cloud;
import standin.ControlRoutes;
import standin.Host;
import standin.PanelHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The panel's quick replies (getchatresponse): spoken, or played as an action. */
@RunWith(RobolectricTestRunner.class)
public class ResponseFragmentTest {
    private PanelHost host;

    @Before
    public void setUp() {
        Cloud cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        ControlRoutes.signIn(cloud);
        host = (PanelHost) Host.start(PanelHost.fragment(Host.app(), ResponseFragment.class, true));
    }

    @After
    public void tearDown() {
        Host.stopServices();
        AccountUtil.clearCache();
    }

    private static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Host.run(50);
        }
        Host.run(100);
        return condition.getAsBoolean();
    }

    /**
     * Lists each tag's text view, found inside the flow layout's child views, in layout order.
     */
    private List<TextView> tags() {
        ViewGroup flow = host.findViewById(R.id.flow_layout);
        List<TextView> out = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            out.add(flow.getChildAt(i).findViewById(R.id.emotion_text));
        }
        return out;
    }

    private List<String> names() {
        List<String> out = new ArrayList<>();
        for (TextView tag : tags()) {
            out.add(tag.getText().toString());
        }
        return out;
    }

    private void tap(int index) {
        // The clickable view is two levels above the text view, so the click is sent to its
        // grandparent.
        View tag = (View) tags().get(index).getParent().getParent();
        Host.click(tag);
    }

    @Test
    public void moreRepliesComeFromTheCloudAndATapHasTheRobotSayOrDoIt() {
        // Before the update, the first tag is the built-in response_1 string.
        assertEquals(host.getString(R.string.response_1), names().get(0));
        Host.click(host.findViewById(R.id.update));
        assertTrue(await(() -> names().equals(Arrays.asList("Hello", "Good night", "Dance"))));

        tap(1);
        // Each tap sends exactly one command; the second tag, "Good night", is spoken as text.
        assertTrue(await(() -> ControlRoutes.commands.size() == 1));
        assertEquals(Arrays.asList("Good night"), ControlRoutes.spoken());

        tap(2);
        assertTrue(await(() -> ControlRoutes.commands.size() == 2));
        assertEquals("VoiceServer/aiActions", ControlRoutes.commands.get(1).get("action").getAsString());
        assertEquals("dance", ControlRoutes.commands.get(1).getAsJsonObject("data").get("todo").getAsString());
    }
}
