package com.example.shulu.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.shulu.R;

/**
 * A form row: a label on the left and its value on the right. The value is typed in place when
 * itemEditable is set; otherwise the row is tapped and the page fills the value in.
 */
public class MyListItemView extends LinearLayout {
    private final TextView content;

    public MyListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyListItemView);
        TextView label = new TextView(context);
        label.setText(a.getString(R.styleable.MyListItemView_itemLabel));
        addView(label);
        // A plain TextView is not clickable, so taps on it go to the row.
        content = a.getBoolean(R.styleable.MyListItemView_itemEditable, false) ? new EditText(context) : new TextView(context);
        content.setBackground(null);
        content.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        content.setHint(a.getString(R.styleable.MyListItemView_itemHint));
        a.recycle();
        addView(content, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public String getContent() {
        return content.getText().toString();
    }

    public void setContent(String text) {
        content.setText(text);
    }
}
