/*
 * Plain holder for a place: a short address, a detailed address, latitude, longitude and city
 * code. It has only getters and setters and does no validation.
 */
package com.ralvalor.moments.sdk.bean.location;

/**
 * 位置信息，由 MomentsLocationHelper 定位或选择位置页面返回
 */
public class LocationBean {

    /**@Description 地址*/
    private String address;
    /**@Description 详细地址*/
    private String addressDetail;
    /**@Description 纬度*/
    private double latitude;
    /**@Description 经度*/
    private double longitude;
    /**@Description 城市编码*/
    private String cityCode;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    /**
     * Latitude and longitude are primitives that default to 0.0, so an unset bean reads as the
     * point 0,0 rather than as missing.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
