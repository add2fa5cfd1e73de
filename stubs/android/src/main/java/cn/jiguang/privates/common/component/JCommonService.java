/*
 * Stand-in for the JPush private-cloud SDK (cn.jiguang.privates), which no registry serves and
 * whose push service can't run here. Written from this project's callers: only the members
 * they use.
 */
package cn.jiguang.privates.common.component;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import cn.jiguang.privates.common.api.JCommonPrivatesApi;

/**
 * The app's end of the push channel: declare a subclass in the manifest with an intent filter
 * for the action "cn.jiguang.privates.intent.USER_SERVICE". A client bound to it sends Messages
 * (what = a JCommonPrivatesApi MSG_ code, data = its bundle), and each is delivered to the app's
 * receivers.
 */
public class JCommonService extends Service {

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            JCommonPrivatesApi.sendMessageToMainProcess(getApplicationContext(), msg.what, msg.getData());
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
