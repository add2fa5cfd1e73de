package p.a.y.e.a.s.e.wbx.ps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.velbevo.ccp.mvp.ui.module.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Routes start their screens with their extras. */
@RunWith(RobolectricTestRunner.class)
public class RouterManagerTest {

    @Test
    public void webRouteOpensTheUrlItCarries() {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RouterManager.getInstance().build("/yshm/web").withString("url", "https://example.com/a").navigation();

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        assertEquals("https://example.com/a", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void unknownRouteStartsNothing() {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RouterManager.getInstance().build("/nowhere").withInt("a", 1).navigate();
        assertNull(shadowOf(from).getNextStartedActivity());
    }
}
