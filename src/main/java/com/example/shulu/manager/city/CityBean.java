/*
 * A city region that owns a mutable list of its districts, starting empty.
 */
package com.example.shulu.manager.city;

import java.util.ArrayList;
import java.util.List;

public class CityBean extends RegionBean {
    private List<AreaBean> areaList = new ArrayList<>();

    /**
     * Returns the list itself, so added districts belong to this city.
     */
    public List<AreaBean> getAreaList() {
        return areaList;
    }
}
