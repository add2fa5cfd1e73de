package p.a.y.e.a.s.e.wbx.ps;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The invite-staff popup: the staff member's name and phone number. It shows itself when built;
 * "邀请" hands both to the listener and leaves the popup open until the screen dismisses it.
 */
public class CompanyDialog extends Dialog {

    private OnItemClickListener listener;

    public CompanyDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 24);
        content.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(context);
        title.setText("邀请员工");
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        EditText name = new EditText(context);
        name.setHint("请输入员工姓名");
        content.addView(name);
        EditText phone = new EditText(context);
        phone.setHint("请输入员工手机号");
        phone.setInputType(InputType.TYPE_CLASS_PHONE);
        content.addView(phone);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button invite = new Button(context);
        invite.setText("邀请");
        invite.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(name.getText().toString().trim(), phone.getText().toString().trim());
            }
        });
        buttons.addView(invite, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        setContentView(content);
        show();
    }

    /** Sets what "邀请" does. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** "邀请" was tapped with the name and phone number typed. */
    public interface OnItemClickListener {
        void onItemClick(String name, String phone);
    }
}
