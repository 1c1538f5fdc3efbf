/*
 * Checks limit prices and limit quantities saved by a platform admin and by a company admin, and
 * what ProductLimitService reports for a product and depot. Each test persists its admin and saves
 * limits over a window from a day ago to a day ahead. It then expects a second, overlapping limit
 * to fail. Lookups see a change only after a delay, so the first read of each new value goes
 * through awaitLimit. The depot type ids of a limit decide which depots it reaches: here "2"
 * covers the offline depot and "1" the online one.
 */
package com.cydalix.price;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;

import javax.persistence.*;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import com.cydalix.common.po.admin.*;
import com.cydalix.common.po.depot.*;
import com.cydalix.common.po.organization.CompanyPo;
import com.cydalix.common.po.product.*;
import com.cydalix.common.vo.product.*;
import com.cydalix.dao.mysql.company.CompanyRepository;
import com.cydalix.dao.mysql.product.ProductLimitQuantityRepository;
import com.cydalix.service.product.*;

/** Limit prices and quantities (platform and company limits, overlap check, ProductLimitService lookups). */
public class LimitTest extends PriceTestBase {

    /**
     * 24 × 3600 × 1000 = 86,400,000 ms.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Autowired
    private ProductLimitPriceService limitPriceService;
    @Autowired
    private ProductLimitQuantityService limitQuantityService;
    @Autowired
    private ProductLimitService limitService;
    @Autowired
    private ProductLimitQuantityRepository limitQuantityRepository;
    @Autowired
    private CompanyRepository companyRepository;
    @Autowired
    private PlatformTransactionManager transactionManager;
    @PersistenceContext
    private EntityManager entityManager;

    /** A limit records its creating admin, so the admin is stored. */
    private Admin signInAdmin(AdminLevel level, CompanyPo company) {
        Admin admin = manage(level, company);
        // The persist runs in its own transaction, so the admin row is committed before any limit
        // refers to it.
        new TransactionTemplate(transactionManager).execute(status -> {
            entityManager.persist(admin);
            return null;
        });
        return admin;
    }

    /** A change reaches the lookups through its productLimitChanges message (sent 10 s after commit), well before the minute's reload. */
    private static void awaitLimit(Integer expected, Callable<Integer> lookup) throws Exception {
        // Polls every 200 ms for up to 20 s; expected.equals copes with a null lookup, and the
        // final assert reports the last value on timeout.
        for (long end = System.currentTimeMillis() + 20000; !expected.equals(lookup.call()) && System.currentTimeMillis() < end; ) {
            Thread.sleep(200);
        }
        assertEquals(expected, lookup.call());
    }

    private static ProductLimitQuantityVo quantity(ProductPo product, String depotTypes, int max) {
        ProductLimitQuantityVo vo = new ProductLimitQuantityVo();
        // The product is given by its numeric id as a string.
        vo.setProduct(String.valueOf(product.getId()));
        // The window spans now, so the limit is in force when looked up.
        vo.setStartTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() - DAY));
        vo.setEndTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() + DAY));
        vo.setDepotTypeIds(depotTypes);
        vo.setMaxQuantity(max);
        return vo;
    }

    @Test
    public void platformLimitsAreCheckedForOverlapAndLookedUp() throws Exception {
        Admin admin = signInAdmin(AdminLevel.ADMIN_PLATFORM, null);
        ProductPo product = newProduct();
        DepotPo offline = newDepot(DepotType.DEPOT_TYPE_OFFLINE), online = newDepot(DepotType.DEPOT_TYPE_ONLINE);
        ProductLimitQuantityVo window = quantity(product, "2", 3);
        ProductLimitPriceVo price = new ProductLimitPriceVo();
        price.setProduct(window.getProduct());
        price.setStartTime(window.getStartTime());
        price.setEndTime(window.getEndTime());
        price.setDepotTypeIds("2");
        price.setLimitPrice(new BigDecimal("9.90"));
        assertTrue(limitPriceService.save(price, admin).isSuccess());
        // The same product, depot types and window again must fail as an overlap.
        assertFalse(limitPriceService.save(price, admin).isSuccess());
        assertTrue(limitQuantityService.save(window, admin).isSuccess());

        // 9.90 comes back as 990, in hundredths.
        awaitLimit(990, () -> limitService.getLimitSalePrice(product.getId(), offline.getId()));
        assertEquals(Integer.valueOf(3), limitService.getLimitMaxQuantity(product.getId(), offline.getId()));
        // The online depot is not covered by "2": no limit price, and Integer.MAX_VALUE as the
        // quantity, meaning no limit.
        assertNull(limitService.getLimitSalePrice(product.getId(), online.getId()));
        assertEquals(Integer.valueOf(Integer.MAX_VALUE), limitService.getLimitMaxQuantity(product.getId(), online.getId()));
    }

    @Test
    public void companyLimitsClashWithinTheCompanyAndStopWhenInvalid() throws Exception {
        CompanyPo company = new CompanyPo();
        // The company id comes from the clock, so each run makes a new company.
        company.setId(System.nanoTime());
        company = companyRepository.save(company);
        Admin admin = signInAdmin(AdminLevel.ADMIN_COMPANY, company);
        ProductPo product = newProduct();
        DepotPo depot = new DepotPo();
        depot.setId(unique("D"));
        depot.setDepotType(DepotType.DEPOT_TYPE_ONLINE);
        depot.setCompany(company);
        depotService.save(depot);

        assertTrue(limitQuantityService.save(quantity(product, "1", 5), admin).isSuccess());
        // Same company, depot type and window at another max must fail as an overlap.
        assertFalse(limitQuantityService.save(quantity(product, "1", 6), admin).isSuccess());
        awaitLimit(5, () -> limitService.getLimitMaxQuantity(product.getId(), depot.getId()));

        // A new limit is in INIT status; filtering by product picks this test's row from all INIT
        // rows.
        Long id = limitQuantityRepository.findByStatus(ProductLimitStatus.INIT).stream()
                .filter(po -> po.getProduct().getId().equals(product.getId())).findFirst().get().getId();
        limitQuantityService.updateStatus(id, ProductLimitStatus.INVALID);
        // Once INVALID, the lookup falls back to Integer.MAX_VALUE.
        awaitLimit(Integer.MAX_VALUE, () -> limitService.getLimitMaxQuantity(product.getId(), depot.getId()));
    }
}
