/*
 * Stand-in for the spinner date picker library's DatePickerDialog: hands on to Android's own
 * DatePickerDialog with a Holo theme, whose picker is in spinner mode, and with the calendar view
 * hidden. The chosen date reaches the listener as Android gives it (month zero-based).
 */
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

public class DatePickerDialog {

    private final android.app.DatePickerDialog dialog;

    DatePickerDialog(Context context, final OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        dialog = new android.app.DatePickerDialog(context, android.R.style.Theme_Holo_Light_Dialog,
                new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
                        callback.onDateSet(new DatePicker(view), year, month, dayOfMonth);
                    }
                }, year, monthOfYear, dayOfMonth);
        dialog.getDatePicker().setCalendarViewShown(false);
    }

    public void show() {
        dialog.show();
    }

    public interface OnDateSetListener {

        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
