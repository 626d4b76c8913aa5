/*
 * Binds outside fleet records into an indexable RecyclerView list. Title rows use
 * item_index_contact and show the index text given by the base class. Content rows use
 * item_contact and show the fleet name, its first character in an avatar, and a phone icon that
 * dials the contact number. The adapter holds no data list; every content bind receives its entity
 * directly.
 */
package zxm.android.driver.company.carTeam.outside;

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
import zxm.android.driver.model.vo.OutsideCarTeamVo;
import zxm.android.driver.view.indexablerv.IndexableAdapter;
import zxm.util.ContactUtil;

public class OutsideCarTeamContactAdapter extends IndexableAdapter<OutsideCarTeamVo> {

    private LayoutInflater mInflater;
    Map<String,String> map=new HashMap<>();

    public OutsideCarTeamContactAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView attaches the row while the parent's layout
        // params are still used for inflation.
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_contact, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // Safe to cast only because onCreateTitleViewHolder always creates IndexVH instances.
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, OutsideCarTeamVo entity) {
        ContentVH vh = (ContentVH) holder;
        try {
            vh.name.setText(entity.getFleetName());
            // substring(0,1) throws for a null or empty name. The catch logs it, and that row then
            // gets no new phone listener.
            vh.ic_name.setText(entity.getFleetName().substring(0,1));
            // The listener is reset on each bind, so a recycled row always dials the entity now
            // bound to it.
            vh.ic_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The contact number is read from the captured entity when the icon is tapped,
                    // not at bind time.
                    ContactUtil.dial(vh.ic_phone.getContext(),entity.getContactNumber());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Caches the item_contact views per inflated row. Binding writes only name, ic_name and
     * ic_phone.
     */
    private class ContentVH extends RecyclerView.ViewHolder {

        public ContentVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMobile = itemView.findViewById(R.id.tv_mobile);
           ic_name=itemView.findViewById(R.id.ic_name);
           name=itemView.findViewById(R.id.name);
            ic_phone=itemView.findViewById(R.id.ic_phone);
        }

        TextView tvName;
        TextView tvMobile;
        TextView ic_name;
        TextView name;
        ImageView ic_phone;

    }

    /**
     * Caches the tv_index view that displays a section title.
     */
    private class IndexVH extends RecyclerView.ViewHolder {

        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }

        TextView tv;
    }
}
