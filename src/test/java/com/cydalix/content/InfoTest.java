/*
 * Exercises the info services against the Spring context from ContextTestBase: ads and navigation
 * entries go through save, get, findAll and delete, and side bar icons are accepted only once the
 * file exists in the StandIns.qiniu "product" bucket. WeChat codes registered in StandIns.weixin
 * resolve to openids, and recommend-user counters are kept per tel and per month key. Names, icons
 * and tels carry System.nanoTime, so repeated runs against shared storage do not collide.
 */
package com.cydalix.content;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.ContextTestBase;
import com.cydalix.common.ro.config.AppSideslipBarConfigRo;
import com.cydalix.common.ro.config.AppSideslipBarConfigRo.BarType;
import com.cydalix.common.ro.config.NavigationRo;
import com.cydalix.common.ro.info.AdvRo;
import com.cydalix.common.ro.user.RecommendUserRo;
import com.cydalix.dao.redis.config.NavigationRedisDao;
import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.service.info.AdvService;
import com.cydalix.service.info.NavigationService;
import com.cydalix.service.info.SideslipBarService;
import com.cydalix.service.mall.WeiXinService;
import com.cydalix.service.recommend.RecommendUserService;
import com.cydalix.standin.StandIns;

/** Ads, navigation and side bars; WeChat openid; recommend-user counters. */
public class InfoTest extends ContextTestBase {

    @Autowired private AdvService advService;
    @Autowired private NavigationService navigationService;
    @Autowired private NavigationRedisDao navigationRedisDao;
    @Autowired private SideslipBarService sideslipBarService;
    @Autowired private WeiXinService weiXinService;
    @Autowired private RecommendUserService recommendUserService;

    @Test
    public void adsNavigationAndSideBars() {
        AdvRo adv = new AdvRo();
        adv.setName("adv-" + System.nanoTime());
        advService.save(adv);
        // save writes the generated id back into the passed object, and every later lookup in this
        // block relies on that.
        assertNotNull(adv.getId());
        assertEquals(adv.getName(), advService.get(adv.getId()).getName());
        assertTrue(advService.findAll().stream().anyMatch(a -> adv.getId().equals(a.getId())));
        advService.delete(adv.getId());
        assertNull(advService.get(adv.getId()));

        // The count is read before saving because a new navigation entry is expected to get idx
        // equal to the previous count plus one; with 4 entries stored, the new one gets idx 5.
        long count = navigationRedisDao.getCount();
        NavigationRo nav = new NavigationRo();
        nav.setName("nav-" + System.nanoTime());
        navigationService.save(nav);
        assertEquals(Integer.valueOf((int) count + 1), navigationService.get(nav.getId()).getIdx());
        assertTrue(navigationService.findAll().stream().anyMatch(n -> nav.getId().equals(n.getId())));
        navigationService.delete(nav.getId());
        assertNull(navigationService.get(nav.getId()));

        List<AppSideslipBarConfigRo> bars = sideslipBarService.get();
        // There is one entry per BarType value, and the same holds after the update, so update
        // replaces the MESSAGE entry rather than adding one.
        assertEquals(BarType.values().length, bars.size());
        String icon = "bar-" + System.nanoTime() + ".png";
        try {
            // The icon name was just generated and nothing has stored it yet, so update must throw
            // CommonRuntimeException.
            sideslipBarService.update(new AppSideslipBarConfigRo(BarType.MESSAGE, icon));
            fail("an icon missing on Qiniu is refused");
        } catch (CommonRuntimeException expected) {
        }
        // After the file is put into the "product" bucket under the same name, the identical
        // update succeeds.
        StandIns.qiniu.put("product", icon, new byte[] { 1 });
        sideslipBarService.update(new AppSideslipBarConfigRo(BarType.MESSAGE, icon));
        bars = sideslipBarService.get();
        assertEquals(BarType.values().length, bars.size());
        assertTrue(bars.stream().anyMatch(b -> b.getBarType() == BarType.MESSAGE && icon.equals(b.getIcon())));
    }

    @Test
    public void weixinOpenId() {
        String code = "code-" + System.nanoTime();
        StandIns.weixin.put(code, "openid-" + code);
        assertEquals("openid-" + code, weiXinService.getOpenID(code, "app", "secret"));
        // An unregistered code gives null rather than an exception.
        assertNull(weiXinService.getOpenID("unknown-" + code, "app", "secret"));
    }

    @Test
    public void recommendUserCounters() {
        // The tel is "139" plus nanoTime mod 100000000, so 123456789012 gives "13956789012";
        // leading zeros of the remainder are dropped, so it can be shorter.
        String tel = "139" + System.nanoTime() % 100000000L;
        RecommendUserRo ro = new RecommendUserRo();
        ro.setTel(tel);
        ro.setUserId(7L);
        recommendUserService.save(ro);
        assertEquals(Long.valueOf(7L), recommendUserService.getRecommendUserRo(tel).getUserId());
        // Counts are kept per tel and month string: the first increment returns 1, the second 2,
        // and "201802" starts again at 1; the fresh tel makes every count start from zero.
        assertEquals(Long.valueOf(1L), recommendUserService.incRecommendUserCount(tel, "201801"));
        assertEquals(Long.valueOf(2L), recommendUserService.incRecommendUserCount(tel, "201801"));
        assertEquals(Long.valueOf(1L), recommendUserService.incRecommendUserCount(tel, "201802"));
    }
}
