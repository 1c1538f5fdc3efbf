/*
 * Checks replenishment for goods a city shop has delivered. Orders placed by a store linked to a
 * city shop yield delivery rows that are marked delivered by SQL. Creating a replenishment, by
 * call or by timer, then turns them into a replenishment order that is listed, checked line by
 * line and confirmed as received. Before any goods are delivered, and once they are used up,
 * creation is refused with a fixed message. A third test checks that choosing one replenishment
 * cycle disables the others.
 */
package com.cydalix.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

import com.cydalix.ContextTestBase;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.order.ReplenishCyclePo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.vo.order.ReplenishOrderVo;
import com.cydalix.common.vo.product.ReplenishProductVo;
import com.cydalix.dao.mysql.order.ReplenishCycleRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.order.ReplenishCycleVo;
import com.cydalix.service.order.ReplenishOrderService;
import com.cydalix.vo.order.ReplenishSearchVo;

/** Replenishment of a city partner's delivered goods (create, list, confirm, receipt, cycles). */
public class ReplenishOrderTest extends ContextTestBase {

    @Autowired ApplicationContext context;
    @Autowired ReplenishOrderService replenishService;
    @Autowired ReplenishCycleRepository cycleRepository;
    @Autowired DataSource dataSource;

    /**
     * Passes only when createReplenish throws CommonException with exactly this message. A success
     * fails the test, and other exceptions propagate.
     */
    private void refused(String message, ReplenishSearchVo vo) {
        try {
            replenishService.createReplenish(vo);
            fail("created");
        } catch (CommonException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void deliveredGoodsAreReplenishedConfirmedAndReceived() throws Exception {
        OrderFixture fx = new OrderFixture(context);
        // The store is linked to the first shop by passing its id, and the order is placed by the
        // store.
        ShopPo city = fx.shop(52L, null, BigDecimal.ZERO);
        ShopPo store = fx.shop(55L, city.getId(), BigDecimal.ZERO);
        ProductPo wine = fx.product(1500, 100, 1);
        OrderPo o = fx.createOrder(store.getId(), IOrder.PaymentType.PAY_ON_DELIVERY, OrderFixture.item(wine, 4));
        ReplenishSearchVo search = new ReplenishSearchVo();
        search.setShopId(String.valueOf(city.getId()));
        // With nothing delivered yet, creating a replenishment for the city shop is refused with
        // the pinned message.
        refused("缺少补货商品", search);

        JdbcTemplate jdbc = new JdbcTemplate(dataSource);
        // Marks the order's delivery row for the city shop with deliveryStatus 2; the count 1
        // checks that exactly one such row exists.
        assertEquals(1, jdbc.update("update delivery_order set deliveryStatus = 2 where orderPo_id = ? and shopId = ?", o.getId(), city.getId()));
        replenishService.createReplenish(search);

        ReplenishSearchVo mine = new ReplenishSearchVo();
        mine.setShopId(String.valueOf(city.getId()));
        // The new replenishment order has status 2 and a line carrying the product's centerId and
        // the ordered quantity 4.
        List<ReplenishOrderVo> orders = replenishService.findAllReplenishOrderVoByConditions(mine);
        assertEquals(1, orders.size());
        Long id = orders.get(0).getId();
        assertEquals(Integer.valueOf(2), orders.get(0).getStatus());
        List<ReplenishProductVo> items = replenishService.findReplenishProductVosById(id);
        assertEquals(wine.getCenterId(), items.get(0).getCenterId());
        assertEquals(Integer.valueOf(4), items.get(0).getQuantity());
        // Goods already taken into a replenishment are not picked up again, so a second create is
        // refused the same way.
        refused("缺少补货商品", search);

        // Receipt moves the replenishment to status 3 and its delivery row to replenishStatus 4;
        // queryForObject also requires exactly one linked row.
        replenishService.comfirmReceipt(id);
        assertEquals(Integer.valueOf(3), replenishService.findAllReplenishOrderVoByConditions(mine).get(0).getStatus());
        assertEquals(Integer.valueOf(4), jdbc.queryForObject("select replenishStatus from delivery_order where replenishOrderId = ?", Integer.class, id));
    }

    @Test
    public void timerServesEveryCityShopWithPendingGoods() throws Exception {
        OrderFixture fx = new OrderFixture(context);
        fx.shop(52L, null, BigDecimal.ZERO); // a city shop with nothing pending, listed first
        ShopPo city = fx.shop(52L, null, BigDecimal.ZERO);
        ShopPo store = fx.shop(55L, city.getId(), BigDecimal.ZERO);
        OrderPo o = fx.createOrder(store.getId(), IOrder.PaymentType.PAY_ON_DELIVERY, OrderFixture.item(fx.product(1500, 100, 1), 2));
        new JdbcTemplate(dataSource).update("update delivery_order set deliveryStatus = 2 where orderPo_id = ? and shopId = ?", o.getId(), city.getId());
        // The timer must still create an order for the second city shop after meeting one with
        // nothing pending.
        replenishService.createReplenishByTime();
        ReplenishSearchVo mine = new ReplenishSearchVo();
        mine.setShopId(String.valueOf(city.getId()));
        assertEquals(1, replenishService.findAllReplenishOrderVoByConditions(mine).size());
    }

    @Test
    public void onlyTheChosenCycleIsEnabled() throws Exception {
        // Both cycles start enabled (status 1), and choosing monthly must leave only it at 1 and
        // set weekly to 0.
        ReplenishCyclePo weekly = cycle("weekly"), monthly = cycle("monthly");
        replenishService.updateReplenishCyclePo(monthly.getId());
        // toMap throws on a repeated id or a null status, so each listed cycle needs a distinct id
        // and a status.
        Map<Long, Integer> status = replenishService.findReplenishCycleVos().stream()
                .collect(Collectors.toMap(ReplenishCycleVo::getId, ReplenishCycleVo::getStatus));
        assertEquals(Integer.valueOf(0), status.get(weekly.getId()));
        assertEquals(Integer.valueOf(1), status.get(monthly.getId()));
    }

    private ReplenishCyclePo cycle(String name) {
        ReplenishCyclePo po = new ReplenishCyclePo();
        po.setId(OrderFixture.uid());
        po.setName(name);
        po.setStatus(1);
        return cycleRepository.save(po);
    }
}
