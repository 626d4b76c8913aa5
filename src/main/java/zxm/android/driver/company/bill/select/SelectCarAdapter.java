/*
 * Binds cars into an indexed list with section titles and a single-choice check mark on each row.
 * Two maps decide each row: Constance.selectCarMap, keyed by the car id as a String, marks cars
 * that cannot be picked, and SelectCarActivity's selectMap, keyed by the int id, holds the current
 * pick. A click on a free row clears selectMap, stores that car's id and license, redraws every
 * row and broadcasts a refresh carrying the car's price.
 */
package zxm.android.driver.company.bill.select;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;

import java.util.Objects;

import zxm.android.driver.R;
import zxm.android.driver.company.bill.bean.QueryUnFillCarVo;
import zxm.android.driver.company.bill.spending.Constance;
import zxm.android.driver.config.BroadcastFlag;
import zxm.android.driver.view.indexablerv.IndexableAdapter;

public class SelectCarAdapter extends IndexableAdapter<QueryUnFillCarVo> {
    private LayoutInflater mInflater;
    public SelectCarAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_contact3, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder viewHolder, String indexTitle) {
        IndexVH vh = (IndexVH) viewHolder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, final QueryUnFillCarVo entity) {
        final ContentVH vh = (ContentVH) viewHolder;
        try {
            vh.name.setText(entity.getSeriesName());
            final int carId = entity.getCarId();
            // Keys in selectCarMap are Strings, so the int id is turned into text first: car id 42
            // is looked up as "42". A match shows ic_check_n, unselected.
            if (Objects.requireNonNull(Constance.selectCarMap).containsKey(carId + "")) {
                vh.checkimage.setSelected(false);
                vh.checkimage.setImageResource(R.mipmap.ic_check_n);
            } else {
                // A recycled holder may still show ic_check_n from a blocked car, so the drawable
                // saved in the holder is put back before selection is set.
                vh.checkimage.setImageDrawable(vh.defaultCheckDrawable);
                if (Objects.requireNonNull(SelectCarActivity.Companion.getSelectMap()).containsKey(carId)) {
                    vh.checkimage.setSelected(true);
                } else {
                    vh.checkimage.setSelected(false);
                }
            }

            // This listener runs after the try block has ended, so exceptions thrown on click are
            // not caught by it.
            vh.constraintLayout.setOnClickListener(view -> {

                if (Objects.requireNonNull(Constance.selectCarMap).containsKey(carId + "")) {
                    ToastUtils.show("该车辆已勾选");
                    return;
                }
                // Clearing first keeps at most one car in selectMap, so picking a second car drops
                // the first.
                Objects.requireNonNull(SelectCarActivity.Companion.getSelectMap()).clear();
                SelectCarActivity.Companion.getSelectMap().put(entity.getCarId(),entity.getCarLicense());
                // A full refresh is needed because the previously picked row, wherever it sits,
                // must lose its selected state.
                SelectCarAdapter.this.notifyDataSetChanged();
                Intent mIntent=new Intent(BroadcastFlag.SelectCarActivity_Action_Refresh);
                // The picked car's price travels with the SelectCarActivity_Action_Refresh
                // broadcast as the "price" extra.
                mIntent.putExtra("price",entity.getPrice());
                vh.itemView.getContext().sendBroadcast(mIntent);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        ConstraintLayout constraintLayout;
        TextView name,ic_name,tvName, tvMobile;
        ImageView checkimage ,ic_iamge;
        Drawable defaultCheckDrawable;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            ic_iamge = (ImageView) itemView.findViewById(R.id.ic_iamge);
            name = (TextView) itemView.findViewById(R.id.name);
            checkimage = (ImageView) itemView.findViewById(R.id.checkiamge);
            // Captured before any bind replaces the image, so it keeps the layout's own check
            // drawable for restoring recycled rows.
            defaultCheckDrawable = checkimage.getDrawable();
            constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.block_bean);
        }
    }

}
