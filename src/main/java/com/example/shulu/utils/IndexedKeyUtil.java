/*
 * Builds a key of the form id underscore method, e.g. (12, 3) gives "12_3".
 */
package com.example.shulu.utils;

public class IndexedKeyUtil {

    /**
     * 拼接 id 与类型序号，类型不在 0~8 之间时按 0 处理
     *
     * @return 返回key
     */
    public static String formatIndexedKey(int id, int method) {
        // This default covers any method outside 0 to 8, e.g. (12, 9) gives "12_0", so
        // out-of-range methods share the key of method 0.
        String result = id + "_" + 0;

        switch (method) {
            case 0:
                result = id + "_" + 0;
                break;
            case 1:
                result = id + "_" + 1;
                break;
            case 2:
                result = id + "_" + 2;
                break;
            case 3:
                result = id + "_" + 3;
                break;
            case 4:
                result = id + "_" + 4;
                break;
            case 5:
                result = id + "_" + 5;
                break;
            case 6:
                result = id + "_" + 6;
                break;
            case 7:
                result = id + "_" + 7;
                break;
            case 8:
                result = id + "_" + 8;
                break;
            default:
                break;
        }

        return result;
    }

}
