/*
 * Keeps a copy of an AMap location result as a plain bean and turns it back into an AMapLocation.
 * create(AMapLocation) copies the address, error and coordinate fields out of the SDK object and
 * stamps time with the current clock. create(MyAmapLocationBean) builds a new AMapLocation and
 * writes those fields back. The two overloads share a name and are picked by argument type. poiid
 * and time are not written back, and poiid is filled only through setPoiid.
 */
package com.example.shulu.app.main.bean;

import com.amap.api.location.AMapLocation;

public class MyAmapLocationBean {

    /**
     * 得到对应的区域码
     */
    private String adCode;

    /**
     * 得到位置的地址字符串
     */
    private String address;

    /**
     * 得到城市名称字符串
     */
    private String city;

    /**
     * 得到对应的城市代码
     */
    private String cityCode;

    /**
     * 得到国家名称
     */
    private String country;

    /**
     * 当前位置描述内容
     */
    private String description;

    /**
     * 得到区县名称字符串
     */
    private String district;
    /**
     * 得到的错误码为0说明定位成功
     */
    private int errorCode;
    /**
     * 错误码对应的错误信息
     */
    private String errorInfo;

    /**
     * 得到室内定位在楼层的信息，只对室内地图生效。
     */
    private String floor;
    /**
     * 得到定位的纬度信息
     */
    private double latitude;

    /**
     * 获取位置详情
     */
    private String locationDetail;

    /**
     * 得到定位的经度信息
     */
    private double longitude;
    /**
     * 得到定位的当前位置名称信息，根据经纬度反查，获取失败，则为null。get到的位置通常会有兴趣点信息
     */
    private String poiName;

    /**
     * 如果设置按照周边建筑信息返回周边的信息，则此值返回定位结果的poiID。周边建筑信息需要打开设置中的location.setNeedAddress 接口。
     */
    private String poiid;
    /**
     * 得到省信息
     */
    private String province;
    /**
     * 如果设置按照周边建筑信息返回周边的信息，则此值返回定位结果周边最近的道路名称。周边建筑信息需要打开设置中的location.setNeedAddress 接口。
     */
    private String road;
    /**
     * 得到街道信息
     */
    private String street;

    /**
     * Milliseconds since the epoch at the moment create(AMapLocation) ran, not a time read from
     * the location object, so it records when this copy was made.
     */
    private long time;

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountry() {
        return country;
    }

    public String getDescription() {
        return description;
    }

    public String getDistrict() {
        return district;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getFloor() {
        return floor;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getPoiid() {
        return poiid;
    }

    public String getProvince() {
        return province;
    }

    public String getRoad() {
        return road;
    }

    public String getStreet() {
        return street;
    }

    public long getTime() {
        return time;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setPoiid(String poiid) {
        this.poiid = poiid;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Copies each field from the SDK object with its getter; a null location throws
     * NullPointerException at the first call. The error code and info are copied as well, so a
     * failed result is kept with its failure, and callers should check getErrorCode() before using
     * latitude and longitude.
     */
    public static MyAmapLocationBean create(AMapLocation location){
        MyAmapLocationBean bean=new MyAmapLocationBean();
        bean.setAdCode(location.getAdCode());
        bean.setAddress(location.getAddress());
        bean.setCity(location.getCity());
        bean.setCityCode(location.getCityCode());
        bean.setCountry(location.getCountry());
        bean.setDescription(location.getDescription());
        bean.setDistrict(location.getDistrict());
        bean.setErrorCode(location.getErrorCode());
        bean.setErrorInfo(location.getErrorInfo());
        bean.setFloor(location.getFloor());
        bean.setLatitude(location.getLatitude());
        bean.setLongitude(location.getLongitude());
        bean.setLocationDetail(location.getLocationDetail());
        bean.setPoiName(location.getPoiName());
        bean.setProvince(location.getProvince());
        bean.setRoad(location.getRoad());
        bean.setStreet(location.getStreet());
        // Read from System.currentTimeMillis, so two copies of the same result made at different
        // moments get different stamps.
        bean.setTime(System.currentTimeMillis());
        return bean;
    }

    /**
     * Rebuilds an AMapLocation from a stored bean for code that expects the SDK type. Only the
     * setters called below are applied; every other property keeps the value a new AMapLocation
     * starts with.
     */
    public static AMapLocation create(MyAmapLocationBean bean){
        // The constructor's provider argument is given as an empty string; no provider from the
        // original result is carried over.
        AMapLocation location = new AMapLocation("");
        location.setAdCode(bean.getAdCode());
        location.setAddress(bean.getAddress());
        location.setCity(bean.getCity());
        location.setCityCode(bean.getCityCode());
        location.setCountry(bean.getCountry());
        location.setDescription(bean.getDescription());
        location.setDistrict(bean.getDistrict());
        // Error code and info are restored too, so a bean saved from a failed result rebuilds into
        // a location that still reports that failure.
        location.setErrorCode(bean.getErrorCode());
        location.setErrorInfo(bean.getErrorInfo());
        location.setFloor(bean.getFloor());
        // Coordinates come back as the stored doubles; a bean never filled from a location has 0.0
        // for both.
        location.setLatitude(bean.getLatitude());
        location.setLongitude(bean.getLongitude());
        location.setLocationDetail(bean.getLocationDetail());
        location.setPoiName(bean.getPoiName());
        location.setProvince(bean.getProvince());
        location.setRoad(bean.getRoad());
        location.setStreet(bean.getStreet());
        return  location;
    }
}
