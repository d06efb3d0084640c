/*
 * Pairs a day label with a sign-up flag and lets it travel in an Android Parcel. writeToParcel
 * writes day first and then the flag as one byte, and the Parcel constructor reads them back in
 * the same order. Both sides must change together, or the fields will be read out of order.
 */
package com.bravavia.basic.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CalenderDayBean implements Parcelable {
    /**
     * The raw Creator's required methods, createFromParcel and newArray, hand off to the typed
     * helpers readFromParcel and createArray, which build the object or array.
     */
    public static final Creator<CalenderDayBean> CREATOR = new Creator() {
        public CalenderDayBean readFromParcel(Parcel in) {
            return new CalenderDayBean(in);
        }

        public CalenderDayBean[] createArray(int size) {
            return new CalenderDayBean[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return this.readFromParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return this.createArray(size);
        }
    };
    private String day;
    private boolean signUpStatue;

    public CalenderDayBean() {
    }

    public CalenderDayBean(String day, boolean signUpStatue) {
        this.day = day;
        this.signUpStatue = signUpStatue;
    }

    protected CalenderDayBean(Parcel in) {
        this.day = in.readString();
        // Any byte other than 0 reads as true; writeToParcel only ever writes 1 or 0.
        this.signUpStatue = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.day);
        dest.writeByte((byte) (this.signUpStatue ? 1 : 0));
    }

    public String getDay() {
        return this.day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public boolean isSignUpStatue() {
        return this.signUpStatue;
    }

    public void setSignUpStatue(boolean signUpStatue) {
        this.signUpStatue = signUpStatue;
    }
}
