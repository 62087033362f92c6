// Stand-in for the ListAsGrid library's ListAsGridBaseAdapter: shows a ListView as a grid.
package com.plattysoft.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Each list row is a horizontal LinearLayout of numColumns equal-width cells; subclasses supply the
 * cells through getItemCount and getItemView.
 */
public abstract class ListAsGridBaseAdapter extends BaseAdapter {

    private final Context context;
    private int numColumns = 1;
    private GridItemClickListener onGridClickListener;

    public ListAsGridBaseAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemCount();

    public abstract View getItemView(int position, View convertView, ViewGroup parent);

    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
    }

    public void setOnGridClickListener(GridItemClickListener listener) {
        onGridClickListener = listener;
    }

    @Override
    public int getCount() {
        return (getItemCount() + numColumns - 1) / numColumns;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        LinearLayout rowLayout = new LinearLayout(context);
        for (int column = 0; column < numColumns; column++) {
            final int position = row * numColumns + column;
            View cell;
            if (position < getItemCount()) {
                cell = getItemView(position, null, rowLayout);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onGridClickListener.onGridItemClicked(v, position, getItemId(position));
                    }
                });
            } else {
                // An empty filler keeps the cells of a short last row as wide as the others.
                cell = new View(context);
            }
            rowLayout.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return rowLayout;
    }
}
