/*
 * Pairs a tab title with its androidx Fragment; the empty constructor leaves both public fields
 * null.
 */
package com.example.shulu.app.main.bean;

import androidx.fragment.app.Fragment;

public class TabItemWrapper {
    public String title;
    public Fragment fragment;

    public TabItemWrapper(){

    }
    public TabItemWrapper(String title,Fragment fragment){
        this.title = title;
        this.fragment = fragment;
    }
}
