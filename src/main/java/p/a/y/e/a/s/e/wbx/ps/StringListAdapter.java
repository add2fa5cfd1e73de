package p.a.y.e.a.s.e.wbx.ps;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Text suggestions for an auto-complete field, filtered by what has been typed.
 */
public class StringListAdapter extends ArrayAdapter<String> {

    public StringListAdapter(Context context, int layoutRes, List<String> items) {
        super(context, layoutRes, items);
    }
}
