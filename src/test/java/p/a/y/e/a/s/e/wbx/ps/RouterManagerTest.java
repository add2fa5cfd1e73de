/*
 * Drives RouterManager and FlutterBoost under Robolectric and checks which screen each route
 * starts and with which extras. Each test builds a plain activity before navigating, and the
 * started intent is read back from that activity's shadow. The web and Flutter page tests then
 * build the started screen from that intent, to check that the extras were read back out. The two
 * Flutter tests initialise FlutterBoost on the test application before they navigate.
 */
package p.a.y.e.a.s.e.wbx.ps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.velbevo.ccp.app.MyApp;
import com.velbevo.ccp.mvp.ui.module.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Collections;

/** Routes start their screens with their extras. */
@RunWith(RobolectricTestRunner.class)
public class RouterManagerTest {

    @Test
    public void webRouteOpensTheUrlItCarries() {
        // Built and set up before navigating, because the route's intent is read back from this
        // activity's shadow.
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Uses navigation() with no arguments, while the next test uses navigate(); both are
        // expected to act on the request built here.
        RouterManager.getInstance().build("/yshm/web").withString("url", "https://example.com/a").navigation();

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        // Building WebActivity from the started intent runs its setup, and the assertion below
        // expects that setup to load the url extra into its webView field.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, started).setup().get();
        assertEquals("https://example.com/a", shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void unknownRouteStartsNothing() {
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // An unregistered path: an int extra is attached, yet nothing should start and navigate is
        // expected not to throw.
        RouterManager.getInstance().build("/nowhere").withInt("a", 1).navigate();
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void flutterPageNameOpensItsFlutterPageWithTheRequestCode() {
        MyApp.initFlutterBoost(RuntimeEnvironment.getApplication());
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A Flutter page path given as a RouteRequest with a request code, so a start-for-result
        // carrying 1111 is expected rather than a plain start.
        RouterManager.getInstance().navigate(new RouteRequest.Builder().path("/recommend_page")
                .params(Collections.singletonMap("from", "setting")).requestCode(1111).build());

        IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(1111, started.requestCode);
        // FlutterBoostActivity reads its url and params back from the intent, so these checks show
        // that the path and the from=setting pair were packed into it.
        FlutterBoostActivity page = Robolectric.buildActivity(FlutterBoostActivity.class, started.intent).setup().get();
        assertEquals("/recommend_page", page.getUrl());
        assertEquals("setting", page.getUrlParams().get("from"));
    }

    @Test
    public void nativeRouteAskedByFlutterOpensItsScreen() {
        MyApp.initFlutterBoost(RuntimeEnvironment.getApplication());
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Flutter asks for the same /yshm/web path as the first test, and the url map entry is
        // expected to arrive as a plain string extra on the intent.
        FlutterBoost.instance().pushNativeRouteFromFlutter("/yshm/web",
                Collections.singletonMap("url", "https://example.com/b"), 0);

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://example.com/b", started.getStringExtra("url"));
    }
}
