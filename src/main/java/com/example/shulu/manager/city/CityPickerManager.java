/*
 * Loads a province, city and area hierarchy from the Province.json asset and shows it in a
 * three-column picker. The constructor starts parsing on a ThreadPoolHelper thread, and
 * initJsonData swaps in the finished lists under the object's lock, which showPickerView and
 * handleResult also take. showPickerView preselects the rows matching a previous location by code.
 * When an option set is chosen, handleResult turns the chosen indices into names and codes for the
 * listener. If the picker is shown before parsing ends, it gets the initial empty lists.
 */
package com.example.shulu.manager.city;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.shulu.app.me.bean.HomeBean;
import com.example.shulu.utils.AssetUtils;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.ThreadPoolHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Three index-aligned lists. cityItems.get(i) holds the cities of province i, and
 * areaItems.get(i).get(j) holds the areas of city j in province i.
 */
public class CityPickerManager {
    private List<ProvinceBean> provinceItems = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaBean>>> areaItems = new ArrayList<>();
    private Context context;
    /**
     * The three selection indices are fields, so they keep the last preselection, and a call with
     * a null location reuses them; they start at 0.
     */
    private int provinceIndex = 0;//省份
    private int cityIndex = 0;//城市

    public CityPickerManager(Context context) {
        this.context = context;
        ThreadPoolHelper.execute(() -> initJsonData());
    }

    public interface OnResultAddressListener {
        void onChoiceAddressResult(String provinceName, String cityName, String areaName, String provinceCode, String cityCode, String areaCode);
    }

    private int areaIndex;//地区

    /**
     * Each level is looked up by the picker's indices, and an empty list at that level yields
     * empty strings. For options (2, 0, 3) the area is areaItems.get(2).get(0).get(3). A province
     * with no cities gives empty city and area names and codes.
     */
    private synchronized void handleResult(OnResultAddressListener listener, int provinceOption, int cityOption, int areaOption, View v) {
        String provinceName = provinceItems.size() > 0 ? provinceItems.get(provinceOption).getName() : "";
        String provinceCode = provinceItems.size() > 0 ? provinceItems.get(provinceOption).getCode() : "";
        String cityName = cityItems.size() > 0
                && cityItems.get(provinceOption).size() > 0 ? cityItems.get(provinceOption).get(cityOption).getName() : "";
        String cityCode = cityItems.size() > 0
                && cityItems.get(provinceOption).size() > 0 ? cityItems.get(provinceOption).get(cityOption).getCode() : "";

        String areaName = cityItems.size() > 0
                && areaItems.get(provinceOption).size() > 0
                && areaItems.get(provinceOption).get(cityOption).size() > 0 ? areaItems.get(provinceOption).get(cityOption).get(areaOption).getName() : "";

        String areaCode = cityItems.size() > 0
                && areaItems.get(provinceOption).size() > 0
                && areaItems.get(provinceOption).get(cityOption).size() > 0 ? areaItems.get(provinceOption).get(cityOption).get(areaOption).getCode() : "";

        if (listener != null) {
            listener.onChoiceAddressResult(provinceName, cityName, areaName, provinceCode, cityCode, areaCode);
        }
    }

    private void initJsonData() {//解析数据

        String address;
        List<ProvinceBean> provinceList;
        address = new AssetUtils().read(context, "Province.json");
        provinceList = JsonUtils.parseArray(address, ProvinceBean.class);
        // The three lists are built in the same province order and replaced together. This keeps
        // index i pointing at the same province in all three lists.
        ArrayList<ArrayList<CityBean>> newCityItems = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<AreaBean>>> newAreaItems = new ArrayList<>();

        /**
         * 添加城市数据
         */
        for (int i = 0; i < provinceList.size(); i++) {//遍历省份
            ArrayList<CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<AreaBean>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            // The city lists and area lists are new ArrayLists, while the bean objects inside them
            // are shared with provinceList.
            for (int c = 0; c < provinceList.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                cityList.add(provinceList.get(i).getCityList().get(c));//添加城市
                ArrayList<AreaBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                city_AreaList.addAll(provinceList.get(i).getCityList().get(c).getAreaList());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            newCityItems.add(cityList);

            /**
             * 添加地区数据
             */
            newAreaItems.add(province_AreaList);
        }
        // The lock is held only for the swap, so showPickerView and handleResult see either all
        // old lists or all new ones.
        synchronized (this) {
            provinceItems = provinceList;
            cityItems = newCityItems;
            areaItems = newAreaItems;
        }
    }


    public synchronized void showPickerView(HomeBean lastLocation, OnResultAddressListener listener) {
        // The builder callback receives the three selected indices, which handleResult resolves
        // against the lists current at that moment.
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> handleResult(listener, options1, options2, options3, v));
        pvOptions.setTitleText("城市选择");
        pvOptions.setDividerColor(Color.BLACK);
        pvOptions.setTextColorCenter(Color.BLACK);
        pvOptions.setContentTextSize(20);

        OptionsPickerView pickerView = pvOptions.build();
        pickerView.setPicker(provinceItems, cityItems, areaItems);//三级选择器
        if (lastLocation != null) {
            ProvinceBean provinceBean = new ProvinceBean();
            provinceBean.setCode(lastLocation.getProvinceCode());
            // indexOf relies on the beans' equals against a bean holding only the code. A code not
            // found gives -1, which Math.max turns into 0, the first province.
            provinceIndex = Math.max(provinceItems.indexOf(provinceBean), 0);

            CityBean cityBean = new CityBean();
            cityBean.setCode(lastLocation.getCityCode());
            // The province index is checked against the list size because the lists may still be
            // empty; with no data every index falls back to 0.
            cityIndex = provinceIndex < cityItems.size() ? Math.max(cityItems.get(provinceIndex).indexOf(cityBean), 0) : 0;

            AreaBean areaBean = new AreaBean();
            areaBean.setCode(lastLocation.getCountryCode());
            areaIndex = provinceIndex < areaItems.size() && cityIndex < areaItems.get(provinceIndex).size()
                    ? Math.max(areaItems.get(provinceIndex).get(cityIndex).indexOf(areaBean), 0) : 0;
        }
        pickerView.setSelectOptions(provinceIndex, cityIndex, areaIndex);//设置默认选中的三级项目

        pickerView.show();
    }
}
