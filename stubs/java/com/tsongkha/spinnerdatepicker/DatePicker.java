/*
 * Stand-in for the spinner date picker library's DatePicker: the picker a date was set with. It
 * wraps the platform picker that the DatePickerDialog stand-in shows.
 */
package com.tsongkha.spinnerdatepicker;

public class DatePicker {

    private final android.widget.DatePicker picker;

    DatePicker(android.widget.DatePicker picker) {
        this.picker = picker;
    }
}
