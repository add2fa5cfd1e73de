/*
 * One screen serves several steps, chosen by the bundle's EvokeCode. onInitViewData sets the title
 * and input type, and a tap on submit sends the trimmed input to the matching WePayApi call. Every
 * request gets the same done callback, which ends loading, advances the business controller from
 * the intent and finishes the screen; failures go to the failure handler. ACCESS_EVOKE_RESULT
 * sends nothing and goes straight to done.
 */
package com.fenretix.sdk.wepay.features.step;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenretix.common.utils.function.Consumer;
import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.kernel.biz.BusinessControllerImpl;
import com.fenretix.sdk.wepay.kernel.biz.EvokeCode;
import com.fenretix.sdk.wepay.network.WePayApi;
import com.fenretix.sdk.wepay.platform.app.WbxBizBaseAppCompatActivity;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxBundleActivityDelegateImpl;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxFailureHandlerActivityDelegateImpl;
import com.fenretix.sdk.wepay.platform.app.delegate.WbxMixinActivityDelegate;
import com.fenretix.utils.extentions.ViewX;

import java.util.Collections;
import java.util.Map;

/**
 * The steps of the password and card chains in their plainest form, one input and a confirm
 * each: check the pay password (CHECK_PASSWORD), check the holder's ID number
 * (FIND_PAY_PASSWORD), add a bank card (ADD_BANK_CARD, the server sends an SMS code), confirm the
 * card with that code (CHECK_SMS), set a new pay password (SETUP_PAY_PASSWORD), and the result
 * (ACCESS_EVOKE_RESULT). Once the wallet server takes the input the business goes on.
 */
@WbxMixinActivityDelegate({WbxFailureHandlerActivityDelegateImpl.class, WbxBundleActivityDelegateImpl.class})
public class WbxStepActivity extends WbxBizBaseAppCompatActivity implements ViewX.OnClickRestrictedListener {

    // One WePayApi per activity instance, built with this class.
    private final WePayApi mWePayApi = new WePayApi(WbxStepActivity.class);

    public TextView mTitleText;
    public EditText mInputEdit;
    public Button mSubmitBtn;

    @Override
    public int getLayoutResourcesId() {
        return R.layout.wbx_sdk_activity_step;
    }

    @Override
    public void onInitView() {
        mTitleText = findViewById(R.id.wbx_sdk_step_title);
        mInputEdit = findViewById(R.id.wbx_sdk_step_input);
        mSubmitBtn = findViewById(R.id.wbx_sdk_step_submit);
    }

    @Override
    public void onInitViewData(@Nullable Bundle savedInstanceState) {
        EvokeCode code = getWbxBundle().getEvokeCode();
        // Only the two password steps get the numeric password input; every other code, including
        // the ID and card steps, gets plain text.
        boolean password = code == EvokeCode.CHECK_PASSWORD || code == EvokeCode.SETUP_PAY_PASSWORD;
        // Any code not named here, ACCESS_EVOKE_RESULT included, gets the done title.
        mTitleText.setText(code == EvokeCode.CHECK_PASSWORD ? R.string.wbx_sdk_step_check_password
                : code == EvokeCode.SETUP_PAY_PASSWORD ? R.string.wbx_sdk_step_setup_password
                : code == EvokeCode.FIND_PAY_PASSWORD ? R.string.wbx_sdk_hint_input_id_card
                : code == EvokeCode.ADD_BANK_CARD ? R.string.wbx_sdk_step_add_bank_card
                : code == EvokeCode.CHECK_SMS ? R.string.wbx_sdk_hint_input_msg_code
                : R.string.wbx_sdk_step_done);
        mInputEdit.setInputType(password ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
        // The result step shows no input, only the submit button.
        mInputEdit.setVisibility(code == EvokeCode.ACCESS_EVOKE_RESULT ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewX.setOnClickRestrictedListener(this, mSubmitBtn);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViewX.setOnClickRestrictedListener(null, mSubmitBtn);
    }

    @Override
    public void onClickRestricted(View view) {
        // Read on every tap and trimmed, so surrounding spaces never reach the server.
        String input = mInputEdit.getText().toString().trim();
        // Ignores the server's answer; it only ends loading, moves to the next business when the
        // intent carries a controller, and closes the screen.
        Consumer<Object> done = answer -> {
            getWbxFailureHandler().handlerLoading(false);
            BusinessControllerImpl controller = BusinessControllerImpl.of(getIntent());
            if (controller != null) {
                controller.nextBusiness();
            }
            finish();
        };
        EvokeCode code = getWbxBundle().getEvokeCode();
        if (code == EvokeCode.ACCESS_EVOKE_RESULT) {
            done.accept(null);
            return;
        }
        // Loading starts only for steps that make a request.
        getWbxFailureHandler().handlerLoading(true);
        if (code == EvokeCode.CHECK_PASSWORD) {
            mWePayApi.checkPassword(body("payPassWord", toKeyCodes(input)), done, getWbxFailureHandler()::handleFailure);
        } else if (code == EvokeCode.FIND_PAY_PASSWORD) {
            mWePayApi.checkIdentity(body("idCardNo", input), done, getWbxFailureHandler()::handleFailure);
        } else if (code == EvokeCode.ADD_BANK_CARD) {
            mWePayApi.addBankCard(body("cardNo", input), done, getWbxFailureHandler()::handleFailure);
        } else if (code == EvokeCode.CHECK_SMS) {
            mWePayApi.confirmBankCard(body("smsCode", input), done, getWbxFailureHandler()::handleFailure);
        } else {
            // Fallback branch: SETUP_PAY_PASSWORD and any code not matched above send a
            // setup-password request.
            mWePayApi.setupPassword(body("payPassWord", toKeyCodes(input)), done, getWbxFailureHandler()::handleFailure);
        }
    }

    private static Map<String, Object> body(String name, String value) {
        // A single-entry map, so each request body carries exactly one field.
        return Collections.singletonMap(name, value);
    }

    /** The digits as the cashier's keyboard sends them: each key's code, ";"-joined. */
    private static String toKeyCodes(String digits) {
        StringBuilder codes = new StringBuilder();
        for (char digit : digits.toCharArray()) {
            // KEYCODE_0 is 7, so digit d becomes 7 + d: input 12 gives 8;9, and empty input gives
            // an empty string. Character.digit returns -1 for a non-digit, which becomes 6.
            codes.append(codes.length() > 0 ? ";" : "").append(KeyEvent.KEYCODE_0 + Character.digit(digit, 10));
        }
        return codes.toString();
    }
}
