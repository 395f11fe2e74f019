/*
 * Stand-in for jzxiang TimePickerDialog (com.jzxiang.pickerview), not the library itself:
 * written for this project from its callers.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * Told the picked time when the user confirms the picker.
 */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
