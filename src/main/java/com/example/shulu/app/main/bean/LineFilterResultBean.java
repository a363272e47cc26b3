/*
 * Groups users under one line: a lineNo and a colorCode, both kept as strings, plus the list of
 * LineFilterUserBean entries for that line.
 */
package com.example.shulu.app.main.bean;

import java.util.List;

public class LineFilterResultBean {
    private String colorCode;
    private String lineNo;
    private List<LineFilterUserBean> list;

    public String getColorCode() {
        return colorCode;
    }

    public String getLineNo() {
        return lineNo;
    }

    public List<LineFilterUserBean> getList() {
        return list;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setLineNo(String lineNo) {
        this.lineNo = lineNo;
    }

    public void setList(List<LineFilterUserBean> list) {
        this.list = list;
    }
}
