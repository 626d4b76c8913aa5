/*
 * Carries six string fields, each starting as an empty string, from one Android component to
 * another as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two orders must
 * stay matched, or values land in the wrong fields.
 */
package zxm.android.driver.company.cardispatch.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class CarDispathcIntentDto implements Parcelable {
    //是否可自排车
     String  isOwn = "" ;
     String seatId = "" ;
     //车系ID
     String seriesId = "";
     //品牌id
     String brandId = "" ;
     //用车日期
     String   startDate ="";
     //还车日期
     String preEndDate = "";
    public CarDispathcIntentDto() {
    }
    /**
     * Reads in exactly the order writeToParcel writes; a null stored through a setter comes back
     * as null, not as the empty default.
     */
    protected CarDispathcIntentDto(Parcel in) {
        isOwn = in.readString();
        seatId = in.readString();
        seriesId = in.readString();
        brandId = in.readString();
        startDate = in.readString();
        preEndDate = in.readString();
    }

    /**
     * The Parcelable mechanism finds this field by name to rebuild single objects and arrays, so
     * it must stay public, static and named CREATOR.
     */
    public static final Creator<CarDispathcIntentDto> CREATOR = new Creator<CarDispathcIntentDto>() {
        @Override
        public CarDispathcIntentDto createFromParcel(Parcel in) {
            return new CarDispathcIntentDto(in);
        }

        @Override
        public CarDispathcIntentDto[] newArray(int size) {
            return new CarDispathcIntentDto[size];
        }
    };

    public String getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(String isOwn) {
        this.isOwn = isOwn;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getPreEndDate() {
        return preEndDate;
    }

    public void setPreEndDate(String preEndDate) {
        this.preEndDate = preEndDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isOwn);
        dest.writeString(seatId);
        dest.writeString(seriesId);
        dest.writeString(brandId);
        dest.writeString(startDate);
        dest.writeString(preEndDate);
    }
}
