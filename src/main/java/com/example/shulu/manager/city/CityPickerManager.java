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
 * Three index-aligned lists. options2Items.get(i) holds the cities of province i, and
 * options3Items.get(i).get(j) holds the areas of city j in province i.
 */
public class CityPickerManager {
    private List<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AreaBean>>> options3Items = new ArrayList<>();
    private Context context;
    private int position1 = 0;//省份
    private int position2 = 0;//城市

    /**
     * Loading is handed to ThreadPoolHelper. showPickerView uses whatever the lists hold when it
     * runs.
     */
    public CityPickerManager(Context context) {
        this.context = context;
        ThreadPoolHelper.execute(() -> initJsonData());
    }

    public interface OnResultAddressListener {
        void onChoiceAddressResult(String provinceName, String cityName, String areaName, String provinceCode, String cityCode, String areaCode);
    }

    private int position3;//地区

    /**
     * Empty levels yield "" instead of throwing. For example, a province with no cities gives
     * cityName and cityCode "".
     */
    private synchronized void handleResult(OnResultAddressListener listener, int option1, int option2, int option3, View v) {
        String provinceName = options1Items.size() > 0 ? options1Items.get(option1).getName() : "";
        String provinceCode = options1Items.size() > 0 ? options1Items.get(option1).getCode() : "";
        String cityName = options2Items.size() > 0
                && options2Items.get(option1).size() > 0 ? options2Items.get(option1).get(option2).getName() : "";
        String cityCode = options2Items.size() > 0
                && options2Items.get(option1).size() > 0 ? options2Items.get(option1).get(option2).getCode() : "";

        String areaName = options2Items.size() > 0
                && options3Items.get(option1).size() > 0
                && options3Items.get(option1).get(option2).size() > 0 ? options3Items.get(option1).get(option2).get(option3).getName() : "";

        String areaCode = options2Items.size() > 0
                && options3Items.get(option1).size() > 0
                && options3Items.get(option1).get(option2).size() > 0 ? options3Items.get(option1).get(option2).get(option3).getCode() : "";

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
        ArrayList<ArrayList<CityBean>> cityItems = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<AreaBean>>> areaItems = new ArrayList<>();

        /**
         * 添加城市数据
         */
        for (int i = 0; i < provinceList.size(); i++) {//遍历省份
            ArrayList<CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<AreaBean>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < provinceList.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                cityList.add(provinceList.get(i).getCityList().get(c));//添加城市
                // Each city gets its own new ArrayList of areas, matching the nested ArrayList
                // type the picker is given.
                ArrayList<AreaBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                city_AreaList.addAll(provinceList.get(i).getCityList().get(c).getAreaList());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            cityItems.add(cityList);

            /**
             * 添加地区数据
             */
            areaItems.add(province_AreaList);
        }
        synchronized (this) {
            options1Items = provinceList;
            options2Items = cityItems;
            options3Items = areaItems;
        }
    }


    public synchronized void showPickerView(HomeBean lastLocation, OnResultAddressListener listener) {
        OptionsPickerBuilder pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> handleResult(listener, options1, options2, options3, v));
        pvOptions.setTitleText("城市选择");
        pvOptions.setDividerColor(Color.BLACK);
        pvOptions.setTextColorCenter(Color.BLACK);
        pvOptions.setContentTextSize(20);

        OptionsPickerView pickerView = pvOptions.build();
        pickerView.setPicker(options1Items, options2Items, options3Items);//三级选择器
        if (lastLocation != null) {
            ProvinceBean provinceBean = new ProvinceBean();
            provinceBean.setCode(lastLocation.getProvinceCode());
            // Only the code is set on the probe bean, so a match relies on equals comparing codes.
            position1 = Math.max(options1Items.indexOf(provinceBean), 0);

            CityBean cityBean = new CityBean();
            cityBean.setCode(lastLocation.getCityCode());
            position2 = position1 < options2Items.size() ? Math.max(options2Items.get(position1).indexOf(cityBean), 0) : 0;

            AreaBean areaBean = new AreaBean();
            areaBean.setCode(lastLocation.getCountryCode());
            position3 = position1 < options3Items.size() && position2 < options3Items.get(position1).size()
                    ? Math.max(options3Items.get(position1).get(position2).indexOf(areaBean), 0) : 0;
        }
        // Without lastLocation the positions from the previous call are reused. They start at 0,
        // 0, 0.
        pickerView.setSelectOptions(position1, position2, position3);//设置默认选中的三级项目

        pickerView.show();
    }
}
