/*
 * Stand-in for DateTimePicker (com.loper7.date_time_picker), which no registry serves (JitPack
 * only). Written from this project's callers: setOnChoose takes their listener form, a method
 * reference from the chosen time in milliseconds to any return value (ignored).
 */
package com.loper7.date_time_picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A dialog choosing a date, and a time when the display types ask for hours or minutes; the
 * choose button hands the chosen moment to the listener and closes.
 */
public class CardDatePickerDialog extends Dialog {

    /** Display types, as the library numbers them. */
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MIN = 4;

    private final DatePicker datePicker;
    private final TimePicker timePicker;

    private CardDatePickerDialog(Builder builder) {
        super(builder.context);
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        content.addView(title);
        datePicker = new DatePicker(builder.context);
        content.addView(datePicker);
        timePicker = new TimePicker(builder.context);
        timePicker.setIs24HourView(true);
        if (builder.displayTypes.contains(HOUR) || builder.displayTypes.contains(MIN)) {
            content.addView(timePicker);
        }
        LinearLayout buttons = new LinearLayout(builder.context);
        Button cancel = new Button(builder.context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button choose = new Button(builder.context);
        choose.setText(builder.chooseText);
        choose.setOnClickListener(v -> {
            dismiss();
            if (builder.onChoose != null) {
                builder.onChoose.invoke(chosenMillis(builder.displayTypes));
            }
        });
        buttons.addView(choose, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        setContentView(content);
    }

    private long chosenMillis(List<Integer> displayTypes) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (displayTypes.contains(HOUR)) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
        }
        if (displayTypes.contains(MIN)) {
            calendar.set(Calendar.MINUTE, timePicker.getMinute());
        }
        return calendar.getTimeInMillis();
    }

    /** Builds the dialog. */
    public static class Builder {
        private final Context context;
        private List<Integer> displayTypes = Arrays.asList(YEAR, MONTH, DAY, HOUR, MIN);
        private String title = "";
        private String chooseText = "确定";
        private Function1<? super Long, ?> onChoose;

        public Builder(Context context) {
            this.context = context;
        }

        /** Which fields to show (YEAR, MONTH, DAY, HOUR, MIN); all of them by default. */
        public Builder setDisplayType(int... types) {
            Integer[] boxed = new Integer[types.length];
            for (int i = 0; i < types.length; i++) {
                boxed[i] = types[i];
            }
            displayTypes = Arrays.asList(boxed);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** The choose button's text and what gets the chosen time in milliseconds. */
        public Builder setOnChoose(String text, Function1<? super Long, ?> listener) {
            chooseText = text;
            onChoose = listener;
            return this;
        }

        public CardDatePickerDialog build() {
            return new CardDatePickerDialog(this);
        }
    }
}
