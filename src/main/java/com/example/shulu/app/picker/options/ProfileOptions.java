/*
 * Supplies fixed Chinese label lists for profile pickers: education levels, height bands and body
 * types. Each list is built fresh on every call, so a caller can change its copy without affecting
 * other callers.
 */
package com.example.shulu.app.picker.options;

import java.util.ArrayList;
import java.util.List;

public class ProfileOptions {

    public static List<String> getEducationOptions() {
        List<String> list = new ArrayList<>();
        // Ordered from lowest to highest level, with no undisclosed entry, so index 0 is primary
        // school.
        list.add("小学");
        list.add("初中");
        list.add("高中/中专");
        list.add("大专");
        list.add("本科");
        list.add("硕士");
        list.add("博士");
        return list;
    }

    public static List<String> getHeightOptions() {
        List<String> list = new ArrayList<>();
        // Index 0 is the "keep private" choice, so the bands start at index 1; for example, index
        // 2 is 150-154cm.
        list.add("身高保密");
        list.add("≤149cm");
        list.add("150-154cm");
        list.add("155-159cm");
        list.add("160-164cm");
        list.add("165-169cm");
        list.add("170-174cm");
        list.add("175-179cm");
        list.add("180-184cm");
        list.add("185-189cm");
        list.add("190-194cm");
        list.add("195-199cm");
        list.add("≥200cm");
        return list;
    }

    public static List<String> getBodyTypeOptions() {
        List<String> list = new ArrayList<>();
        // As with height, index 0 means the value is not disclosed.
        list.add("体型保密");
        list.add("瘦弱");
        list.add("骨感");
        list.add("标准");
        list.add("强壮");
        list.add("微胖");
        list.add("肥胖");
        return list;
    }
}
