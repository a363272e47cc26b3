/*
 * A province region that owns a mutable list of its cities, starting empty.
 */
package com.example.shulu.manager.city;

import java.util.ArrayList;
import java.util.List;

public class ProvinceBean extends RegionBean {
    private List<CityBean> cityList = new ArrayList<>();

    /**
     * Returns the list itself, so added cities belong to this province.
     */
    public List<CityBean> getCityList() {
        return cityList;
    }
}
