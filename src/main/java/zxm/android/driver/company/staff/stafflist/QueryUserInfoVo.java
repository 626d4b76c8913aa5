/*
 * Holds one staff member's details and moves them between screens as a Parcelable. writeToParcel
 * writes the six strings in a fixed order, then the role list, then a 0/1 marker, and the three
 * driver strings only when driver is present. CREATOR reads back in that same order into a fresh
 * instance, so both sides must change together.
 */
package zxm.android.driver.company.staff.stafflist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of /car/message/user/queryUserInfo. The staff detail hands it to the edit screen as a
 * Parcelable extra.
 */
public class QueryUserInfoVo implements Parcelable {
    private String userId;
    private String userName;
    private String phoneNumber;
    private String cardId;
    private String address;
    private String onboardingDate;
    private List<Integer> roleId;
    private DriverBean driver;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCardId() {
        return cardId;
    }

    public String getAddress() {
        return address;
    }

    public String getOnboardingDate() {
        return onboardingDate;
    }

    public List<Integer> getRoleId() {
        return roleId;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public static class DriverBean {
        private String driverLicense;
        private String urgencyContact;
        private String urgencyContactTel;

        public String getDriverLicense() {
            return driverLicense;
        }

        public String getUrgencyContact() {
            return urgencyContact;
        }

        public String getUrgencyContactTel() {
            return urgencyContactTel;
        }
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(phoneNumber);
        dest.writeString(cardId);
        dest.writeString(address);
        dest.writeString(onboardingDate);
        // writeList accepts null, but the reader fills a new empty list, so a null roleId comes
        // back as an empty list.
        dest.writeList(roleId);
        // Presence marker: 1 means three driver strings follow, 0 means none; without it the
        // reader could not tell whether to read them.
        dest.writeInt(driver == null ? 0 : 1);
        if (driver != null) {
            dest.writeString(driver.driverLicense);
            dest.writeString(driver.urgencyContact);
            dest.writeString(driver.urgencyContactTel);
        }
    }

    public static final Creator<QueryUserInfoVo> CREATOR = new Creator<QueryUserInfoVo>() {
        @Override
        public QueryUserInfoVo createFromParcel(Parcel in) {
            // The default constructor builds the instance, and the fields are set directly because
            // the creator is inside the class.
            QueryUserInfoVo vo = new QueryUserInfoVo();
            vo.userId = in.readString();
            vo.userName = in.readString();
            vo.phoneNumber = in.readString();
            vo.cardId = in.readString();
            vo.address = in.readString();
            vo.onboardingDate = in.readString();
            vo.roleId = new ArrayList<>();
            // Integer's class loader unmarshals the boxed role ids.
            in.readList(vo.roleId, Integer.class.getClassLoader());
            // Must mirror the write order exactly; reading one field out of turn shifts every
            // later value.
            if (in.readInt() == 1) {
                vo.driver = new DriverBean();
                vo.driver.driverLicense = in.readString();
                vo.driver.urgencyContact = in.readString();
                vo.driver.urgencyContactTel = in.readString();
            }
            return vo;
        }

        @Override
        public QueryUserInfoVo[] newArray(int size) {
            return new QueryUserInfoVo[size];
        }
    };
}
