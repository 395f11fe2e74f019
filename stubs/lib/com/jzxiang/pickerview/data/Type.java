/*
 * Stand-in for jzxiang TimePickerDialog (com.jzxiang.pickerview), not the library itself:
 * written for this project from its callers.
 */
package com.jzxiang.pickerview.data;

/**
 * Which fields the picker offers.
 */
public enum Type {
    /** Year, month and day. */
    YEAR_MONTH_DAY
}
