package com.syretra.Odometer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Two-digit quantity dial. Each wheel has a "+" button, its digit (0-9) and a "-" button; the
 * digits wrap around. Views are tagged "up0"/"digit0"/"down0" for the first wheel, "...1" for the second.
 */
public class Odometer extends LinearLayout {

    private final TextView[] mTxtDigits = new TextView[2];

    public Odometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < mTxtDigits.length; i++) {
            LinearLayout wheel = new LinearLayout(context);
            wheel.setOrientation(VERTICAL);
            wheel.setGravity(Gravity.CENTER_HORIZONTAL);
            mTxtDigits[i] = new TextView(context);
            mTxtDigits[i].setText("0");
            mTxtDigits[i].setTextSize(32);
            mTxtDigits[i].setTag("digit" + i);
            wheel.addView(createButton(context, "+", "up" + i, mTxtDigits[i], 1));
            wheel.addView(mTxtDigits[i]);
            wheel.addView(createButton(context, "-", "down" + i, mTxtDigits[i], 9));
            addView(wheel);
        }
    }

    /**
     * A button that turns the digit by step (9 turns it back by one).
     */
    private Button createButton(Context context, String label, String tag, final TextView digit, final int step) {
        Button button = new Button(context);
        button.setText(label);
        button.setTag(tag);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                digit.setText(String.valueOf((Integer.parseInt(digit.getText().toString()) + step) % 10));
            }
        });
        return button;
    }

    /**
     * @return the digits separated by a space, e.g. "0 5"
     */
    public String getFinalOdometerValue() {
        return mTxtDigits[0].getText() + " " + mTxtDigits[1].getText();
    }
}
