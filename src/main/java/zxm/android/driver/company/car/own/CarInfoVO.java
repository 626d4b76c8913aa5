/*
 * Packages one car's record as a single Parcelable so it can be passed between Android components.
 * The record holds a detail section, a default rent section, a service record, an assigned driver
 * and a list of template items, and each is its own nested Parcelable. CarInfoVO.writeToParcel
 * hands each section to that section's own writeToParcel, and reading goes back through each
 * type's CREATOR, whose protected Parcel constructor restores the fields. The getters and setters
 * hold no logic. The one rule every type here keeps is that its constructor reads fields in
 * exactly the order its writeToParcel wrote them.
 */
package zxm.android.driver.company.car.own;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Every section starts null and may stay null, because the parcel methods below carry null
 * sections through as null rather than failing.
 */
public class CarInfoVO implements Parcelable {

    /**
     * The order these fields are declared in has no effect on the parcel layout; writeToParcel
     * fixes it as detail, rent default, service record, driver, then the list.
     */
    private CarServiceRecordBean carServiceRecord;
    private CarRentDefaultBean carRentDefault;
    private CarDetailBean carDetail;
    /**
     * Null and empty are different states here: writeTypedList and createTypedArrayList keep a
     * null list null and an empty list empty through a round trip.
     */
    private List<CarTempRelList> carTempRelList;
    private CarDriver carDriver;

    public List<CarTempRelList> getCarTempRelList() {
        return carTempRelList;
    }

    public void setCarTempRelList(List<CarTempRelList> carTempRelList) {
        this.carTempRelList = carTempRelList;
    }

    public CarDriver getCarDriver() {
        return carDriver;
    }

    public void setCarDriver(CarDriver carDriver) {
        this.carDriver = carDriver;
    }

    public CarDetailBean getCarDetail() {
        return carDetail;
    }

    public void setCarDetail(CarDetailBean carDetail) {
        this.carDetail = carDetail;
    }

    public CarRentDefaultBean getCarRentDefault() {
        return carRentDefault;
    }

    public void setCarRentDefault(CarRentDefaultBean carRentDefault) {
        this.carRentDefault = carRentDefault;
    }

    public CarServiceRecordBean getCarServiceRecord() {
        return carServiceRecord;
    }

    public void setCarServiceRecord(CarServiceRecordBean carServiceRecord) {
        this.carServiceRecord = carServiceRecord;
    }


    /**
     * Flattens seven fields into a parcel as plain ints and strings, with no nested objects.
     */
    public static class CarServiceRecordBean  implements Parcelable {

        private int carId;
        private String createTime;
        private int kilometers;
        private String nextReviewTime;
        private String preCareTime;
        private String safeEndTime;
        private int srId;

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getKilometers() {
            return kilometers;
        }

        public void setKilometers(int kilometers) {
            this.kilometers = kilometers;
        }

        public String getNextReviewTime() {
            return nextReviewTime;
        }

        public void setNextReviewTime(String nextReviewTime) {
            this.nextReviewTime = nextReviewTime;
        }

        public String getPreCareTime() {
            return preCareTime;
        }

        public void setPreCareTime(String preCareTime) {
            this.preCareTime = preCareTime;
        }

        public String getSafeEndTime() {
            return safeEndTime;
        }

        public void setSafeEndTime(String safeEndTime) {
            this.safeEndTime = safeEndTime;
        }

        public int getSrId() {
            return srId;
        }

        public void setSrId(int srId) {
            this.srId = srId;
        }

        /**
         * Returning 0 tells the framework this object carries no file descriptors; the same holds
         * for every describeContents in this document.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The read side must mirror this sequence exactly. For example, adding a string after
            // carId here without the matching read would make the constructor read that string
            // into createTime, and every later field would shift by one.
            dest.writeInt(this.carId);
            dest.writeString(this.createTime);
            dest.writeInt(this.kilometers);
            dest.writeString(this.nextReviewTime);
            dest.writeString(this.preCareTime);
            dest.writeString(this.safeEndTime);
            dest.writeInt(this.srId);
        }

        public CarServiceRecordBean() {
        }

        /**
         * Used only by CREATOR, so the parcel position must sit at the start of this object's data
         * when it runs. Unset ints come back as 0, and null strings stay null because writeString
         * and readString carry nulls.
         */
        protected CarServiceRecordBean(Parcel in) {
            this.carId = in.readInt();
            this.createTime = in.readString();
            this.kilometers = in.readInt();
            this.nextReviewTime = in.readString();
            this.preCareTime = in.readString();
            this.safeEndTime = in.readString();
            this.srId = in.readInt();
        }

