/*
 * Backs a photo grid whose items are the held LocalMedia entries plus one trailing add cell while
 * fewer than selectMax are held. onBindViewHolder recognizes the add cell by position ==
 * data.size() and shows either the add marker or the delete marker. Pictures are loaded with
 * Glide, using the compressed path when one exists. Clicks on the add cell go to onAddPicClick and
 * clicks on a picture go to the optional item listener. A tap on the delete marker calls
 * onDeletePicClick, then removes that entry and refreshes the grid. setList and setSelectMax only
 * store their values and call no notify method.
 */
package zxm.android.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import zxm.android.driver.R;

/**
 * The photo grid of the task and trip screens: the picked (or already uploaded) pictures, each with a delete
 * button, and an add cell while fewer than selectMax are shown.
 */
public class NineGridAdapter extends RecyclerView.Adapter<NineGridAdapter.ViewHolder> {

    public interface onAddPicClickListener {
        void onAddPicClick();

        void onDeletePicClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    /**
     * Starts empty, so the grid shows only the add cell until setList. setList keeps the given
     * list itself, and a delete removes entries from that same list.
     */
    private List<LocalMedia> data = new ArrayList<>();
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    public NineGridAdapter(Context context, onAddPicClickListener listener) {
        this.context = context;
        this.mOnAddPicClickListener = listener;
    }

    public List<LocalMedia> getData() {
        return data;
    }

    public void setList(List<LocalMedia> list) {
        data = list;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: with selectMax 9, three pictures give 4 items (three plus the add cell), while
        // nine pictures give 9 items and no add cell.
        return data.size() < selectMax ? data.size() + 1 : data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_nine_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the slot just past the data can be the add cell, and getItemCount adds that slot
        // only while below selectMax.
        boolean add = position == data.size();
        holder.addTv.setVisibility(add ? View.VISIBLE : View.GONE);
        holder.delTv.setVisibility(add ? View.GONE : View.VISIBLE);
        if (add) {
            // Clears any picture that a recycled holder may still show.
            holder.fiv.setImageDrawable(null);
            holder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = data.get(position);
        Glide.with(context).load(TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath())
                .into(holder.fiv);
        holder.itemView.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // The position is read at click time, so it reflects where the holder sits now,
                // not where it was first bound.
                mItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        holder.delTv.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            // Skips a holder that has already left the adapter (NO_POSITION) or an index beyond
            // the list.
            if (index != RecyclerView.NO_POSITION && index < data.size()) {
                // Called before removal, so at this point the listener can still read the deleted
                // entry at that index.
                mOnAddPicClickListener.onDeletePicClick(index);
                data.remove(index);
                // A full refresh rebinds every position; going from 9 pictures down to 8 with
                // selectMax 9 brings the add cell back.
                notifyDataSetChanged();
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView fiv;
        final View addTv;
        final View delTv;

        ViewHolder(View view) {
            super(view);
            fiv = view.findViewById(R.id.fiv);
            addTv = view.findViewById(R.id.addTv);
            delTv = view.findViewById(R.id.delTv);
        }
    }
}
