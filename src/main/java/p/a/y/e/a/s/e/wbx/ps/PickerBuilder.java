package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Builds a one-column {@link PickerDialog}: its title, the option marked at first and the
 * spacing of its rows.
 */
public class PickerBuilder {

    final Context context;
    final OnOptionsSelectListener listener;
    String title;
    int selectOption;
    float lineSpacing = 1f;

    public PickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The picker shows as a dialog over the window, so the decor view is not needed. */
    public PickerBuilder setDecorView(ViewGroup decorView) {
        return this;
    }

    /** The option marked when the picker opens. */
    public PickerBuilder setSelectOption(int option) {
        selectOption = option;
        return this;
    }

    /** The picker always shows as a dialog. */
    public PickerBuilder setDialog(boolean dialog) {
        return this;
    }

    /** Row height as a multiple of the text size. */
    public PickerBuilder setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
        return this;
    }

    public PickerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public PickerDialog build() {
        return new PickerDialog(this);
    }
}
