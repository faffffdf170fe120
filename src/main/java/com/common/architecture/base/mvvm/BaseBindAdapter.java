/*
 * Adapts an observable list to a RecyclerView. Each row is inflated from the layout chosen by view
 * type and bound through the binding class named as the adapter's second type argument, and the
 * binding is stored as the row view's tag. onBindViewHolder reads that tag back, hooks row clicks
 * to the listener and hands everything to the subclass's onBindItem.
 */
package com.common.architecture.base.mvvm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView adapter over an observable list; each row is a bound layout. */
public abstract class BaseBindAdapter<M, B extends ViewDataBinding> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener<M> {
        void onItemClick(M item, int position);
    }

    protected final Context context;
    protected final ObservableArrayList<M> items;
    private OnItemClickListener<M> itemClickListener;

    public BaseBindAdapter(Context context, ObservableArrayList<M> items) {
        this.context = context;
        this.items = items;
    }

    public abstract int getLayoutItemId(int viewType);

    public abstract void onBindItem(RecyclerView.ViewHolder holder, B binding, M item, int position);

    public ObservableArrayList<M> getItems() {
        return items;
    }

    public void setItemClickListener(OnItemClickListener<M> listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutItemId(viewType), parent, false);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // Index 1 is B, so the subclass must name a concrete binding class there. The tag is how
        // the binding reaches onBindViewHolder.
        view.setTag(TypeArguments.bind(TypeArguments.of(getClass(), BaseBindAdapter.class, 1), view));
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        M item = items.get(position);
        // The item is captured at bind time, but the position is read at click time, so the two
        // can differ after the list changes. getAdapterPosition gives NO_POSITION (-1) for a row
        // being removed.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item, holder.getAdapterPosition());
            }
        });
        onBindItem(holder, (B) holder.itemView.getTag(), item, position);
    }
}
