// Stand-in for Android-PickerView's com.contrarywind.view.WheelView, without scrolling: the items
// stand in a column, the current one highlighted; tapping an item makes it current and tells the
// listener. Look settings (text size, spacing, divider, cycling) are taken and not used.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Unlike the library's WheelView, which paints its items itself, each item here is a child
 * TextView. setAdapter keeps the previous current index, so an index past the new items colours
 * none of them.
 */
public class WheelView extends LinearLayout {
    public enum DividerType { FILL, WRAP, CIRCLE }

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int currentItem;

    public WheelView(Context context) { this(context, null); }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setTextSize(float size) {}

    public void setLineSpacingMultiplier(float multiplier) {}

    public void setDividerType(DividerType type) {}

    public void setCyclic(boolean cyclic) {}

    public WheelAdapter<?> getAdapter() { return adapter; }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 8, 0, 8);
            item.setText(String.valueOf(adapter.getItem(i)));
            item.setOnClickListener(v -> {
                setCurrentItem(index);
                if (listener != null) listener.onItemSelected(index);
            });
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        setCurrentItem(currentItem);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) { this.listener = listener; }

    public int getCurrentItem() { return currentItem; }

    public void setCurrentItem(int index) {
        currentItem = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == index ? Color.parseColor("#237DFF") : Color.GRAY);
        }
    }
}
