/*
 * Saves themes through ThemeService and checks the app and browser HTML it renders for them:
 * assets are loaded from theme.static.host, the name is HTML-escaped in the title, the type 1
 * goods image is shown, and each page carries only its own kind of goods link. findThemes returns
 * one page of themes together with a total count.
 */
package com.cydalix.content;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

import com.cydalix.ContextTestBase;
import com.cydalix.bean.PageControl;
import com.cydalix.common.po.theme.ThemeGoodsInfo;
import com.cydalix.common.po.theme.ThemePO;
import com.cydalix.service.theme.ThemeService;

/** Theme pages built with the configured static host; the theme list counts the themes. */
public class ThemeTest extends ContextTestBase {

    @Autowired private ThemeService themeService;

    @Value("${theme.static.host}")
    private String staticHost;

    @Test
    public void themePagesAndCount() {
        // The name contains <, > and & so the escaped title can be checked.
        ThemePO saved = themeService.add(theme("<Spring> & wine"));
        // A second theme makes sure a page of size one leaves more themes than it lists.
        themeService.add(theme("second"));
        ThemePO theme = themeService.findOne(saved.getId());
        String app = theme.getAppHtmlContent();
        String browser = theme.getBrowserHtmlContent();
        assertTrue(app.contains("http://" + staticHost + "/20170614/saleGift/css/mui.min.css"));
        // Assets must come from the configured host only, not from a fixed address.
        assertFalse(app.contains("203.0.113.10"));
        assertTrue(app.contains("<title>&lt;Spring&gt; &amp; wine</title>"));
        // main.png belongs to the type 1 goods and appears as an img src in the app page.
        assertTrue(app.contains("<img src=\"main.png\""));
        // The app page uses each goods' appUrl and the browser page its browserUrl, never the
        // other one.
        assertTrue(app.contains("href='app://goods'") && !app.contains("http://m.goods"));
        assertTrue(browser.contains("href='http://m.goods'") && !browser.contains("app://goods"));
        assertEquals(2, theme.getGoodsInfos().size());

        PageControl page = themeService.findThemes(1, 1);
        assertEquals(1, page.getList().size());
        // The count covers at least the two themes saved here; themes from earlier runs can make
        // it larger.
        assertTrue(page.getCount() >= 2);
    }

    private static ThemePO theme(String name) {
        ThemePO theme = new ThemePO();
        theme.setName(name);
        // Every theme gets two goods, types 1 and 2, which getGoodsInfos must return unchanged in
        // number.
        theme.setGoodsInfos(Arrays.asList(goods(1, "main.png"), goods(2, "goods.png")));
        return theme;
    }

    private static ThemeGoodsInfo goods(int type, String image) {
        ThemeGoodsInfo goods = new ThemeGoodsInfo();
        goods.setType(type);
        goods.setImageUrl(image);
        goods.setTitle("t");
        goods.setViceTitle("v");
        goods.setAppUrl("app://goods");
        goods.setBrowserUrl("http://m.goods");
        return goods;
    }
}
