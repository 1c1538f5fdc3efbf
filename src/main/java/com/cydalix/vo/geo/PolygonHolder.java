/*
 * Holds a polygon as an ordered list of two-element double arrays, built by parsing a delimited
 * coordinate string through the static factory.
 */
package com.cydalix.vo.geo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 由顶点围成的区域(如城市的配送范围). 每个顶点为 {经度, 纬度}.
 */
public class PolygonHolder implements Serializable {

    /**
     * The reference is final, but getPoints returns this live list, so callers can add or remove
     * points in place.
     */
    private final List<double[]> points = new ArrayList<double[]>();

    /**
     * 由 "经度,纬度;经度,纬度;..." 构造, 空段略过.
     */
    public static PolygonHolder buildTemp(String points) {
        PolygonHolder holder = new PolygonHolder();
        // defaultString turns null into an empty string, which splits into no tokens, so null
        // input yields an empty polygon; split also drops empty tokens, so ";;" adds nothing.
        for (String point : StringUtils.split(StringUtils.defaultString(points), ';')) {
            String[] lngLat = StringUtils.split(point, ',');
            // Tokens without exactly two comma-separated parts are skipped: "1,2,3" or "5" add no
            // point, while " 116.4 , 39.9 " parses after trimming to {116.4, 39.9}.
            if (lngLat.length == 2) {
                // Double.parseDouble throws NumberFormatException on a non-numeric part, so one
                // bad token aborts the whole build.
                holder.points.add(new double[]{Double.parseDouble(lngLat[0].trim()), Double.parseDouble(lngLat[1].trim())});
            }
        }
        return holder;
    }

    public List<double[]> getPoints() {
        return points;
    }
}
