/*
 * Stores one static URL; an instance setter writes it and a static getter reads it back.
 */
package com.cydalix.common.oms;

public class Configure {
    public static String omsCancelUrl;

    public void setOmsCancelUrl(String omsCancelUrl) {
        Configure.omsCancelUrl = omsCancelUrl;
    }

    public static String getOmsCancelUrl() {
        return omsCancelUrl;
    }
}
