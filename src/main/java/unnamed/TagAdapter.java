package unnamed;

import android.view.View;

import com.pelnovo.live.ui.widget.flowlayout.FlowLayout;

import java.util.List;

/** Supplies the tag views of a {@link FlowLayout}. */
public abstract class TagAdapter<T> {
    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the tag at position starts selected. */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
