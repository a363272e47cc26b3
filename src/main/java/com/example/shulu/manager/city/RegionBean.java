package com.example.shulu.manager.city;

/**
 * A named place of assets/Province.json with its administrative code. Equal codes mean the same
 * place, which lets CityPickerManager find a stored selection; the picker shows toString().
 */
public class RegionBean {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && code != null && code.equals(((RegionBean) o).code);
    }

    @Override
    public int hashCode() {
        return code == null ? 0 : code.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
