/*
 * Callback that receives the position of a clicked list item.
 */
package unnamed;

public interface ItemClickListener {
    void onItemClick(int position);
}
