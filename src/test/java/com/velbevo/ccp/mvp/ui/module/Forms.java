package com.velbevo.ccp.mvp.ui.module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.app.MyApp;
import com.velbevo.ccp.backend.BacklogEndpoints;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.main.MainActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** Steps the service form tests share: a company member's login, dialogs, the photo picker. */
public final class Forms {

    public static final long COMPANY = 7;

    private Forms() {
    }

    /**
     * Logs phone in as a member of COMPANY with menu codes, as the server gives it: main refreshes
     * the saved member on start. Returns the member's user id.
     */
    public static long logInMember(BackendStore store, String phone, String... menuCodes) throws Exception {
        String token = store.issueToken(phone);
        long userId = store.memberByToken(token).userId;
        BacklogEndpoints.State companies = store.area(BacklogEndpoints.State.class);
        companies.join(userId, COMPANY, "星河科技");
        companies.grant(userId, menuCodes);
        RespSmsRegisterOrLogin login = new RespSmsRegisterOrLogin();
        login.setUserToken(token);
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), login);
        MyApp.initFlutterBoost(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(TestBackend.await(() -> UserManager.getInstance().isEnterpriseMember()));
        close(main);
        return userId;
    }

    /** The screen the main screen's shortcut of this jump type starts; null if none. */
    public static Intent jumpFromMain(String type) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", type)).setup();
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        close(main);
        return started;
    }

    /** Ends main, whose Flutter event listeners stay registered: ended, it ignores their events. */
    private static void close(ActivityController<MainActivity> main) {
        main.get().finish();
        main.pause().stop().destroy();
    }

    /** Clicks the view showing text in the newest dialog. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> views = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    /**
     * Adds a photo (a new file in the shared Pictures folder) to form: taps its add button,
     * chooses the album and picks the photo on the picker's screen, which gives it back.
     */
    public static void pickPhoto(Activity form, View addButton) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", new File(pictures, "lamp.jpg"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        TestBackend.tap(addButton);
        clickInDialog("从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pick.intent).setup().get();
        ArrayList<View> views = new ArrayList<>();
        views.add(picker.getWindow().getDecorView());
        while (!(views.get(0) instanceof GridView)) {
            View view = views.remove(0);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        ((GridView) views.get(0)).performItemClick(null, 0, 0);
        ArrayList<View> apply = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(apply, "使用(1/1)", View.FIND_VIEWS_WITH_TEXT);
        apply.get(0).performClick();
        shadowOf(form).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
