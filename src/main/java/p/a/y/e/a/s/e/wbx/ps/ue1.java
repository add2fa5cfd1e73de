package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The options picker's builder (Android-PickerView's OptionsPickerBuilder) under its shrunk names:
 * {@code b} the view to show it over, {@code e} the first position, {@code d} as a dialog,
 * {@code f} the title, {@code a} builds the picker.
 */
public class ue1 {

    final Context context;
    final qd1 listener;
    ViewGroup decorView;
    int selected;
    boolean dialog;
    String title = "";

    public ue1(Context context, qd1 listener) {
        this.context = context;
        this.listener = listener;
    }

    public ue1 b(ViewGroup decorView) {
        this.decorView = decorView;
        return this;
    }

    public ue1 e(int selected) {
        this.selected = selected;
        return this;
    }

    public ue1 d(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    /** The line spacing: the picker keeps the platform's. */
    public ue1 c(float lineSpacing) {
        return this;
    }

    public ue1 f(String title) {
        this.title = title;
        return this;
    }

    public ve1 a() {
        return new ve1(this);
    }
}
