/*
 * Builds an ObservableList callback that turns each list change into the matching
 * RecyclerView.Adapter notification, so the adapter animates only the affected items where it can.
 */
package unnamed;

import androidx.databinding.ObservableList;
import androidx.recyclerview.widget.RecyclerView;

/** Forwards the changes of an observable list to an adapter as item notifications. */
public class ListChangeCallbacks {
  public static <T extends ObservableList<?>> ObservableList.OnListChangedCallback<T> getListChangedCallback(
      RecyclerView.Adapter<?> adapter) {
    return new ObservableList.OnListChangedCallback<T>() {
      @Override
      public void onChanged(T sender) {
        // A change with no range given rebinds every item.
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onItemRangeChanged(T sender, int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart, itemCount);
      }

      @Override
      public void onItemRangeInserted(T sender, int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart, itemCount);
      }

      @Override
      public void onItemRangeMoved(T sender, int fromPosition, int toPosition, int itemCount) {
        // A moved range is sent as a full data-set change, not as per-item move notifications.
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onItemRangeRemoved(T sender, int positionStart, int itemCount) {
        // Positions are passed through unchanged, so the list and the adapter must use the same
        // indices.
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
      }
    };
  }
}
