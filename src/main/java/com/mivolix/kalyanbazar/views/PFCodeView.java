package com.mivolix.kalyanbazar.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Shows a 4-digit code as filled and empty dots and reports to its listener once all four digits
 * are in.
 */
public class PFCodeView extends LinearLayout {
    private static final int CODE_LENGTH = 4;

    private final StringBuilder mCode = new StringBuilder();
    private final TextView[] mDots = new TextView[CODE_LENGTH];
    private OnPFCodeListener mListener;

    public interface OnPFCodeListener {
        void onCodeCompleted(@Nullable String code);

        void onCodeNotCompleted(@Nullable String code);
    }

    public PFCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < CODE_LENGTH; i++) {
            mDots[i] = new TextView(context);
            mDots[i].setTextSize(28);
            mDots[i].setPadding(16, 0, 16, 0);
            addView(mDots[i]);
        }
        showDots();
    }

    public void setListener(OnPFCodeListener listener) {
        mListener = listener;
    }

    /**
     * Adds one digit while the code is short of four and returns the new length.
     */
    public int input(String number) {
        if (mCode.length() < CODE_LENGTH) {
            mCode.append(number);
            showDots();
            if (mListener != null) {
                if (mCode.length() == CODE_LENGTH) {
                    mListener.onCodeCompleted(mCode.toString());
                } else {
                    mListener.onCodeNotCompleted(mCode.toString());
                }
            }
        }
        return mCode.length();
    }

    /**
     * Removes the last digit, if any, and returns the new length.
     */
    public int delete() {
        if (mCode.length() > 0) {
            mCode.deleteCharAt(mCode.length() - 1);
            showDots();
        }
        return mCode.length();
    }

    public void clearCode() {
        mCode.setLength(0);
        showDots();
    }

    private void showDots() {
        for (int i = 0; i < CODE_LENGTH; i++) {
            mDots[i].setText(i < mCode.length() ? "\u25CF" : "\u25CB");
        }
    }
}
