/*
 * Builds a one-column picker panel from the builder's settings: a bar of cancel, title and confirm
 * above a NumberPicker. setPicker must run before show, since it fills the wheel and sets its
 * range and start position. Confirm dismisses first, then hands the listener the wheel's value.
 */
package p.a.y.e.a.s.e.wbx.ps;

import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * The stand-in of Android-PickerView's OptionsPickerView under its name: {@code setPicker} sets
 * the options, {@code show} shows them. One column; "确定" hands the chosen position to the
 * builder's listener, as a dialog or over the builder's view.
 */
public class OptionsPickerView {

    private final OptionsPickerBuilder builder;
    private final NumberPicker picker;
    private final LinearLayout content;
    private Dialog dialog;

    OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        picker = new NumberPicker(builder.context);
        // The wheel stops at the first and last option instead of cycling round.
        picker.setWrapSelectorWheel(false);
        content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(builder.context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        bar.addView(cancel);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        // Zero width with weight 1 gives the title all the space between the two buttons.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button confirm = new Button(builder.context);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            dismiss();
            // The value is the option's index, as the range starts at 0.
            builder.listener.onOptionsSelect(picker.getValue(), 0, 0, v);
        });
        bar.addView(confirm);
        content.addView(bar);
        content.addView(picker);
    }

    /** The options to choose from. */
    public void setPicker(List<String> options) {
        // The old labels go before the range changes, so the label array and the range never
        // differ in size.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Three options give 0..2; an empty list gives 0..0.
        picker.setMaxValue(Math.max(0, options.size() - 1));
        picker.setDisplayedValues(options.toArray(new String[0]));
        // A start position past the end lands on the last option: selected 5 with three options
        // gives 2.
        picker.setValue(Math.min(builder.selected, options.size() - 1));
    }

    /** Shows the picker. */
    public void show() {
        if (builder.dialog) {
            dialog = new Dialog(builder.context);
            // A view can have only one parent, so the panel leaves any earlier dialog before
            // joining this one.
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            dialog.setContentView(content);
            dialog.show();
        } else {
            builder.decorView.addView(content, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void dismiss() {
        // A dialog is set only in dialog mode; otherwise the panel is taken off the decor view.
        if (dialog != null) {
            dialog.dismiss();
        } else if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
    }
}
