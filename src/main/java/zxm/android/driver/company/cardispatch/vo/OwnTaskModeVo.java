/*
 * Moves lists of car modes and tasks between Android components through a Parcel. The outer object
 * writes two typed lists, each item flattened by its own nested Parcelable bean, and reads them
 * back with each bean's CREATOR. Every bean's Parcel constructor reads fields in exactly the order
 * and with the same types that its writeToParcel writes them. Changing one side without the other
 * makes all later fields read wrongly. The car-mode bean writes its area list with writeList,
 * which records class names, instead of the typed-list calls the outer class uses.
 */
package zxm.android.driver.company.cardispatch.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OwnTaskModeVo implements Parcelable {


    /**
     * May be null; a null list is written as a null marker and comes back null after unparcelling.
     */
    private List<CarModeSimpleInfoListBean> carModeSimpleInfoList;
    private List<TaskSimpleInfoListBean> taskSimpleInfoList;

    public List<CarModeSimpleInfoListBean> getCarModeSimpleInfoList() {
        return carModeSimpleInfoList;
    }

    public void setCarModeSimpleInfoList(List<CarModeSimpleInfoListBean> carModeSimpleInfoList) {
        this.carModeSimpleInfoList = carModeSimpleInfoList;
    }

    public List<TaskSimpleInfoListBean> getTaskSimpleInfoList() {
        return taskSimpleInfoList;
    }

    public void setTaskSimpleInfoList(List<TaskSimpleInfoListBean> taskSimpleInfoList) {
        this.taskSimpleInfoList = taskSimpleInfoList;
    }

    /**
     * Parcels seven fields in a fixed order, the last being the nested area list.
     */
    public static class CarModeSimpleInfoListBean implements  Parcelable {

        private String endTime;
        private int modeId;
        private int modeType;
        private String startAddr;
        private String startTime;
        /**
         * Written with writeDouble and read with readDouble; pairing it with any other type would
         * shift every field after it.
         */
        private double maxKilo;
        /**
         * Goes through writeList and readList rather than the typed-list calls, so each element is
         * stored with its class name.
         */
        private List<EndEreaListBean> endEreaList;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getModeId() {
            return modeId;
        }

        public void setModeId(int modeId) {
            this.modeId = modeId;
        }

        public int getModeType() {
            return modeType;
        }

        public void setModeType(int modeType) {
            this.modeType = modeType;
        }

        public String getStartAddr() {
            return startAddr;
        }

        public void setStartAddr(String startAddr) {
            this.startAddr = startAddr;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public double getMaxKilo() {
            return maxKilo;
        }

        public void setMaxKilo(double maxKilo) {
            this.maxKilo = maxKilo;
        }

        public List<EndEreaListBean> getEndEreaList() {
            return endEreaList;
        }

        public void setEndEreaList(List<EndEreaListBean> endEreaList) {
            this.endEreaList = endEreaList;
        }


        /**
         * Returns 0 because none of the fields holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is endTime, modeId, modeType, startAddr, startTime, maxKilo, endEreaList.
            // The Parcel constructor below must read in this order.
            dest.writeString(this.endTime);
            dest.writeInt(this.modeId);
            dest.writeInt(this.modeType);
            dest.writeString(this.startAddr);
            dest.writeString(this.startTime);
            dest.writeDouble(this.maxKilo);
            dest.writeList(this.endEreaList);
        }

        /**
         * The public no-argument constructor is for normal creation; the protected one is used
         * only when unparcelling.
         */
        public CarModeSimpleInfoListBean() {
        }

        protected CarModeSimpleInfoListBean(Parcel in) {
            this.endTime = in.readString();
            this.modeId = in.readInt();
            this.modeType = in.readInt();
            this.startAddr = in.readString();
            this.startTime = in.readString();
            this.maxKilo = in.readDouble();
            // A new list is needed because readList adds into an existing list. As a result, a
            // null list written by writeList comes back as an empty list, not null.
            this.endEreaList = new ArrayList<EndEreaListBean>();
            // The class loader lets the Parcel find EndEreaListBean when it rebuilds each element
            // from its stored class name.
            in.readList(this.endEreaList, EndEreaListBean.class.getClassLoader());
        }

        /**
         * Android finds this field by the name CREATOR, and the outer constructor passes it to
         * createTypedArrayList.
         */
        public static final Creator<CarModeSimpleInfoListBean> CREATOR = new Creator<CarModeSimpleInfoListBean>() {
            @Override
            public CarModeSimpleInfoListBean createFromParcel(Parcel source) {
                return new CarModeSimpleInfoListBean(source);
            }

            @Override
            public CarModeSimpleInfoListBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null, for the Parcel to
                // fill.
                return new CarModeSimpleInfoListBean[size];
            }
        };

        /**
         * Parcels two Strings, adCode then name, and the Parcel constructor reads them in the same
         * order.
         */
        public static class EndEreaListBean  implements Parcelable  {

            private String adCode;
            private String name;

            public String getAdCode() {
                return adCode;
            }

            public void setAdCode(String adCode) {
                this.adCode = adCode;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }


            /**
             * Returns 0; there is nothing special to report.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.adCode);
                dest.writeString(this.name);
            }

            public EndEreaListBean() {
            }

            protected EndEreaListBean(Parcel in) {
                this.adCode = in.readString();
                this.name = in.readString();
            }

            public static final Creator<EndEreaListBean> CREATOR = new Creator<EndEreaListBean>() {
                @Override
                public EndEreaListBean createFromParcel(Parcel source) {
                    return new EndEreaListBean(source);
                }

                @Override
                public EndEreaListBean[] newArray(int size) {
                    return new EndEreaListBean[size];
                }
            };
        }
    }

    /**
     * Parcels eight Strings. Because every field is a String, a change in order here would not
     * fail; it would silently swap values between fields.
     */
    public static class TaskSimpleInfoListBean implements Parcelable {

        private String addrDetail;
        private String booker;
        private String custWayName;
        private String endAddr;
        private String endDate;
        private String startAddr;
        private String startDate;
        private String taskId;

        public String getAddrDetail() {
            return addrDetail;
        }

        public void setAddrDetail(String addrDetail) {
            this.addrDetail = addrDetail;
        }

        public String getBooker() {
            return booker;
        }

        public void setBooker(String booker) {
            this.booker = booker;
        }

        public String getCustWayName() {
            return custWayName;
        }

        public void setCustWayName(String custWayName) {
            this.custWayName = custWayName;
        }

        public String getEndAddr() {
            return endAddr;
        }

        public void setEndAddr(String endAddr) {
            this.endAddr = endAddr;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getStartAddr() {
            return startAddr;
        }

        public void setStartAddr(String startAddr) {
            this.startAddr = startAddr;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order is addrDetail, booker, custWayName, endAddr, endDate, startAddr, startDate,
         * taskId, and the constructor below mirrors it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.addrDetail);
            dest.writeString(this.booker);
            dest.writeString(this.custWayName);
            dest.writeString(this.endAddr);
            dest.writeString(this.endDate);
            dest.writeString(this.startAddr);
            dest.writeString(this.startDate);
            dest.writeString(this.taskId);
        }

        public TaskSimpleInfoListBean() {
        }

        protected TaskSimpleInfoListBean(Parcel in) {
            this.addrDetail = in.readString();
            this.booker = in.readString();
            this.custWayName = in.readString();
            this.endAddr = in.readString();
            this.endDate = in.readString();
            this.startAddr = in.readString();
            this.startDate = in.readString();
            this.taskId = in.readString();
        }

        public static final Creator<TaskSimpleInfoListBean> CREATOR = new Creator<TaskSimpleInfoListBean>() {
            @Override
            public TaskSimpleInfoListBean createFromParcel(Parcel source) {
                return new TaskSimpleInfoListBean(source);
            }

            @Override
            public TaskSimpleInfoListBean[] newArray(int size) {
                return new TaskSimpleInfoListBean[size];
            }
        };
    }


    /**
     * Returns 0; neither list holds file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a count and then each item without its class name, so reading must
        // use the matching CREATOR. Car modes come first and tasks second, both here and in the
        // constructor.
        dest.writeTypedList(this.carModeSimpleInfoList);
        dest.writeTypedList(this.taskSimpleInfoList);
    }

    public OwnTaskModeVo() {
    }

    protected OwnTaskModeVo(Parcel in) {
        // createTypedArrayList returns null when a null list was written, so either getter can
        // return null after unparcelling.
        this.carModeSimpleInfoList = in.createTypedArrayList(CarModeSimpleInfoListBean.CREATOR);
        this.taskSimpleInfoList = in.createTypedArrayList(TaskSimpleInfoListBean.CREATOR);
    }

    /**
     * Used by the platform to rebuild this object from a Parcel, for example when it travels in an
     * Intent extra.
     */
    public static final Parcelable.Creator<OwnTaskModeVo> CREATOR = new Parcelable.Creator<OwnTaskModeVo>() {
        @Override
        public OwnTaskModeVo createFromParcel(Parcel source) {
            return new OwnTaskModeVo(source);
        }

        @Override
        public OwnTaskModeVo[] newArray(int size) {
            return new OwnTaskModeVo[size];
        }
    };
}
