/*
 * Binds an indexable list of car brands, where the base IndexableAdapter interleaves index title
 * rows with content rows. Title rows inflate item_index_contact and show the index string they are
 * given. Content rows inflate item_contact2 and show the brand name and a logo with rounded top
 * corners loaded through GlideUtils. They also hide the phone icon on every row. The brand named
 * "任意品牌" has its logo view hidden, and every other brand makes it visible again.
 */
package zxm.android.driver.company.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import zxm.android.driver.R;
import zxm.android.driver.model.vo.CarBrandVo;
import zxm.android.driver.util.GlideUtils;
import zxm.android.driver.view.indexablerv.IndexableAdapter;

public class CarBannerContactAdapter extends IndexableAdapter<CarBrandVo> {

    private LayoutInflater mInflater;
    Map<String, String> map = new HashMap<>();

    public CarBannerContactAdapter(Context context) {
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_contact2, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        // Shows the index title exactly as the base adapter passes it.
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CarBrandVo entity) {
        ContentVH vh = (ContentVH) holder;
        try {
            String bankName = entity.getBrandName();
            String icon = entity.getBrandIcon();
            vh.name.setText(bankName);
            // Loads the brand icon with top corners rounded by the radius argument 8.
            GlideUtils .INSTANCE.displayImageRoundTop(icon,vh.ic_iamge,8);
            // Hidden on every brand row, and its click listener does nothing.
            vh.ic_phone.setVisibility(View.GONE);
            vh.ic_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Both branches set visibility because holders are recycled; without the else, a
            // recycled row that last showed "任意品牌" would keep its logo hidden.
            if("任意品牌".equals(entity.getBrandName())){
                vh.ic_iamge.setVisibility(View.GONE);
            }else {
                vh.ic_iamge.setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            // A failure while binding is only printed, leaving the row partly filled.
            e.printStackTrace();
        }
    }

    private class IndexVH extends RecyclerView.ViewHolder {

        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }

         /**
          * Caches the row views. onBindContentViewHolder uses only name, ic_phone and ic_iamge.
          */
         private class ContentVH extends RecyclerView.ViewHolder {

            TextView tvName;
            TextView tvMobile;
        TextView name;
        TextView ic_name;
        ImageView ic_phone;
            ImageView ic_iamge;

            public ContentVH(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvMobile = itemView.findViewById(R.id.tv_mobile);
                ic_iamge = itemView.findViewById(R.id.ic_iamge);
                 name = itemView.findViewById(R.id.name);
                 ic_phone = itemView.findViewById(R.id.ic_phone);
            }
        }

}
