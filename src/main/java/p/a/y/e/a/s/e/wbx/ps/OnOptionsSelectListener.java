package p.a.y.e.a.s.e.wbx.ps;

import android.view.View;

/**
 * Hears the option picked in a {@link PickerDialog} or an {@link OptionsPickerView}: its index in
 * options1 (one column, so the other two are 0) and the tapped row or button.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int option2, int options3, View v);
}
