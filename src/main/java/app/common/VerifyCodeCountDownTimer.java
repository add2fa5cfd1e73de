package app.common;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import shared.app.core.base.common.support.util.helper.lib.LogUtils;

/**
 * The verification page's countdown: while it runs the button submits ("确定") and the seconds
 * left show beside it; when it ends the button offers to resend.
 */
public class VerifyCodeCountDownTimer extends CountDownTimer {

    private final Button button;
    private final TextView countDown;
    private final String logTag;

    public VerifyCodeCountDownTimer(long millisInFuture, long countDownInterval, Button button,
                                    TextView countDown, String logTag) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.countDown = countDown;
        this.logTag = logTag;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setText("确定");
        countDown.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        LogUtils.debug(logTag, "verification code expired");
        countDown.setText("");
        button.setText("重新发送");
        button.setEnabled(true);
    }
}
