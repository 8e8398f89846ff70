/*
 * Keeps a mutable list of rows behind a delegation adapter and pairs each list change with the
 * matching RecyclerView notification. Delegates added through getDelegates register with the
 * inherited delegates manager, which picks the view for each row.
 */
package unnamed;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.hannesdorfmann.adapterdelegates3.ListDelegationAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list of mixed rows, each drawn by the first delegate that takes it; every change is told to
 * the RecyclerView.
 */
public class ProblemAdapter extends ListDelegationAdapter<List<Object>> {
    private final Delegates delegates = new Delegates();

    public ProblemAdapter() {
        items = new ArrayList<>();
    }

    public Delegates getDelegates() {
        return delegates;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public void add(Object item) {
        items.add(item);
        // The new row is last, at index size - 1.
        notifyItemInserted(items.size() - 1);
    }

    public void addAll(Collection<?> newItems) {
        int start = items.size();
        items.addAll(newItems);
        // The start is read before adding; e.g. 3 rows plus 2 new ones notify a range that starts
        // at 3 and has length 2.
        notifyItemRangeInserted(start, newItems.size());
    }

    public void removeAt(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    public void replaceAll(Collection<?> newItems) {
        items.clear();
        items.addAll(newItems);
        // A full replacement tells the view that everything changed, not row by row.
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public class Delegates {
        public Delegates add(AdapterDelegate<List<Object>> delegate) {
            delegatesManager.addDelegate(delegate);
            return this;
        }
    }
}
