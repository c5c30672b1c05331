/*
 * Maps one record of the imported track data to a JPA entity. The database generates the integer
 * ID through an identity column. Apart from ID, each field has a getter and a setter that store
 * and return it unchanged. DataImportWorker fills one instance per data line, parsing the numeric
 * columns to float and keeping TrackID, ObjectTypeID and ActivityTypeID as text, then persists it.
 */
package com.cydemex.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class kw18 implements Serializable{

    /**
     * IDENTITY leaves the key to the database column, so a fresh instance holds 0 here and the
     * worker never assigns one.
     */
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    private int ID;
    public int getID() {
        return ID;
    }
    public void setID(int id) {

    }

    @Column
    private String TrackID;

    public String getTrackID() {
        return TrackID;
    }

    public void setTrackID(String trackID) {
        TrackID = trackID;
    }

    private float TrackLength,FrameNumber,TrackingPlaneLocX,TrackingPlaneLocY,VelocityX,VelocityY
            ,ImageLocX,ImageLocY,ImgBboxTLX,ImgBboxTLY,ImgBboxBRX,ImgBboxBRY,Area,
            WorldLocLongitude,WorldLocLatitude,WorldLoc0whenAvailable444Otherwise,
            Timesetamp;

    /**
     * Filled as text from input columns 18 and 19, like TrackID from column 0.
     */
    private String ObjectTypeID,ActivityTypeID;


    public float getTrackLength() {
        return TrackLength;
    }
    public void setTrackLength(float trackLength) {
        TrackLength = trackLength;
    }
    public float getFrameNumber() {
        return FrameNumber;
    }
    public void setFrameNumber(float frameNumber) {
        FrameNumber = frameNumber;
    }
    public float getTrackingPlaneLocX() {
        return TrackingPlaneLocX;
    }
    public void setTrackingPlaneLocX(float trackingPlaneLocX) {
        TrackingPlaneLocX = trackingPlaneLocX;
    }
    public float getTrackingPlaneLocY() {
        return TrackingPlaneLocY;
    }
    public void setTrackingPlaneLocY(float trackingPlaneLocY) {
        TrackingPlaneLocY = trackingPlaneLocY;
    }
    public float getVelocityX() {
        return VelocityX;
    }
    public void setVelocityX(float velocityX) {
        VelocityX = velocityX;
    }
    public float getVelocityY() {
        return VelocityY;
    }
    public void setVelocityY(float velocityY) {
        VelocityY = velocityY;
    }
    public float getImageLocX() {
        return ImageLocX;
    }
    public void setImageLocX(float imageLocX) {
        ImageLocX = imageLocX;
    }
    public float getImageLocY() {
        return ImageLocY;
    }
    public void setImageLocY(float imageLocY) {
        ImageLocY = imageLocY;
    }
    public float getImgBboxTLX() {
        return ImgBboxTLX;
    }
    public void setImgBboxTLX(float imgBboxTLX) {
        ImgBboxTLX = imgBboxTLX;
    }
    public float getImgBboxTLY() {
        return ImgBboxTLY;
    }
    public void setImgBboxTLY(float imgBboxTLY) {
        ImgBboxTLY = imgBboxTLY;
    }
    public float getImgBboxBRX() {
        return ImgBboxBRX;
    }
    public void setImgBboxBRX(float imgBboxBRX) {
        ImgBboxBRX = imgBboxBRX;
    }
    public float getImgBboxBRY() {
        return ImgBboxBRY;
    }
    public void setImgBboxBRY(float imgBboxBRY) {
        ImgBboxBRY = imgBboxBRY;
    }
    public float getArea() {
        return Area;
    }
    public void setArea(float area) {
        Area = area;
    }
    public float getWorldLocLongitude() {
        return WorldLocLongitude;
    }
    public void setWorldLocLongitude(float worldLocLongitude) {
        WorldLocLongitude = worldLocLongitude;
    }
    public float getWorldLocLatitude() {
        return WorldLocLatitude;
    }
    public void setWorldLocLatitude(float worldLocLatitude) {
        WorldLocLatitude = worldLocLatitude;
    }
    public float getWorldLoc0whenAvailable444Otherwise() {
        return WorldLoc0whenAvailable444Otherwise;
    }
    public void setWorldLoc0whenAvailable444Otherwise(float worldLoc0whenAvailable444Otherwise) {
        WorldLoc0whenAvailable444Otherwise = worldLoc0whenAvailable444Otherwise;
    }
    /**
     * At large magnitudes a float keeps steps of a fraction: 1234567.89 is held as 1234567.875.
     */
    public float getTimesetamp() {
        return Timesetamp;
    }
    public void setTimesetamp(float timesetamp) {
        Timesetamp = timesetamp;
    }
    public String getObjectTypeID() {
        return ObjectTypeID;
    }
    public void setObjectTypeID(String objectTypeID) {
        ObjectTypeID = objectTypeID;
    }
    public String getActivityTypeID() {
        return ActivityTypeID;
    }
    public void setActivityTypeID(String activityTypeID) {
        ActivityTypeID = activityTypeID;
    }


}
