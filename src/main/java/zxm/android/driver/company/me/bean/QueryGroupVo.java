/*
 * Group bean that can travel in an Intent as a Parcelable. writeToParcel writes groupId, groupName
 * and remark in that order, and the Parcel constructor reads them back in the same order. Changing
 * one side alone would shift every field.
 */
package zxm.android.driver.company.me.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车圈：queryGroupList 的一行，编辑时经 Intent 传给 CreateCarGroupActivity
 */
public class QueryGroupVo implements Parcelable {
    private String groupId;
    private String groupName;
    private String remark;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getRemark() {
        return remark;
    }

    public QueryGroupVo() {
    }

    protected QueryGroupVo(Parcel in) {
        groupId = in.readString();
        groupName = in.readString();
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild the object, and arrays of it, from a Parcel.
     */
    public static final Creator<QueryGroupVo> CREATOR = new Creator<QueryGroupVo>() {
        @Override
        public QueryGroupVo createFromParcel(Parcel in) {
            return new QueryGroupVo(in);
        }

        @Override
        public QueryGroupVo[] newArray(int size) {
            return new QueryGroupVo[size];
        }
    };
}
