/*
 * Wraps the list of HotKeysBean entries from a hot-keyword response; the list stays null until
 * setHotKeywordsDTOList is called.
 */
package com.example.shulu.app.line.bean;

import java.util.List;

public class HotKeysResultBean {

    private List<HotKeysBean> hotKeywordsDTOList;

    public List<HotKeysBean> getHotKeywordsDTOList() {
        return hotKeywordsDTOList;
    }

    public void setHotKeywordsDTOList(List<HotKeysBean> hotKeywordsDTOList) {
        this.hotKeywordsDTOList = hotKeywordsDTOList;
    }

}
