/*
 * Plain data holder with public fields for one car's schedule: a list of days, each with its own
 * list of time intervals and an int status per interval, plus the car's number, name and two saved
 * scroll values.
 */
package zxm.android.driver.company.cardispatch.bean;

import java.util.List;

public class CarDispatchVo {
    public List<DayData> dayData;
    public String carNo;
    public String carName;
    public int scrollPosition;
    public int scrollOffset;
    public static class IntervalTimeData{
        public String interval;
        public int status;

        /**
         * Leaves status at its int default of 0.
         */
        public IntervalTimeData(String interval) {
            this.interval = interval;
        }

        public IntervalTimeData(String interval, int status) {
            this.interval = interval;
            this.status = status;
        }
    }

    public static class DayData{
        public String day;
        public List<IntervalTimeData> timeDataList;
    }

}
