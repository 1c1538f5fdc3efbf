/*
 * Writes a depot, a product, a shop and a user straight through the MySQL repositories, checks
 * that redis does not yet hold them, then runs DataSyncService.syncData and reads each back
 * through its redis DAO. The rows are linked, user to shop and shop to depot, and share one
 * nanoTime value as id and name suffix. The depot is checked only after a separate "depot" run.
 */
package com.cydalix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.ContextTestBase;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.user.UserPo;
import com.cydalix.dao.mysql.depot.DepotRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.dao.mysql.user.UserRepository;
import com.cydalix.dao.redis.depot.DepotRedisDao;
import com.cydalix.dao.redis.product.ProductRedisDao;
import com.cydalix.dao.redis.shop.ShopRedisDao;
import com.cydalix.dao.redis.user.UserRedisDao;
import com.cydalix.service.task.DataSyncService;

/** DataSyncService.syncData rebuilds redis from MySQL (rows written to MySQL only appear in redis after "all"). */
public class DataSyncTest extends ContextTestBase {

    @Autowired
    private DataSyncService dataSyncService;
    @Autowired
    private DepotRepository depotRepository;
    @Autowired
    private ProductRepository productRepository;
    @Autowired
    private ShopRepository shopRepository;
    @Autowired
    private UserRepository userRepository;
    @Autowired
    private DepotRedisDao depotRedisDao;
    @Autowired
    private ProductRedisDao productRedisDao;
    @Autowired
    private ShopRedisDao shopRedisDao;
    @Autowired
    private UserRedisDao userRedisDao;

    @Test
    public void syncRebuildsRedisFromMysql() {
        // n is the id of the product, shop and user and the suffix of every name, so runs never
        // collide.
        long n = System.nanoTime();
        DepotPo depot = new DepotPo();
        depot.setId("J73-" + n);
        depot.setName("同步仓" + n);
        depotRepository.save(depot);
        ProductPo product = new ProductPo();
        product.setId(n);
        product.setName("同步酒" + n);
        product.setCenterId("J73" + n);
        productRepository.save(product);
        ShopPo shop = new ShopPo();
        shop.setId(n);
        shop.setName("同步店" + n);
        // The mobile is "7" plus n mod 10000000000, e.g. n = 123456789012345 gives "76789012345";
        // the user reuses it.
        shop.setMobile("7" + n % 10_000_000_000L);
        shop.setDepot(depot);
        shopRepository.save(shop);
        UserPo user = new UserPo();
        user.setId(n);
        user.setAccount("j73" + n);
        user.setMobile(shop.getMobile());
        user.setShop(shop);
        userRepository.save(user);
        // These nulls show that the repository saves did not write redis, so the later reads can
        // only come from the sync.
        assertNull(productRedisDao.get(n));
        assertNull(depotRedisDao.get(depot.getId()));

        // "all" runs every area in turn; the product, shop and user reads below depend on it.
        dataSyncService.syncData(new String[]{"all"});

        assertEquals("同步酒" + n, productRedisDao.get(n).getName());
        assertEquals("同步店" + n, shopRedisDao.get(n).getName());
        // The user is read back by the same id n and compared by account.
        assertEquals("j73" + n, userRedisDao.get(n).getAccount());
        // one area alone ("all" ends at the first failing area: orders follow users, depots come last)
        dataSyncService.syncData(new String[]{"depot"});
        // The depot is read by its string id once the depot area has run alone.
        assertEquals("同步仓" + n, depotRedisDao.get(depot.getId()).getName());
    }
}
