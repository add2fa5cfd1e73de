package p.a.y.e.a.s.e.wbx.ps;

import android.util.SparseArray;
import android.view.View;

/**
 * The views of a dialog's layout, looked up once by id. BaseNiceDialog hands it to the dialog
 * that binds them.
 */
public class DialogViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    /** A holder over the dialog's inflated layout. */
    public DialogViewHolder(View convertView) {
        this.convertView = convertView;
    }

    /** The layout's view with id {@code viewId}, or null. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
