/*
 * A FrameLayout that stacks a RecyclerView, a letter bar at the right edge and an optional letter
 * overlay in the centre. refresh flattens the rows into mRows: first those of the header adapters,
 * in the order they were added, then the main adapter's. A matching mRowSources list records each
 * row's header adapter, or null for the main adapter. refresh then rebuilds the bar's letters in
 * order of first appearance and notifies the inner RowAdapter. Touching the bar maps the finger's
 * y position to a letter, shows it in the overlay and scrolls to the first row with that index.
 */
package zxm.android.driver.view.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list grouped under index letters, with a letter bar at the right edge that scrolls to a group
 * and an overlay that shows the touched letter.
 */
public class IndexableLayout extends FrameLayout {
    private final RecyclerView mRecyclerView;
    private final IndexBar mIndexBar;
    private TextView mOverlay;
    private IndexableAdapter<?> mAdapter;
    private final List<IndexableHeaderAdapter<?>> mHeaderAdapters = new ArrayList<>();
    /** Each header adapter ever added, kept after its removal: its index here is its rows' view type. */
    private final List<IndexableHeaderAdapter<?>> mHeaderTypes = new ArrayList<>();
    /** The shown rows, and for each the header adapter it comes from (null: the main adapter). */
    private final List<EntityWrapper<?>> mRows = new ArrayList<>();
    /**
     * Kept index-aligned with mRows; refresh clears and fills both lists in the same loops.
     */
    private final List<IndexableHeaderAdapter<?>> mRowSources = new ArrayList<>();
    private final RowAdapter mRowAdapter = new RowAdapter();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mRowAdapter);
        // The list is added before the bar, so the bar draws on top of it and gets touches first
        // at the edge.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndexBar = new IndexBar(context);
        // The bar is 24dp wide, takes its height from its letters, and is centred vertically at
        // the end edge.
        addView(mIndexBar, new LayoutParams(dp(24), LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        // attach lets the adapter's setDatas and notifyDataSetChanged call refresh on this layout.
        adapter.attach(this);
        refresh();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        if (adapter != null && !mHeaderAdapters.contains(adapter)) {
            mHeaderAdapters.add(adapter);
            // mHeaderTypes never shrinks, so an adapter that is removed and added again keeps its
            // first view type.
            if (!mHeaderTypes.contains(adapter)) {
                mHeaderTypes.add(adapter);
            }
            refresh();
        }
    }

    public <T> void removeHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        // refresh runs only when the adapter was actually present.
        if (mHeaderAdapters.remove(adapter)) {
            refresh();
        }
    }

    /** Shows the touched index letter in a circle of the given colour in the middle of the list. */
    public void setOverlayStyle_MaterialDesign(int color) {
        // The overlay is created once; later calls only change the circle's colour. Because it is
        // added last, it draws above both the list and the bar.
        if (mOverlay == null) {
            mOverlay = new TextView(getContext());
            mOverlay.setGravity(Gravity.CENTER);
            mOverlay.setTextColor(Color.WHITE);
            mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
            mOverlay.setVisibility(GONE);
            addView(mOverlay, new LayoutParams(dp(72), dp(72), Gravity.CENTER));
        }
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        mOverlay.setBackground(circle);
    }

    /** Rebuilds the rows from the header adapters and the adapter. */
    void refresh() {
        mRows.clear();
        mRowSources.clear();
        for (IndexableHeaderAdapter<?> header : mHeaderAdapters) {
            for (EntityWrapper<?> row : header.getItems()) {
                mRows.add(row);
                mRowSources.add(header);
            }
        }
        if (mAdapter != null) {
            for (EntityWrapper<?> row : mAdapter.getItems()) {
                mRows.add(row);
                mRowSources.add(null);
            }
        }
        // Letters follow row order, so header indexes come first. For example, a "*" header
        // followed by rows under A, B and "#" gives a bar of *, A, B, #.
        List<String> letters = new ArrayList<>();
        for (EntityWrapper<?> row : mRows) {
            if (!letters.contains(row.getIndex())) {
                letters.add(row.getIndex());
            }
        }
        mIndexBar.setLetters(letters);
        mRowAdapter.notifyDataSetChanged();
    }

    private void scrollToLetter(String letter) {
        for (int i = 0; i < mRows.size(); i++) {
            // For a main group, the first matching row is its title row; for a header adapter, it
            // is the title row if there is one, otherwise its first entity.
            if (mRows.get(i).getIndex().equals(letter)) {
                RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
                // scrollToPositionWithOffset puts the row at the top of the list; other layout
                // managers only scroll it into view.
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(i, 0);
                } else {
                    mRecyclerView.scrollToPosition(i);
                }
                return;
            }
        }
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel: 24dp at density 2.625 gives 63.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Serves the rows of mRows and mRowSources. Main title and content rows use EntityWrapper's
     * type constants, which sit near Integer.MAX_VALUE. Header content rows use their adapter's
     * small index in mHeaderTypes, so the two ranges cannot clash.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /** A header adapter's content rows take its index in mHeaderTypes as view type. */
        @Override
        public int getItemViewType(int position) {
            IndexableHeaderAdapter<?> source = mRowSources.get(position);
            EntityWrapper<?> row = mRows.get(position);
            // Title rows from header adapters also use the main adapter's title type, holder and
            // binder.
            if (source == null || row.isTitle()) {
                return row.getItemType();
            }
            // For example, the second header adapter ever added gives its rows type 1.
            return mHeaderTypes.indexOf(source);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == EntityWrapper.TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == EntityWrapper.TYPE_CONTENT) {
                return mAdapter.onCreateContentViewHolder(parent);
            }
            // Any other type is an index into mHeaderTypes.
            return mHeaderTypes.get(viewType).onCreateContentViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            EntityWrapper row = mRows.get(position);
            IndexableHeaderAdapter source = mRowSources.get(position);
            if (row.isTitle()) {
                mAdapter.onBindTitleViewHolder(holder, row.getIndexTitle());
                holder.itemView.setOnClickListener(v -> {
                    IndexableAdapter.OnItemTitleClickListener l = mAdapter.getTitleClickListener();
                    if (l != null) {
                        // The position is read at tap time; getBindingAdapterPosition returns
                        // NO_POSITION (-1) while the row is being removed.
                        l.onItemClick(v, holder.getBindingAdapterPosition(), row.getIndexTitle());
                    }
                });
            } else if (source != null) {
                source.onBindContentViewHolder(holder, row.getData());
                // Taps on header rows go to the header adapter's onItemClick, which does nothing
                // unless a subclass overrides it.
                holder.itemView.setOnClickListener(v -> source.onItemClick(v, holder.getBindingAdapterPosition(), row.getData()));
            } else {
                ((IndexableAdapter) mAdapter).onBindContentViewHolder(holder, (IndexableEntity) row.getData());
                holder.itemView.setOnClickListener(v -> {
                    IndexableAdapter.OnItemContentClickListener l = mAdapter.getContentClickListener();
                    if (l != null) {
                        // Reports both the entity's position in the setDatas list and the row's
                        // current position in the list.
                        l.onItemClick(v, row.getOriginalPosition(), holder.getBindingAdapterPosition(), row.getData());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // With no main adapter the list shows nothing, even if header rows exist; this also
            // keeps mAdapter non-null in the create and bind paths.
            return mAdapter == null ? 0 : mRows.size();
        }
    }

    /** The letters at the right edge; touching one scrolls to its group. */
    private class IndexBar extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<String> mLetters = new ArrayList<>();
        /**
         * Each letter gets a 16dp cell, and the bar's height is the number of letters times that
         * cell.
         */
        private final int mLetterHeight = dp(16);

        IndexBar(Context context) {
            super(context);
            mPaint.setColor(Color.DKGRAY);
            mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        void setLetters(List<String> letters) {
            mLetters.clear();
            mLetters.addAll(letters);
            requestLayout();
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // With 27 letters the bar is 27 × 16 = 432dp tall.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mLetters.size() * mLetterHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < mLetters.size(); i++) {
                // Each baseline sits three quarters of the way down its cell; letter 2, for
                // example, is drawn at 2.75 cell heights.
                canvas.drawText(mLetters.get(i), getWidth() / 2f, (i + 0.75f) * mLetterHeight, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mLetters.isEmpty()) {
                return false;
            }
            // The finger's y divided by the cell height picks the letter. With 16 px cells, y = 40
            // selects letter 2. Clamping means a drag above or below the bar picks the first or
            // last letter.
            int i = Math.max(0, Math.min(mLetters.size() - 1, (int) (event.getY() / mLetterHeight)));
            String letter = mLetters.get(i);
            // The overlay shows during the drag and hides on UP or CANCEL; the list still scrolls
            // on that final event.
            boolean up = event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL;
            if (mOverlay != null) {
                mOverlay.setText(letter);
                mOverlay.setVisibility(up ? GONE : VISIBLE);
            }
            scrollToLetter(letter);
            // Returning true keeps the whole gesture on the bar.
            return true;
        }
    }
}
