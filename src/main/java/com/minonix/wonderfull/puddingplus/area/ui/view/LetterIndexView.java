/*
 * Draws 27 labels in equal-height cells and maps each touch to a label by its y position.
 * selectedIndex is the one piece of state that touch handling, updateLetterIndexView and onDraw
 * share: it is -1 when nothing is highlighted and otherwise an index into LETTERS. A touch sets it
 * and informs the dialog TextView and the listener. The list sets it from outside as it scrolls.
 * Either path calls invalidate, and onDraw then repaints the highlight.
 */
package com.minonix.wonderfull.puddingplus.area.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The side letter index of a list: "#" and A to Z from top to bottom. Touching or sliding over a
 * letter highlights it, shows it in the given centre TextView and reports it to the
 * UpdateListView listener; lifting the finger hides the centre text. The list can highlight the
 * letter of its first visible row with updateLetterIndexView.
 */
public class LetterIndexView extends View {
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface UpdateListView {
        void updateListView(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedIndex = -1;
    private TextView dialogView;
    private UpdateListView updateListView;

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12 scaled pixels, so the text follows the user's font scale; onMeasure and onDraw use
        // the same paint.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The centre view that shows the touched letter.
     */
    public void setTextViewDialog(TextView textView) {
        dialogView = textView;
    }

    public void setUpdateListView(UpdateListView listener) {
        updateListView = listener;
    }

    /**
     * Highlights letter; a character that is not in the index clears the highlight.
     */
    public void updateLetterIndexView(char letter) {
        // Compares the upper-cased argument with the first character of each label, so 'b'
        // highlights "B" and '#' highlights index 0. The view redraws only when the index changes,
        // so scrolling within one section causes no repaint.
        int index = -1;
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].charAt(0) == Character.toUpperCase(letter)) {
                index = i;
            }
        }
        if (index != selectedIndex) {
            selectedIndex = index;
            invalidate();
        }
    }

    /**
     * As wide as two letters and as tall as the letters stacked, within what the parent allows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Font spacing is the paint's line height; e.g. 16.4 px rounds up to 17, which asks for 34
        // by 459 px (17 x 27). resolveSize then takes an exact size from the parent or caps the
        // request at an at-most limit.
        int letter = (int) Math.ceil(paint.getFontSpacing());
        setMeasuredDimension(resolveSize(letter * 2, widthMeasureSpec),
                resolveSize(letter * LETTERS.length, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cells divide the height actually granted, not the measured size, so the labels
        // spread to fill a taller view.
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selectedIndex ? Color.RED : Color.GRAY);
            // ascent is negative, so this puts the text's vertical centre on the cell's centre.
            // Example: cell 20, ascent -12 and descent 3 give a baseline of 20*i + 14.5, with the
            // text spanning 2.5 to 17.5 inside the cell.
            float baseline = cellHeight * i + (cellHeight - paint.ascent() - paint.descent()) / 2f;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The cell index is y divided by the height, times 27. Clamping covers a finger dragged
        // past either edge; e.g. y equal to the height gives 27, which is clamped to 26 (Z).
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A move inside the same cell does nothing, so the listener fires once per letter
                // crossed; a down always fires, even on the letter already highlighted.
                if (index != selectedIndex || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    selectedIndex = index;
                    if (dialogView != null) {
                        dialogView.setText(LETTERS[index]);
                        dialogView.setVisibility(VISIBLE);
                    }
                    if (updateListView != null) {
                        updateListView.updateListView(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            // Up, cancel and every other action hide the dialog but keep the highlight. Returning
            // true on the down is what sends the rest of the gesture to this view.
            default:
                if (dialogView != null) {
                    dialogView.setVisibility(INVISIBLE);
                }
                return true;
        }
    }
}
