/*
 * Holds one movement report point (status, speed, time, location text and coordinates) and
 * implements Android Parcelable, so it can be written to a Parcel and rebuilt from one.
 * writeToParcel writes the four strings and then the two doubles, and the Parcel constructor reads
 * them back in that same order. MovementReport holds a list of these points.
 */
package com.dortavik.main.Models.VT;

import android.os.Parcel;
import android.os.Parcelable;

public class GetMovementReportResult implements Parcelable {
    private String Status;

    private String Speed;

    private String DateTime;

    private String Location;

    private double Latitude;

    private double Longitude;

    public String getDateTime() {
        return DateTime;
    }

    public double getLatitude() {
        return Latitude;
    }

    public String getLocation() {
        return Location;
    }

    public double getLongitude() {
        return Longitude;
    }

    public String getSpeed() {
        return Speed;
    }

    public String getStatus() {
        return Status;
    }

    public void setDateTime(String DateTime) {
        this.DateTime = DateTime;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public void setSpeed(String Speed) {
        this.Speed = Speed;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    /**
     * The reads must mirror writeToParcel exactly. Swapping any two reads, for example Status and
     * Speed, would silently load each value into the other's field. The class declares no other
     * constructor.
     */
    protected GetMovementReportResult(Parcel in) {
        Status = in.readString();
        Speed = in.readString();
        DateTime = in.readString();
        Location = in.readString();
        Latitude = in.readDouble();
        Longitude = in.readDouble();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling. newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<GetMovementReportResult> CREATOR = new Creator<GetMovementReportResult>()
    {
        @Override
        public GetMovementReportResult createFromParcel(Parcel in) {
            return new GetMovementReportResult(in);
        }

        @Override
        public GetMovementReportResult[] newArray(int size) {
            return new GetMovementReportResult[size];
        }
    };

    @Override
    public String toString()
    {
        return "ClassPojo [Status = "+Status+", Speed = "+Speed+", DateTime = "+DateTime+", Location = "+Location+", Latitude = "+Latitude+", Longitude = "+Longitude+"]";
    }

    @Override
    public int describeContents() {
        // A value of 0 means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Status);
        dest.writeString(Speed);
        dest.writeString(DateTime);
        dest.writeString(Location);
        dest.writeDouble(Latitude);
        dest.writeDouble(Longitude);
    }
}
