// Stand-in for the AMap geocoder's street number (com.amap.api.services.geocoder.StreetNumber).
package com.amap.api.services.geocoder;

public class StreetNumber {
    String street = "";

    public String getStreet() {
        return street;
    }
}
