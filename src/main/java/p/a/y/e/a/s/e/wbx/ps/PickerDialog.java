/*
 * Builds a dialog anchored to the bottom of the screen from a PickerBuilder's context, title,
 * marked index and line spacing. setItems fills a scrollable column with one centred text row per
 * option, in order. A tapped row closes the dialog and then passes its index to the builder's
 * listener, with 0 for the second and third indexes.
 */
package p.a.y.e.a.s.e.wbx.ps;

import android.app.Dialog;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * A one-column option picker at the bottom of the screen: a title and one row per option; a
 * tapped row goes to the builder's listener by its index and closes the picker.
 */
public class PickerDialog extends Dialog {

    private final PickerBuilder builder;
    private final LinearLayout rows;

    PickerDialog(PickerBuilder builder) {
        super(builder.context);
        this.builder = builder;
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 32, 0, 32);
        content.addView(title);
        rows = new LinearLayout(builder.context);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(builder.context);
        scroll.addView(rows);
        content.addView(scroll);
        setContentView(content);
        // Only the vertical placement is set here; the width and look come from the dialog's
        // default theme.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /** The options, in order. */
    public void setItems(List<String> items) {
        // Clearing first means a second call replaces the rows instead of adding to them.
        rows.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            TextView row = new TextView(builder.context);
            row.setText(items.get(i));
            row.setGravity(Gravity.CENTER);
            // Extra padding grows with lineSpacing: text size 42 px and spacing 1.5 give round(42
            // * 0.5 / 2) + 16 = 11 + 16 = 27 px above and below, while the default spacing of 1
            // leaves 16 px.
            int padding = Math.round(row.getTextSize() * (builder.lineSpacing - 1) / 2) + 16;
            row.setPadding(0, padding, 0, padding);
            // The default selectOption of 0 marks the first row, and an index outside the list
            // marks none.
            if (i == builder.selectOption) {
                row.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // The lambda needs an effectively final copy of the loop index.
            int index = i;
            row.setOnClickListener(v -> {
                // The picker is dismissed before the listener runs, so the listener always sees it
                // closed.
                dismiss();
                builder.listener.onOptionsSelect(index, 0, 0, v);
            });
            rows.addView(row);
        }
    }
}
