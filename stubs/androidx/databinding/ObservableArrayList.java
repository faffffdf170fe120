// Stand-in for the data-binding runtime's ObservableArrayList (androidx.databinding is not served):
// an ArrayList that tells its callbacks about every change.
package androidx.databinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unlike the library, this stub does not override removeRange, so subList(a, b).clear() notifies
 * no callback.
 */
public class ObservableArrayList<T> extends ArrayList<T> implements ObservableList<T> {
    private final List<OnListChangedCallback> callbacks = new ArrayList<>();

    @Override
    public void addOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        // The library ignores a callback already added and rejects null; here a repeat is kept and
        // hears each change twice.
        callbacks.add(callback);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback<? extends ObservableList<T>> callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean add(T object) {
        super.add(object);
        inserted(size() - 1, 1);
        return true;
    }

    @Override
    public void add(int index, T object) {
        super.add(index, object);
        inserted(index, 1);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        int start = size();
        boolean added = super.addAll(collection);
        if (added) {
            inserted(start, size() - start);
        }
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        boolean added = super.addAll(index, collection);
        if (added) {
            inserted(index, collection.size());
        }
        return added;
    }

    @Override
    public void clear() {
        int oldSize = size();
        super.clear();
        if (oldSize != 0) {
            for (OnListChangedCallback c : new ArrayList<>(callbacks)) {
                c.onItemRangeRemoved(this, 0, oldSize);
            }
        }
    }

    @Override
    public T remove(int index) {
        T value = super.remove(index);
        for (OnListChangedCallback c : new ArrayList<>(callbacks)) {
            c.onItemRangeRemoved(this, index, 1);
        }
        return value;
    }

    @Override
    public boolean remove(Object object) {
        int index = indexOf(object);
        if (index < 0) {
            return false;
        }
        remove(index);
        return true;
    }

    @Override
    public T set(int index, T object) {
        T value = super.set(index, object);
        for (OnListChangedCallback c : new ArrayList<>(callbacks)) {
            c.onItemRangeChanged(this, index, 1);
        }
        return value;
    }

    private void inserted(int start, int count) {
        for (OnListChangedCallback c : new ArrayList<>(callbacks)) {
            c.onItemRangeInserted(this, start, count);
        }
    }
}
