/*
 * Lists three fixed category entries, each with a name, a code and a picture url.
 * getAsListMapValues turns them into a list of string maps.
 */
package com.cydalix.vo.product;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

public enum YhProductCagegoryPageEnum {

    oftenProduct("常购产品", "99", ""),
    whiteWine("白酒系列", "10", ""),
    grapeWine("葡萄酒系列", "20", "");

    private String name;
    private String code;
    private String picurl;

    /**
     * The parameter order is name, code, picurl. The fields are assigned by name, so the order of
     * the assignments does not matter.
     */
    YhProductCagegoryPageEnum(String name, String code, String picurl) {
        this.name = name;
        this.picurl = picurl;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    /**
     * Each constant is a single shared instance, so these setters change it for every caller.
     * Later calls to getAsListMapValues show the new value.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns a new list with one map per constant, in declaration order. The code goes under
     * "key", and "name" and "picurl" hold the other two values. All three entries currently have
     * an empty picurl.
     */
    public static List<Map<String, String>> getAsListMapValues() {
        List<Map<String, String>> objList = Lists.newArrayList();
        for (YhProductCagegoryPageEnum enmu : YhProductCagegoryPageEnum.values()) {
            Map<String, String> map = Maps.newHashMap();
            map.put("key", enmu.getCode());
            map.put("name", enmu.getName());
            map.put("picurl", enmu.getPicurl());
            objList.add(map);
        }
        return objList;
    }

}
