/*
 * Tests red-line prices, the per-area floor that dealer prices are checked against, through
 * ProductRedPriceService under a signed-in user. One test creates a price for the user's region
 * and finds it by area and product codes. It then pages the price with its MDM unit name, updates
 * it and deletes it. The other test imports sheet rows and counts successes and errors. Prices are
 * whole numbers in hundredths: 500 is 5.00, and "5.5" imports as 550.
 */
package com.cydalix.price;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.*;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;

import com.chinayanghe.msp.mdm.vo.productSale.ProductSaleConvertVo;
import com.cydalix.bean.PageControl;
import com.cydalix.common.handler.ExcelDataImportResut;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.vo.price.RedPriceVo;
import com.cydalix.service.price.ProductRedPriceService;

/** Red-line prices (area x product creation, paging, update, Excel import, Redis lookup, delete). */
public class RedPriceTest extends PriceTestBase {

    @Autowired
    private ProductRedPriceService redPriceService;

    @Test
    public void redPricesAreCreatedUpdatedAndDeleted() throws Exception {
        signIn();
        ProductPo product = newProduct();
        RedPriceVo area = new RedPriceVo();
        area.setAreaCode(region);
        RedPriceVo item = new RedPriceVo();
        item.setProductCode(product.getCenterId());
        item.setProductName(product.getName());
        item.setRedPrice(500L);
        // Rows are made for each area times each item; one area and one item give one row.
        redPriceService.saveProductInfo(Collections.singletonList(area), Collections.singletonList(item));

        List<String> codes = Collections.singletonList(product.getCenterId());
        List<RedPriceVo> found = redPriceService.findRedPriceVos(region, codes);
        assertEquals(1, found.size());
        assertEquals(Long.valueOf(500), found.get(0).getRedPrice());
        // checkoutRepeat is true once the region and product already have a row.
        assertTrue(redPriceService.checkoutRepeat(region, product.getCenterId()));
        assertEquals(1, redPriceService.findRedPriceByAreaCodePage("area", region, new PageControl(10, 1)).getTotal());
        ProductSaleConvertVo unit = new ProductSaleConvertVo();
        unit.setProductSaleCode(product.getCenterId());
        // Only the convert name is set; the list page is expected to show it as the row's unit.
        unit.setConvertName("bottle");
        mdm.putProductSaleConvert(unit);
        RedPriceVo query = new RedPriceVo();
        query.setAreaCode(region);
        assertEquals("bottle", redPriceService.findRedPriceListPage(query, new PageControl(10, 1)).getData().get(0).getUnit());

        Long id = found.get(0).getId();
        // Updated by row id, and 800 is then read back.
        redPriceService.updateSingleRedPriceInfo(id, 800L);
        assertEquals(Long.valueOf(800), redPriceService.findRedPriceVos(region, codes).get(0).getRedPrice());

        redPriceService.deleteProductById(id);
        // After the delete, the lookup by region and code is empty.
        assertTrue(redPriceService.findRedPriceVos(region, codes).isEmpty());
    }

    @Test
    public void importKeepsGoodRowsAndReportsBadOnes() throws Exception {
        signIn();
        ProductPo product = newProduct();
        // Row 1 is valid, row 2 repeats its area and product, row 3 has an unknown area, row 4 an
        // unknown product, and row 5 a price that is not a number.
        List<Map<String, Object>> rows = Arrays.asList(
                row(1, region, product.getCenterId(), "5.5"),
                row(2, region, product.getCenterId(), "6"),
                row(3, "nowhere", product.getCenterId(), "6"),
                row(4, region, "no-such-product", "6"),
                row(5, region, product.getCenterId(), "abc"));
        ExcelDataImportResut<RedPriceVo> result = redPriceService.importDataValue(rows, new MockHttpServletResponse(),
                new ReentrantLock());
        // One success and four errors; the stored price comes from row 1, 5.5 × 100 = 550.
        assertEquals(Integer.valueOf(1), result.getSucessNum());
        assertEquals(Integer.valueOf(4), result.getErrorNum());
        assertEquals(Long.valueOf(550), redPriceService
                .findRedPriceVos(region, Collections.singletonList(product.getCenterId())).get(0).getRedPrice());
    }

    /**
     * Keys as the import reads them; the price is a string, as a sheet cell may give it.
     */
    private static Map<String, Object> row(int itemNo, String area, String product, String price) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("itemNo", itemNo);
        row.put("areaCode", area);
        row.put("productCode", product);
        row.put("redPrice", price);
        return row;
    }
}
