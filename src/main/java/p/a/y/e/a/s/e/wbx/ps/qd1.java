package p.a.y.e.a.s.e.wbx.ps;

import android.view.View;

/**
 * The options picker's choice listener (Android-PickerView's OnOptionsSelectListener) under its
 * shrunk name: the chosen positions of the three columns, and the picker's view.
 */
public interface qd1 {

    void a(int options1, int options2, int options3, View v);
}
