/*
 * Binds employees into an indexed list with section titles and lets the user pick at most one.
 * Constance.selectWageMap lists employees that cannot be picked again, and
 * SelectEmployeesActivity's selectMap holds the current pick; both are looked up with the same
 * getUserId value. A click on a free row replaces the pick with that user's id and name, redraws
 * all rows and broadcasts SelectEmployeesActivity_Action_Refresh.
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
import zxm.android.driver.company.bill.bean.ExpendqueryRevenueVo;
import zxm.android.driver.company.bill.spending.Constance;
import zxm.android.driver.config.BroadcastFlag;
import zxm.android.driver.view.indexablerv.IndexableAdapter;

public class SelectEmployeesAdapter extends IndexableAdapter<ExpendqueryRevenueVo> {
    private LayoutInflater mInflater;
    public SelectEmployeesAdapter(Context context) {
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
    public void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, final ExpendqueryRevenueVo entity) {
        final ContentVH vh = (ContentVH) viewHolder;
        try {
            vh.name.setText(entity.getUserName());
            // The row layout item_contact3 is shared with the car lists; employee rows hide its
            // ic_iamge view.
            vh.ic_iamge.setVisibility(View.GONE);
            // A user id found in selectWageMap shows ic_check_n, unselected, and a click on that
            // row is refused with a toast.
            if (Objects.requireNonNull(Constance.selectWageMap).containsKey(entity.getUserId())) {
                vh.checkimage.setSelected(false);
                vh.checkimage.setImageResource(R.mipmap.ic_check_n);
            } else {
                // Put the saved layout drawable back first, since a recycled holder may still show
                // ic_check_n from a blocked employee.
                vh.checkimage.setImageDrawable(vh.checkDrawable);
                if (Objects.requireNonNull(SelectEmployeesActivity.Companion.getSelectMap()).containsKey(entity.getUserId())) {
                    vh.checkimage.setSelected(true);
                } else {
                    vh.checkimage.setSelected(false);
                }
            }

            // This listener runs after the try has ended, so exceptions thrown on click are not
            // caught by it.
            vh.constraintLayout.setOnClickListener(view -> {

                if (Objects.requireNonNull(Constance.selectWageMap).containsKey(entity.getUserId())) {
                    ToastUtils.show("该员工已勾选");
                    return;
                }
                // Clearing before the put keeps at most one entry, so choosing another employee
                // replaces the earlier one.
                SelectEmployeesActivity.Companion.getSelectMap().clear();
                SelectEmployeesActivity.Companion.getSelectMap().put(entity.getUserId(),entity.getUserName());
                // Every row is redrawn because the earlier pick may sit in any row.
                SelectEmployeesAdapter.this.notifyDataSetChanged();
                // Unlike the car broadcasts, no extra is attached.
                vh.itemView.getContext().sendBroadcast(new Intent(BroadcastFlag.SelectEmployeesActivity_Action_Refresh));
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
        Drawable checkDrawable;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            ic_iamge = (ImageView) itemView.findViewById(R.id.ic_iamge);
            name = (TextView) itemView.findViewById(R.id.name);
            checkimage = (ImageView) itemView.findViewById(R.id.checkiamge);
            // Taken before any bind changes the image, so it holds the layout's original check
            // drawable for resetting recycled rows.
            checkDrawable = checkimage.getDrawable();
            constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.block_bean);
        }
    }

}
