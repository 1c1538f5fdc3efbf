/*
 * Describes one entry of the app side bar as a fixed bar kind plus an icon string, with an empty
 * constructor and a two-argument one.
 */
package com.cydalix.common.ro.config;

import com.cydalix.common.ro.AbstractRedisObj;

/**
 * APP侧边栏的一项
 */
public class AppSideslipBarConfigRo extends AbstractRedisObj {

    private BarType barType;

    /**
     * The icon is a plain string, and no format is checked here.
     */
    private String icon;

    /**
     * A closed set of eight kinds, so a new side bar entry kind needs a new constant here.
     */
    public enum BarType {
        ORDER, CURTAIN, RED_PACKAGE, RECOMMEND, ACTIVITY, MESSAGE, CUSTOMER_SERVICE, SETTING
    }

    public AppSideslipBarConfigRo() {
    }

    public AppSideslipBarConfigRo(BarType barType, String icon) {
        this.barType = barType;
        this.icon = icon;
    }

    public BarType getBarType() {
        return barType;
    }

    public void setBarType(BarType barType) {
        this.barType = barType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