        /**
         * The field must be public, static and named CREATOR, because readParcelable looks it up
         * by that name after reading the class name from the parcel.
         */
        public static final Creator<CarServiceRecordBean> CREATOR = new Creator<CarServiceRecordBean>() {
            @Override
            public CarServiceRecordBean createFromParcel(Parcel source) {
                return new CarServiceRecordBean(source);
            }

            @Override
            public CarServiceRecordBean[] newArray(int size) {
                // newArray only allocates an array of empty slots for the framework to fill; it
                // creates no objects.
                return new CarServiceRecordBean[size];
            }
        };
    }

    /**
     * Flattens eight fields, four ints followed by four strings, in the order set by
     * writeToParcel.
     */
    public static class CarRentDefaultBean implements Parcelable {

        private int carId;
        private String createTime;
        private int rdId;
        private int rentType;

        /**
         * These four strings are declared after the ints but also written after them. Any field
         * added to this class must go into both writeToParcel and the Parcel constructor at the
         * same position.
         */
        private String rentStartDate;
        private String rentEndDate;
        private String tdStartTime;
        private String tdEndTime;

        public String getRentStartDate() {
            return rentStartDate;
        }

        public void setRentStartDate(String rentStartDate) {
            this.rentStartDate = rentStartDate;
        }

        public String getRentEndDate() {
            return rentEndDate;
        }

        public void setRentEndDate(String rentEndDate) {
            this.rentEndDate = rentEndDate;
        }

        public String getTdStartTime() {
            return tdStartTime;
        }

        public void setTdStartTime(String tdStartTime) {
            this.tdStartTime = tdStartTime;
        }

        public String getTdEndTime() {
            return tdEndTime;
        }

        public void setTdEndTime(String tdEndTime) {
            this.tdEndTime = tdEndTime;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getRdId() {
            return rdId;
        }

        public void setRdId(int rdId) {
            this.rdId = rdId;
        }

        public int getRentType() {
            return rentType;
        }

        public void setRentType(int rentType) {
            this.rentType = rentType;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // rentType is copied as a raw int with no range check, so whatever value was set on
            // the sending side comes back unchanged.
            dest.writeInt(this.carId);
            dest.writeString(this.createTime);
            dest.writeInt(this.rdId);
            dest.writeInt(this.rentType);
            dest.writeString(this.rentStartDate);
            dest.writeString(this.rentEndDate);
            dest.writeString(this.tdStartTime);
            dest.writeString(this.tdEndTime);
        }

        public CarRentDefaultBean() {
        }

        /**
         * Mirrors writeToParcel one read for one write, so both methods must change together.
         */
        protected CarRentDefaultBean(Parcel in) {
            this.carId = in.readInt();
            this.createTime = in.readString();
            this.rdId = in.readInt();
            this.rentType = in.readInt();
            this.rentStartDate = in.readString();
            this.rentEndDate = in.readString();
            this.tdStartTime = in.readString();
            this.tdEndTime = in.readString();
        }

        public static final Creator<CarRentDefaultBean> CREATOR = new Creator<CarRentDefaultBean>() {
            @Override
            public CarRentDefaultBean createFromParcel(Parcel source) {
                return new CarRentDefaultBean(source);
            }

            @Override
            public CarRentDefaultBean[] newArray(int size) {
                return new CarRentDefaultBean[size];
            }
        };
    }

    /**
     * Flattens seventeen fields, nine ints and eight strings, interleaved in declaration order.
     */
    public static class CarDetailBean  implements Parcelable {

