package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The stand-in of Android-PickerView's OptionsPickerBuilder under its name: the view to show the
 * picker over, the first position, as a dialog or not, the title; {@code build} builds the picker.
 */
public class OptionsPickerBuilder {

    final Context context;
    final OnOptionsSelectListener listener;
    ViewGroup decorView;
    int selected;
    boolean dialog;
    String title = "";

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setDecorView(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int selected) {
        this.selected = selected;
        return this;
    }

    public OptionsPickerBuilder isDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    /** The line spacing: the picker keeps the platform's. */
    public OptionsPickerBuilder setLineSpacingMultiplier(float lineSpacing) {
        return this;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        this.title = title;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(this);
    }
}
