/*
 * Request body for adding a user. Only setters exist, so its contents are read through the fields
 * by whatever serializes it. roleId can hold several roles, and driverInfo nests the driver-only
 * licence and emergency contact.
 */
package zxm.android.driver.company.staff.stafflist;

import java.util.List;

/**
 * Body of /car/message/user/addUserInfo. driverInfo is sent only for the driver role (7).
 */
public class AddUserInfoDto {
    /**
     * A list, so one user can hold several roles at once; role 7 among them marks a driver.
     */
    private List<Integer> roleId;
    private String userName;
    private String phoneNumber;
    private String cardId;
    private String onboardingDate;
    private String address;
    /**
     * Stays null unless set; whether a null is sent or left out is up to the serializer.
     */
    private DriverInfoBean driverInfo;

    public void setRoleId(List<Integer> roleId) {
        this.roleId = roleId;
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

    public void setOnboardingDate(String onboardingDate) {
        this.onboardingDate = onboardingDate;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDriverInfo(DriverInfoBean driverInfo) {
        this.driverInfo = driverInfo;
    }

    /**
     * Same three fields as the driver bean in UpdateUserInfoDto, kept as a separate class.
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
