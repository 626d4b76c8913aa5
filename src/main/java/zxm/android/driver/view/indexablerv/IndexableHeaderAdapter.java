package zxm.android.driver.view.indexablerv;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixed rows shown above the indexed groups of an {@link IndexableLayout}, under their own index
 * (e.g. "*"). Their rows report a negative original position.
 */
public abstract class IndexableHeaderAdapter<T> {
    private final String mIndex;
    private final String mIndexTitle;
    private final List<T> mDatas;

    public IndexableHeaderAdapter(String index, String indexTitle, List<T> datas) {
        mIndex = index;
        mIndexTitle = indexTitle;
        mDatas = datas == null ? new ArrayList<>() : datas;
    }

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /** Called when one of the header's rows is tapped. */
    protected void onItemClick(android.view.View v, int currentPosition, T entity) {
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /** The header's rows: a title row when it has a title, then its entities. */
    List<EntityWrapper<T>> getItems() {
        List<EntityWrapper<T>> items = new ArrayList<>();
        if (mIndexTitle != null && !mIndexTitle.isEmpty()) {
            items.add(new EntityWrapper<>(mIndex, mIndexTitle, mIndex, null, -1, EntityWrapper.TYPE_TITLE));
        }
        for (T entity : mDatas) {
            items.add(new EntityWrapper<>(mIndex, mIndexTitle, mIndex, entity, -1, EntityWrapper.TYPE_CONTENT));
        }
        return items;
    }
}