        private int carFormId;
        private int brandId;
        private int carId;
        private int carLevelId;
        private String carLicense;
        private String carYear;
        private int colorId;
        private String createTime;
        private int is2license;
        private String licenseTime;
        /**
         * price is kept as a String and written with writeString, so no numeric parsing or
         * rounding happens while it is parceled.
         */
        private String price;
        private int seatId;
        private int seriesId;
        private String seriesName;
        private String state;
        private String yzLicense;
        /**
         * isElectric is an int rather than a boolean, so any value, not only 0 or 1, survives the
         * round trip as it was set.
         */
        private int isElectric;

        public int getCarFormId() {
            return carFormId;
        }

        public void setCarFormId(int carFormId) {
            this.carFormId = carFormId;
        }

        public int getIsElectric() {
            return isElectric;
        }

        public void setIsElectric(int isElectric) {
            this.isElectric = isElectric;
        }

        public String getYzLicense() {
            return yzLicense;
        }

        public void setYzLicense(String yzLicense) {
            this.yzLicense = yzLicense;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public int getCarLevelId() {
            return carLevelId;
        }

        public void setCarLevelId(int carLevelId) {
            this.carLevelId = carLevelId;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public String getCarYear() {
            return carYear;
        }

        public void setCarYear(String carYear) {
            this.carYear = carYear;
        }

        public int getColorId() {
            return colorId;
        }

        public void setColorId(int colorId) {
            this.colorId = colorId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getIs2license() {
            return is2license;
        }

        public void setIs2license(int is2license) {
            this.is2license = is2license;
        }

        public String getLicenseTime() {
            return licenseTime;
        }

        public void setLicenseTime(String licenseTime) {
            this.licenseTime = licenseTime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getSeatId() {
            return seatId;
        }

        public void setSeatId(int seatId) {
            this.seatId = seatId;
        }

        public int getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(int seriesId) {
            this.seriesId = seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public CarDetailBean() {
        }

        /**
         * The sequence follows the field declarations from carFormId down to isElectric. The
         * constructor below reads in that same sequence, so a field moved here must be moved there
         * as well.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.carFormId);
            dest.writeInt(this.brandId);
            dest.writeInt(this.carId);
            dest.writeInt(this.carLevelId);
            dest.writeString(this.carLicense);
            dest.writeString(this.carYear);
            dest.writeInt(this.colorId);
            dest.writeString(this.createTime);
            dest.writeInt(this.is2license);
            dest.writeString(this.licenseTime);
            dest.writeString(this.price);
            dest.writeInt(this.seatId);
            dest.writeInt(this.seriesId);
            dest.writeString(this.seriesName);
            dest.writeString(this.state);
            dest.writeString(this.yzLicense);
            dest.writeInt(this.isElectric);
        }

        /**
         * Seventeen reads matching the seventeen writes above. A missing or extra read misaligns
         * every field after it, without raising an error.
         */
        protected CarDetailBean(Parcel in) {
            this.carFormId = in.readInt();
            this.brandId = in.readInt();
            this.carId = in.readInt();
            this.carLevelId = in.readInt();
            this.carLicense = in.readString();
            this.carYear = in.readString();
            this.colorId = in.readInt();
            this.createTime = in.readString();
            this.is2license = in.readInt();
            this.licenseTime = in.readString();
            this.price = in.readString();
            this.seatId = in.readInt();
            this.seriesId = in.readInt();
            this.seriesName = in.readString();
            this.state = in.readString();
            this.yzLicense = in.readString();
            this.isElectric = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CarDetailBean> CREATOR = new Creator<CarDetailBean>() {
            @Override
            public CarDetailBean createFromParcel(Parcel source) {
                return new CarDetailBean(source);
            }

            @Override
            public CarDetailBean[] newArray(int size) {
                return new CarDetailBean[size];
            }
        };
    }

    /**
     * Each instance is a single item of three string identifiers; the enclosing CarInfoVO keeps a
     * list of them.
     */
    public static class CarTempRelList  implements Parcelable {
        private String tempId;
        private String itemId;
        private String itemName;

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }


        public String getTempId() {
            return tempId;
        }

        public void setTempId(String tempId) {
            this.tempId = tempId;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        /**
         * The public no-argument constructor leaves all three strings null. Null strings still
         * parcel correctly, since writeString accepts null.
         */
        public CarTempRelList() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as three consecutive strings; the constructor at 550 reads them back in the
            // same tempId, itemId, itemName order.
            dest.writeString(this.tempId);
            dest.writeString(this.itemId);
            dest.writeString(this.itemName);
        }

        protected CarTempRelList(Parcel in) {
            this.tempId = in.readString();
            this.itemId = in.readString();
            this.itemName = in.readString();
        }

        public static final Creator<CarTempRelList> CREATOR = new Creator<CarTempRelList>() {
            @Override
            public CarTempRelList createFromParcel(Parcel source) {
                return new CarTempRelList(source);
            }

            @Override
            public CarTempRelList[] newArray(int size) {
                return new CarTempRelList[size];
            }
        };
    }

    /**
     * Its fields are public and there are no accessors, so callers read and assign driverId,
     * driver and phoneNumber directly.
     */
    public static class CarDriver  implements  Parcelable {
        public String driverId;
        public String driver;
        public String phoneNumber;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three strings in a fixed order; the Parcel constructor below must read them in that
            // same order.
            dest.writeString(this.driverId);
            dest.writeString(this.driver);
            dest.writeString(this.phoneNumber);
        }

        public CarDriver() {
        }

        protected CarDriver(Parcel in) {
            this.driverId = in.readString();
            this.driver = in.readString();
            this.phoneNumber = in.readString();
        }

        public static final Creator<CarDriver> CREATOR = new Creator<CarDriver>() {
            @Override
            public CarDriver createFromParcel(Parcel source) {
                return new CarDriver(source);
            }

            @Override
            public CarDriver[] newArray(int size) {
                return new CarDriver[size];
            }
        };
    }

    /**
     * Leaves every section and the list null; callers fill them through the setters before
     * parceling or reading them.
     */
    public CarInfoVO() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes the nested object's class name before its fields, or a null
        // marker when the section is null. That is why every section here may be left unset.
        dest.writeParcelable(this.carDetail, flags);
        // All four nested sections pass on the same flags received from the caller, so any flag
        // set for the outer write applies to the nested writes too.
        dest.writeParcelable(this.carRentDefault, flags);
        dest.writeParcelable(this.carServiceRecord, flags);
        dest.writeParcelable(this.carDriver, flags);
        // writeTypedList writes the element count and then each element's fields without class
        // names. A null list is written as a count of -1.
        dest.writeTypedList(this.carTempRelList);
    }

    protected CarInfoVO(Parcel in) {
        // The class loader lets readParcelable turn the class name stored by writeParcelable back
        // into CarDetailBean; the same is done for each of the next three sections. These reads
        // must stay in the write order: detail, rent default, service record, driver.
        this.carDetail = in.readParcelable(CarDetailBean.class.getClassLoader());
        this.carRentDefault = in.readParcelable(CarRentDefaultBean.class.getClassLoader());
        this.carServiceRecord = in.readParcelable(CarServiceRecordBean.class.getClassLoader());
        this.carDriver = in.readParcelable(CarDriver.class.getClassLoader());
        // createTypedArrayList builds each element with CarTempRelList.CREATOR directly and
        // returns a new ArrayList. It returns null when the stored count is -1, so a null list on
        // the sending side arrives as null.
        this.carTempRelList = in.createTypedArrayList(CarTempRelList.CREATOR);
    }

    /**
     * The entry point the framework uses to rebuild a CarInfoVO from a parcel. It delegates to the
     * protected constructor, which in turn rebuilds each nested section.
     */
    public static final Creator<CarInfoVO> CREATOR = new Creator<CarInfoVO>() {
        @Override
        public CarInfoVO createFromParcel(Parcel source) {
            return new CarInfoVO(source);
        }

        @Override
        public CarInfoVO[] newArray(int size) {
            // Returns an array of null slots of the requested size, used when a parcel holds a
            // typed array of CarInfoVO.
            return new CarInfoVO[size];
        }
    };
}
