/*
 * Holds one query result made of a day value and two lists, one of per-car period entries that
 * each nest their own result entries, and one of day/week pairs, and moves the whole tree between
 * Android components through a Parcel. Each of the four classes writes its fields in writeToParcel
 * and reads them back in the same order in its Parcel constructor, which its CREATOR calls. Lists
 * go through writeList and readList, so each element is stored with its class and rebuilt through
 * that class's own CREATOR. A field added or moved must change in both the write side and the read
 * side of the same class, at matching positions.
 */
package zxm.android.driver.company.cardispatch.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QueryOwnCarVo implements Parcelable{

    /**
     * Top-level day value; each period entry and each result entry carries its own calDay copy,
     * and nothing here keeps the three in step.
     */
    private String calDay;
    private List<BusyAvailPeriodListBean> busyAvailPeriodList;
    private List<DayAndWeekListBean> dayAndWeekList;

    public String getCalDay() {
        return calDay;
    }

    public void setCalDay(String calDay) {
        this.calDay = calDay;
    }

    public List<BusyAvailPeriodListBean> getBusyAvailPeriodList() {
        return busyAvailPeriodList;
    }

    public void setBusyAvailPeriodList(List<BusyAvailPeriodListBean> busyAvailPeriodList) {
        this.busyAvailPeriodList = busyAvailPeriodList;
    }

    public List<DayAndWeekListBean> getDayAndWeekList() {
        return dayAndWeekList;
    }

    public void setDayAndWeekList(List<DayAndWeekListBean> dayAndWeekList) {
        this.dayAndWeekList = dayAndWeekList;
    }

    @Override
    public int describeContents() {
        // Zero means no part of this tree holds a file descriptor, so no CONTENTS_FILE_DESCRIPTOR
        // flag is reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here is the wire format: the Parcel constructor reads calDay, then the period
        // list, then the day/week list, and swapping two lines on one side only would misread
        // every later value.
        parcel.writeString(calDay);
        // writeList accepts null and records a negative length; readList then appends nothing, so
        // a null list comes back as an empty ArrayList, not null.
        parcel.writeList(busyAvailPeriodList);
        parcel.writeList(dayAndWeekList);
    }

    public QueryOwnCarVo() {
    }

    protected QueryOwnCarVo(Parcel in) {
        this.calDay = in.readString();
        // The list is created first because readList only appends into an existing list; the class
        // loader lets each element's stored class name resolve to BusyAvailPeriodListBean and its
        // CREATOR.
        this.busyAvailPeriodList = new ArrayList<BusyAvailPeriodListBean>();
        in.readList(this.busyAvailPeriodList,BusyAvailPeriodListBean.class.getClassLoader());
        this.dayAndWeekList = new ArrayList<DayAndWeekListBean>();
        in.readList(this.dayAndWeekList,DayAndWeekListBean.class.getClassLoader());
    }

    /**
     * The framework finds this public static final field by its name to rebuild the object;
     * newArray supplies correctly typed arrays when arrays of this class are read.
     */
    public static final Parcelable.Creator<QueryOwnCarVo> CREATOR =
            new Parcelable.Creator<QueryOwnCarVo>() {
                @Override
                public QueryOwnCarVo createFromParcel(Parcel parcel) {
                    return new QueryOwnCarVo(parcel);
                }

                @Override
                public QueryOwnCarVo[] newArray(int i) {
                    return new QueryOwnCarVo[i];
                }
            };

    /**
     * A day string paired with a week string; both go through writeString and readString, so a
     * null in either survives the round trip as null.
     */
    public static class DayAndWeekListBean implements Parcelable{

        private String day;
        private String week;

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(day);
            parcel.writeString(week);
        }
        public DayAndWeekListBean(){}
        protected DayAndWeekListBean(Parcel in){
            this.day = in.readString();
            this.week = in.readString();
        }
        public final static Parcelable.Creator<DayAndWeekListBean> CREATOR =
                new Parcelable.Creator<DayAndWeekListBean>() {
            @Override
            public DayAndWeekListBean createFromParcel(Parcel parcel) {
                return new DayAndWeekListBean(parcel);
            }

            @Override
            public DayAndWeekListBean[] newArray(int i) {
                return new DayAndWeekListBean[i];
            }
        };
    }

    /**
     * One car's entry, written in the order brandYear, carId, carLicense, seatId, calDay,
     * busyAvailResults; the Parcel constructor below must keep exactly that order.
     */
    public static class BusyAvailPeriodListBean implements Parcelable{

        private String brandYear;
        /**
         * Primitive int, so a value never set reads as 0; TaskDetailVo keeps carId as a String, so
         * matching the two needs a conversion.
         */
        private int carId;
        private String carLicense;
        private int seatId;
        private String calDay;
        private List<BusyAvailResultsBean> busyAvailResults;

        public String getCalDay() {
            return calDay;
        }

        public void setCalDay(String calDay) {
            this.calDay = calDay;
        }

        public String getBrandYear() {
            return brandYear;
        }

        public void setBrandYear(String brandYear) {
            this.brandYear = brandYear;
        }

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public int getSeatId() {
            return seatId;
        }

        public void setSeatId(int seatId) {
            this.seatId = seatId;
        }

        public List<BusyAvailResultsBean> getBusyAvailResults() {
            return busyAvailResults;
        }

        public void setBusyAvailResults(List<BusyAvailResultsBean> busyAvailResults) {
            this.busyAvailResults = busyAvailResults;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(brandYear);
            parcel.writeInt(carId);
            parcel.writeString(carLicense);
            parcel.writeInt(seatId);
            parcel.writeString(calDay);
            // Written last and read last; the nested list works because each element carries its
            // class name in the parcel and is rebuilt through its own CREATOR.
            parcel.writeList(busyAvailResults);
        }
        public BusyAvailPeriodListBean(){}
        protected BusyAvailPeriodListBean(Parcel in){
            this.brandYear = in.readString();
            this.carId = in.readInt();
            this.carLicense = in.readString();
            this.seatId = in.readInt();
            this.calDay = in.readString();
            // Same pattern as the outer list: the empty ArrayList must exist before readList fills
            // it, and a list written as null arrives here empty.
            this.busyAvailResults = new ArrayList<BusyAvailResultsBean>();
            in.readList(this.busyAvailResults,BusyAvailResultsBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<BusyAvailPeriodListBean> CREATOR =
                new Parcelable.Creator<BusyAvailPeriodListBean>() {
                    @Override
                    public BusyAvailPeriodListBean createFromParcel(Parcel parcel) {
                        return new BusyAvailPeriodListBean(parcel);
                    }

                    @Override
                    public BusyAvailPeriodListBean[] newArray(int i) {
                        return new BusyAvailPeriodListBean[i];
                    }
                };

        /**
         * Static class nested inside BusyAvailPeriodListBean, so outside code names it
         * QueryOwnCarVo.BusyAvailPeriodListBean.BusyAvailResultsBean; it holds six strings and two
         * ints.
         */
        public static class BusyAvailResultsBean implements Parcelable{

            private String calDay;
            private int carId;
            private String endDate;
            private String initMaxTime;
            private String initMinTime;
            private String startDate;
            private String taskId;
            private int timeType;

            public String getCalDay() {
                return calDay;
            }

            public void setCalDay(String calDay) {
                this.calDay = calDay;
            }

            public int getCarId() {
                return carId;
            }

            public void setCarId(int carId) {
                this.carId = carId;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getInitMaxTime() {
                return initMaxTime;
            }

            public void setInitMaxTime(String initMaxTime) {
                this.initMaxTime = initMaxTime;
            }

            public String getInitMinTime() {
                return initMinTime;
            }

            public void setInitMinTime(String initMinTime) {
                this.initMinTime = initMinTime;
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

            public int getTimeType() {
                return timeType;
            }

            public void setTimeType(int timeType) {
                this.timeType = timeType;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                // Eight values in a fixed order, mirrored one for one by the Parcel constructor;
                // an int written where a string is read would shift every following field.
                parcel.writeString(calDay);
                parcel.writeInt(carId);
                parcel.writeString(endDate);
                parcel.writeString(initMaxTime);
                parcel.writeString(initMinTime);
                parcel.writeString(startDate);
                parcel.writeString(taskId);
                parcel.writeInt(timeType);
            }

            /**
             * Leaves strings null and ints 0, for callers that fill the object through setters
             * instead of a Parcel.
             */
            public BusyAvailResultsBean(){}
            protected BusyAvailResultsBean(Parcel in){
                this.calDay = in.readString();
                this.carId = in.readInt();
                this.endDate = in.readString();
                this.initMaxTime = in.readString();
                this.initMinTime = in.readString();
                this.startDate = in.readString();
                this.taskId = in.readString();
                this.timeType = in.readInt();
            }

            public final static Parcelable.Creator<BusyAvailResultsBean> CREATOR =
                    new Parcelable.Creator<BusyAvailResultsBean>() {
                        @Override
                        public BusyAvailResultsBean createFromParcel(Parcel parcel) {
                            return new BusyAvailResultsBean(parcel);
                        }

                        @Override
                        public BusyAvailResultsBean[] newArray(int i) {
                            return new BusyAvailResultsBean[i];
                        }
                    };
        }
    }
}
