/*
 * Keeps the entities and rebuilds the row list on each setDatas or notifyDataSetChanged. Each
 * entity's index text is turned into lower-case pinyin, which is stored back into the entity, and
 * the first letter of that pinyin picks the group. Rows are sorted with "#" last and by pinyin
 * within a group, and a title row goes before each group. The attached IndexableLayout is
 * refreshed after every rebuild, reads the rows through getItems, and calls the click listeners
 * stored here.
 */
package zxm.android.driver.view.indexablerv;

import android.icu.text.Transliterator;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Adapter of an {@link IndexableLayout}: sorts its entities by the pinyin of their index field into
 * lettered groups (A-Z, then "#"), each led by a title row.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {
    /**
     * Created on the first pinyinOf call and reused by every later call.
     */
    private static Transliterator toLatin;

    private final List<T> mDatas = new ArrayList<>();
    private final List<EntityWrapper<T>> mItems = new ArrayList<>();
    private IndexableLayout mLayout;
    private OnItemContentClickListener<T> mContentClickListener;
    private OnItemTitleClickListener mTitleClickListener;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        setDatas(datas, null);
    }

    /** Indexes the entities, shows them, then calls back with the rows. */
    public void setDatas(List<T> datas, IndexCallback<T> callback) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        index();
        if (mLayout != null) {
            mLayout.refresh();
        }
        if (callback != null) {
            // The callback receives a copy of the list, so later rebuilds do not change the list
            // it holds.
            callback.onFinished(new ArrayList<>(mItems));
        }
    }

    public List<T> getDatas() {
        // This is the live internal list; changes made to it show up once notifyDataSetChanged
        // runs.
        return mDatas;
    }

    /** Indexes the entities again (they may have changed) and redraws the list. */
    public void notifyDataSetChanged() {
        index();
        if (mLayout != null) {
            mLayout.refresh();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        mContentClickListener = listener;
    }

    public void setOnItemTitleClickListener(OnItemTitleClickListener listener) {
        mTitleClickListener = listener;
    }

    OnItemContentClickListener<T> getContentClickListener() {
        return mContentClickListener;
    }

    OnItemTitleClickListener getTitleClickListener() {
        return mTitleClickListener;
    }

    List<EntityWrapper<T>> getItems() {
        return mItems;
    }

    void attach(IndexableLayout layout) {
        mLayout = layout;
    }

    private void index() {
        List<EntityWrapper<T>> contents = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            T entity = mDatas.get(i);
            // A null index text gives an empty pinyin, which places the entity under "#".
            String pinyin = pinyinOf(entity.getFieldIndexBy());
            entity.setFieldPinyinIndexBy(pinyin);
            String letter = letterOf(pinyin);
            // i is the entity's position in the list given to setDatas. It is kept as
            // originalPosition so that clicks still report it after sorting.
            contents.add(new EntityWrapper<>(letter, letter, pinyin, entity, i, EntityWrapper.TYPE_CONTENT));
        }
        // "#" sorts after the letters; within a group, by pinyin
        Collections.sort(contents, (a, b) -> {
            // Rows outside "#" are ordered by pinyin alone, which also puts the groups in A to Z
            // order, because each letter is the upper-cased first pinyin character.
            // Collections.sort is stable, so equal pinyin keep their input order.
            boolean aOther = "#".equals(a.getIndex()), bOther = "#".equals(b.getIndex());
            if (aOther != bOther) {
                return aOther ? 1 : -1;
            }
            return a.getPinyin().compareTo(b.getPinyin());
        });
        mItems.clear();
        String current = null;
        for (EntityWrapper<T> row : contents) {
            // After sorting, each letter forms one run; a title row with original position -1 is
            // inserted wherever the letter changes.
            if (!row.getIndex().equals(current)) {
                current = row.getIndex();
                mItems.add(new EntityWrapper<>(current, current, current, null, -1, EntityWrapper.TYPE_TITLE));
            }
            mItems.add(row);
        }
    }

    /** Lower-case pinyin of the text (Chinese characters transliterated, accents dropped), as the search fragments lower-case the query. */
    public static String pinyinOf(String text) {
        if (text == null) {
            return "";
        }
        try {
            if (toLatin == null) {
                // Han-Latin turns Chinese characters into pinyin with tone marks, and Latin-ASCII
                // then drops the accents. The spaces between syllables are removed afterwards.
                toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            return toLatin.transliterate(text).replace(" ", "").toLowerCase(Locale.ROOT);
        } catch (RuntimeException e) {
            // If the transliterator cannot be created or fails, the lower-cased text itself is
            // used, so non-Latin text then falls under "#".
            return text.toLowerCase(Locale.ROOT);
        }
    }

    private static String letterOf(String pinyin) {
        // An empty pinyin, or any first character outside A to Z after upper-casing (digits, for
        // example), is grouped under "#".
        char c = pinyin.isEmpty() ? '#' : Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public interface IndexCallback<T> {
        void onFinished(List<EntityWrapper<T>> datas);
    }

    public interface OnItemContentClickListener<T> {
        /** originalPosition is the entity's position in setDatas' list, negative for a header row. */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    public interface OnItemTitleClickListener {
        void onItemClick(View v, int currentPosition, String indexTitle);
    }
}
