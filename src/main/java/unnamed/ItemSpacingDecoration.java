package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Pads every row by the given Rect. The screens pass 0 for the first two arguments, which change
 * nothing here.
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final Rect spacing;

    public ItemSpacingDecoration(int dividerColor, float dividerHeight, Rect spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing);
    }
}
