// Stand-in for the AMap reverse-geocode address (com.amap.api.services.geocoder.RegeocodeAddress).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    String adCode = "";
    String city = "";
    String cityCode = "";
    String country = "";
    String district = "";
    String formatAddress = "";
    String province = "";
    final StreetNumber streetNumber = new StreetNumber();

    public String getAdCode() {
        return adCode;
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

    public String getDistrict() {
        return district;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}
