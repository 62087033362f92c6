// Stand-in for the ListAsGrid library's GridItemClickListener: told which grid cell was tapped.
package com.plattysoft.ui;

import android.view.View;

public interface GridItemClickListener {

    /**
     * position is the cell's index in the grid, not the index of its row.
     */
    void onGridItemClicked(View v, int position, long itemId);
}
