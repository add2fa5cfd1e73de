/*
 * Drives the customer-service message screen opened by its route. An empty submit is refused with
 * a toast. Then a picked photo and a five-character text are sent, and the stored message is
 * checked for the member, text, file name and size.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.message;

import static com.velbevo.ccp.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.velbevo.ccp.TestBackend;
import com.velbevo.ccp.backend.BackendStore;
import com.velbevo.ccp.backend.MyEndpoints;
import com.velbevo.ccp.mvp.model.bean.response.RespSmsRegisterOrLogin;
import com.velbevo.ccp.mvp.ui.module.Forms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import p.a.y.e.a.s.e.wbx.ps.RouterManager;
import p.a.y.e.a.s.e.wbx.ps.UserManager;

/** Leaving customer service a message with a picture. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMessageActivityTest {

    @Test
    public void messageWithAPictureReachesTheBackend() throws Exception {
        BackendStore store = TestBackend.start();
        String token = store.issueToken("13800008888");
        UserManager.getInstance().saveUser(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"userToken\":\"" + token + "\",\"phoneNumber\":\"13800008888\"}", RespSmsRegisterOrLogin.class));
        AppCompatActivity from = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RouterManager.getInstance().build("/my/message").navigation();
        ServiceMessageActivity screen = Robolectric.buildActivity(ServiceMessageActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        // With no text the submit is refused at once, and the toast is checked without waiting.
        tap(screen.btnCommitMessage);
        assertEquals("请填写留言内容", ShadowToast.getTextOfLatestToast());

        Forms.pickPhoto(screen, screen.btnAddImg);
        // The picked photo becomes the adapter's single item.
        assertEquals(1, screen.adapter.getItemCount());
        screen.etQuestionContent.setText("空调不制冷");
        // The counter shows typed length over a limit of 200. The text "空调不制冷" is five characters,
        // giving "5/200".
        assertEquals("5/200", screen.tvInputTextCount.getText().toString());
        tap(screen.btnCommitMessage);

        List<MyEndpoints.Message> messages = store.area(MyEndpoints.State.class).messages;
        // messages is the backend's live list, so the await polls it until the asynchronous
        // request has been stored.
        assertTrue(TestBackend.await(() -> !messages.isEmpty()));
        MyEndpoints.Message message = messages.get(0);
        // The message must be stored under the userId that the token resolves to.
        assertEquals(store.memberByToken(token).userId, message.userId);
        assertEquals("空调不制冷", message.desc);
        assertEquals("lamp.jpg", message.fileNames.get(0));
        File picked = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "lamp.jpg");
        // fileSizes holds Integer values, so the file length is cast to int and boxed for the
        // comparison.
        assertEquals(Integer.valueOf((int) picked.length()), message.fileSizes.get(0));
    }
}
