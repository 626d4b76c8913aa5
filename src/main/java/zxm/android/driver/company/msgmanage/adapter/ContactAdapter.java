/*
 * Adapter for the indexable client list. It overrides create and bind for title rows, which carry
 * the index letter, and for content rows, one per client. Each bind method casts the holder back
 * to the type its create method made, so each create/bind pair must stay matched. getmDatas hands
 * out the base class's list through getDatas.
 */
package zxm.android.driver.company.msgmanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import zxm.android.driver.R;
import zxm.android.driver.company.client.UserEntity;
import zxm.android.driver.view.indexablerv.IndexableAdapter;
import zxm.util.ContactUtil;

/**
 * Indexed client list. Title rows show the index letter; content rows show the client name, its
 * first character as an avatar, and a button that dials the contact phone.
 */
public class ContactAdapter extends IndexableAdapter<UserEntity> {
    /**
     * Built once from the constructor's context and reused for every row.
     */
    private LayoutInflater mInflater;

    public ContactAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * The clients the list shows; clearing it and notifying empties the list.
     */
    public List<UserEntity> getmDatas() {
        return getDatas();
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // Inflating with parent and false gives the row its layout params while leaving the
        // attaching to RecyclerView.
        return new IndexVH(mInflater.inflate(R.layout.item_index_contact, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new ContentVH(mInflater.inflate(R.layout.item_contact, parent, false));
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH) holder).tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, UserEntity entity) {
        ContentVH vh = (ContentVH) holder;
        // A null nick becomes "", so neither the text nor the avatar sees null.
        String name = entity.getNick() == null ? "" : entity.getNick();
        vh.name.setText(name);
        // The avatar is the name's first char, so "李四" shows "李", and an empty name shows "".
        vh.icName.setText(name.isEmpty() ? "" : name.substring(0, 1));
        // The listener captures this bind's entity, so a reused row dials the phone of the client
        // it now shows.
        vh.icPhone.setOnClickListener(v -> ContactUtil.dial(v.getContext(), entity.getContactTel()));
    }

    private static class ContentVH extends RecyclerView.ViewHolder {
        TextView icName;
        TextView name;
        ImageView icPhone;

        ContentVH(View itemView) {
            super(itemView);
            icName = itemView.findViewById(R.id.ic_name);
            name = itemView.findViewById(R.id.name);
            icPhone = itemView.findViewById(R.id.ic_phone);
        }
    }

    private static class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }
}
