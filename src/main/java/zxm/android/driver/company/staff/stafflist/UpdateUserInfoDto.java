/*
 * Request body for editing a user: identity and contact fields, the role ids before and after the
 * edit, and optional driver details. Only setters exist, so the contents are read through the
 * fields when serialized. Nothing here checks that the fields agree with one another.
 */
package zxm.android.driver.company.staff.stafflist;

import java.util.List;

/**
 * Body of /car/message/user/updateUserInfo: the roles before and after the edit, and driverInfo
 * for the driver role (7).
 */
public class UpdateUserInfoDto {
    private String userId;
    private String userName;
    private String phoneNumber;
    private String cardId;
    private String address;
    private String onboardingDate;
    /**
     * Kept beside newRoleIds and never compared here; e.g. old [7] with new [2] describes dropping
     * the driver role for role 2.
     */
    private List<Integer> oldRoleIds;
    private List<Integer> newRoleIds;
    /**
     * Stays null unless set; it carries the same three fields as the driver bean in
     * AddUserInfoDto.
     */
    private DriverInfoBean driverInfo;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setOnboardingDate(String onboardingDate) {
        this.onboardingDate = onboardingDate;
    }

    public void setOldRoleIds(List<Integer> oldRoleIds) {
        this.oldRoleIds = oldRoleIds;
    }

    public void setNewRoleIds(List<Integer> newRoleIds) {
        this.newRoleIds = newRoleIds;
    }

    public void setDriverInfo(DriverInfoBean driverInfo) {
        this.driverInfo = driverInfo;
    }

    /**
     * A class of its own, not shared with AddUserInfoDto, so a field change must be made in both.
     */
    public static class DriverInfoBean {
        private String driverLicense;
        private String urgencyContact;
        private String urgencyContactTel;

        public void setDriverLicense(String driverLicense) {
            this.driverLicense = driverLicense;
        }

        public void setUrgencyContact(String urgencyContact) {
            this.urgencyContact = urgencyContact;
        }

        public void setUrgencyContactTel(String urgencyContactTel) {
            this.urgencyContactTel = urgencyContactTel;
        }
    }
}
