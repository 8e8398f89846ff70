package unnamed;

import android.support.v7.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates3.AbsListItemAdapterDelegate;

/**
 * A row type of ProblemAdapter's mixed list.
 */
public abstract class ListItemDelegate extends AbsListItemAdapterDelegate<Object, Object, RecyclerView.ViewHolder> {
}
