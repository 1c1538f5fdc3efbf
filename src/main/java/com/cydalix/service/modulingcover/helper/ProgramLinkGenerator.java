/*
 * Builds link strings for cover program items: generateLink chooses a URL from the item's action,
 * and generateProductDetailLink appends a product id to a fixed detail URL.
 */
package com.cydalix.service.modulingcover.helper;

import com.cydalix.vo.cover.ProgramItem;

import java.net.URLEncoder;

public class ProgramLinkGenerator {

    public static String generateLink(ProgramItem programItem) {
        // Returns an empty string when the item is null, its action flag is off or its action is
        // null.
        if (programItem != null && programItem.getHasAction() && programItem.getAction() != null) {
            switch (programItem.getAction()) {
                case ProductList:
                    StringBuilder linkBuilder = new StringBuilder("https://www.shop.example/product/search.do?");
                    // joinSymbol starts empty and becomes & after the first parameter, so no &
                    // follows the question mark. Example: category 5 and no keyword give
                    // categoryId=5&sort=salesVolumeAsc&pageSize=30; with neither flag, only the
                    // sort part follows.
                    String joinSymbol = "";
                    if (programItem.getWithCategory()) {
                        linkBuilder.append(joinSymbol).append("categoryId=").append(programItem.getCategoryId());
                        joinSymbol = "&";
                    }
                    if (programItem.getWithKeyword()) {
                        linkBuilder.append(joinSymbol).append("keyword=").append(urlEncode(programItem.getKeyword()));
                        joinSymbol = "&";
                    }
                    return linkBuilder.append(joinSymbol).append("sort=salesVolumeAsc&pageSize=30").toString();
                case Website:
                    return programItem.getLink();
                case MsgCenter:
                    return "https://www.shop.example/info/notices.do";
                default:
                    // Any other action falls back to the item's own link, as Website does.
                    return programItem.getLink();
            }
        }
        return "";
    }

    public static String generateProductDetailLink(String productId) {
        // The id is appended as given, without URL encoding.
        return "https://www.shop.example/product/detail.do?id=" + productId;
    }

    private static String urlEncode(String origin) {
        // A null keyword or a failed encoding yields an empty string, so the link then carries
        // keyword= with no value.
        if (origin == null) {
            return "";
        }
        try {
            return URLEncoder.encode(origin, "utf-8");
        } catch (Exception e) {
            return "";
        }
    }
}
