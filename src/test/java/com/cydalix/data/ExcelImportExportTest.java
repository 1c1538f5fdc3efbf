/*
 * Drives ImportDataService end to end with an xlsx built in memory: importExcelMap and importExcel
 * hand the sheet's rows to ProductRedPriceService through the ExcelDataImportMapHandler.importData
 * method, and exportExcelMap streams a query result back as an xlsx. Import results come back as
 * request attributes and as script text in the response. The importer needs a signed-in user in
 * the session held by RequestContextHolder and regions known to MdmRpcStandIn, so the test sets
 * both up before importing and resets the request attributes after each test.
 * ExcelUtils.getCellVal is finally checked on a number cell with a date format.
 */
package com.cydalix.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

import com.biz.eisp.vo.UserInfoVo;
import com.chinayanghe.msp.mdm.enums.OrgType;
import com.chinayanghe.msp.mdm.rpc.MdmRpcStandIn;
import com.chinayanghe.msp.mdm.vo.org.OrgBasicInformationVo;
import com.cydalix.ContextTestBase;
import com.cydalix.bean.PageControl;
import com.cydalix.common.SpringContextUtil;
import com.cydalix.common.handler.ExcelDataImportMapHandler;
import com.cydalix.common.handler.ExcelDataImportResut;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.vo.price.RedPriceVo;
import com.cydalix.manage.util.ExcelUtils;
import com.cydalix.service.ImportDataService;
import com.cydalix.service.price.ProductRedPriceService;
import com.cydalix.service.product.ProductService;

/** An uploaded xlsx reaches an importer (importExcelMap, importExcel) and a query is exported as a streamed xlsx (exportExcelMap). */
public class ExcelImportExportTest extends ContextTestBase {

    @Autowired
    private ImportDataService importDataService;
    @Autowired
    private ProductRedPriceService redPriceService;
    @Autowired
    private ProductService productService;
    /**
     * Regions are registered here by region() so area codes in the sheet can be resolved.
     */
    @Autowired
    private MdmRpcStandIn mdm;

    /**
     * Maps the three sheet columns, in order, to these field names.
     */
    private final List<String> fields = Arrays.asList("areaCode", "productCode", "redPrice");

    @After
    public void signOut() {
        // RequestContextHolder is bound to the thread, so resetting keeps the signed-in user from
        // reaching later tests on the same thread.
        RequestContextHolder.resetRequestAttributes();
    }

    @Test
    public void importsSheetAndExportsQuery() throws Exception {
        long n = System.nanoTime();
        String region = region("R" + n);
        UserInfoVo user = new UserInfoVo();
        user.setUserName("u" + n);
        MockHttpServletRequest session = new MockHttpServletRequest();
        // The user is stored in the session under SpringContextUtil.USER_INFO, where the import
        // reads its operator from.
        session.getSession().setAttribute(SpringContextUtil.USER_INFO, user);
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(session));
        String[] codes = {"C" + n, "D" + n};
        for (String code : codes) {
            ProductPo po = new ProductPo();
            po.setCenterId(code);
            po.setName("酒" + code);
            po.setStatus(10);
            productService.save(po);
        }
        MockMultipartFile file = sheet(region, codes);
        // The handler method is looked up by reflection and passed to the service, which invokes
        // it on redPriceService with the parsed rows, response and request.
        Method importData = ExcelDataImportMapHandler.class.getMethod("importData", List.class, HttpServletResponse.class, HttpServletRequest.class);

        MockHttpServletRequest request = new MockHttpServletRequest();
        MockHttpServletResponse response = new MockHttpServletResponse();
        importDataService.importExcelMap(redPriceService, importData, fields, file, response, request);
        ExcelDataImportResut<?> result = (ExcelDataImportResut<?>) request.getAttribute("importResut");
        // Of the three data rows the two for the known region pass; the "nowhere" row fails with a
        // message starting at its row, 第3行.
        assertEquals(Integer.valueOf(2), result.getSucessNum());
        assertEquals(Integer.valueOf(1), result.getErrorNum());
        assertTrue(result.getMsgList().get(0).startsWith("第3行"));
        // Progress is reported to the parent page as script written into the response.
        assertTrue(response.getContentAsString().contains("parent.increaseNum('1')"));
        // Prices are stored in hundredths: the number cell 6 becomes 600, and the text cell "5.5"
        // becomes 550.
        assertEquals(Long.valueOf(600), redPriceService.findRedPriceVos(region, Arrays.asList(codes[1])).get(0).getRedPrice());

        // the bean form: rows become RedPriceVo and reach the same importer with their item numbers, each price converted once
        String beanRegion = region("B" + n);
        request = new MockHttpServletRequest();
        // A second region keeps these prices apart from the ones imported above.
        importDataService.importExcel(redPriceService, importData, fields, sheet(beanRegion, codes), new MockHttpServletResponse(), request);
        result = (ExcelDataImportResut<?>) request.getAttribute("importResut");
        assertEquals(Integer.valueOf(2), result.getSucessNum());
        // The bean form's message names the failing row and the header of the failing column
        // inside a red span.
        assertTrue(result.getMsgList().get(0).startsWith("第3行，<span style=\"color:red;\">大区编码"));
        assertEquals(Long.valueOf(550), redPriceService.findRedPriceVos(beanRegion, Arrays.asList(codes[0])).get(0).getRedPrice());
        assertEquals(Long.valueOf(600), redPriceService.findRedPriceVos(beanRegion, Arrays.asList(codes[1])).get(0).getRedPrice());
        // The header names come from the sheet's first row, in column order.
        assertEquals(Arrays.asList("大区编码", "商品编码", "红线价格"), request.getAttribute("importHeaderNames"));

        MockHttpServletResponse bad = new MockHttpServletResponse();
        // A one-byte .txt file cannot be parsed; the failure is reported in the response instead
        // of being thrown.
        importDataService.importExcelMap(redPriceService, importData, fields, new MockMultipartFile("file", "red.txt", null, new byte[1]), bad, request);
        assertTrue(bad.getContentAsString().contains("解析失败"));

        response = new MockHttpServletResponse();
        // The arguments are the service, the query method, the title, a JSON filter on the region,
        // JSON header titles, JSON field names, and a JSON map that shows the region code as 华南.
        importDataService.exportExcelMap(redPriceService, ProductRedPriceService.class.getMethod("findRedPriceListPage", RedPriceVo.class, PageControl.class),
                "红线价", "{\"areaCode\":\"" + region + "\"}", "[\"大区\",\"商品\",\"价格\"]", "[\"areaCode\",\"productCode\",\"redPrice\"]",
                "[{\"key\":\"areaCode\",\"value\":{\"" + region + "\":\"华南\"}}]", response, request);
        byte[] content = response.getContentAsByteArray();
        // ISO-8859-1 maps each byte to one char, so a char index in text equals the byte index in
        // content.
        String text = new String(content, "ISO-8859-1");
        // The streamed response starts with a script reporting the total of 2 rows, followed by
        // the xlsx bytes.
        assertTrue(text.startsWith("<script language='javascript' >parent.expotTotalDone(2);</script>"));
        // An xlsx is a zip archive, and its bytes begin with "PK", so indexOf finds where the
        // workbook starts; a length beyond the array is capped at its end by ByteArrayInputStream.
        Sheet exported = new XSSFWorkbook(new ByteArrayInputStream(content, text.indexOf("PK"), content.length)).getSheetAt(0);
        assertEquals("价格", exported.getRow(0).getCell(2).getStringCellValue());
        // One header row plus the region's two price rows.
        assertEquals(3, exported.getPhysicalNumberOfRows());
        // Row 1 holds codes[1], so rows come in the query's order, not the import's, and the area
        // code is shown through the value map.
        assertEquals("华南", exported.getRow(1).getCell(0).getStringCellValue());
        assertEquals(codes[1], exported.getRow(1).getCell(1).getStringCellValue());
        // The export writes the stored value 550 as text, not converted back to 5.5.
        assertEquals("550", exported.getRow(2).getCell(2).getStringCellValue());

        // a number cell shown as a date is read as its text in a number column, not refused with an exception
        Cell dated = exported.getRow(1).createCell(3);
        dated.setCellValue(43000);
        CellStyle dateStyle = exported.getWorkbook().createCellStyle();
        // 14 is a built-in Excel date format index, so the cell holds a number displayed as a
        // date.
        dateStyle.setDataFormat((short) 14);
        dated.setCellStyle(dateStyle);
        // In a "number" column the cell's displayed text is returned, not converted by the given
        // date pattern.
        assertEquals("9/22/17", ExcelUtils.getCellVal(dated, "number", Arrays.asList("yyyy-MM-dd")));
    }

    /**
     * Registers a REGION organization with the given code, so the importer can resolve that area
     * code, and returns the code.
     */
    private String region(String code) {
        OrgBasicInformationVo org = new OrgBasicInformationVo();
        org.setOrgCode(code);
        org.setOrgName("大区" + code);
        org.setOrgType(OrgType.REGION.name());
        mdm.putOrg(org);
        return code;
    }

    /** Red prices 5.5 (text) and 6 (number) for the region's two products, and a row of an unknown region. */
    private MockMultipartFile sheet(String region, String[] codes) throws Exception {
        XSSFWorkbook book = new XSSFWorkbook();
        Sheet sheet = book.createSheet();
        Object[][] rows = {{"大区编码", "商品编码", "红线价格"}, {region, codes[0], "5.5"}, {region, codes[1], 6}, {"nowhere", codes[0], "1"}};
        for (int i = 0; i < rows.length; i++) {
            Row row = sheet.createRow(i);
            for (int j = 0; j < 3; j++) {
                // Strings become text cells and everything else is cast to Integer for a numeric
                // cell; any other value type would throw ClassCastException.
                if (rows[i][j] instanceof String) {
                    row.createCell(j).setCellValue((String) rows[i][j]);
                } else {
                    row.createCell(j).setCellValue((Integer) rows[i][j]);
                }
            }
        }
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        book.write(xlsx);
        // The part name "file" and the .xlsx file name go with the workbook bytes to the
        // importers.
        return new MockMultipartFile("file", "red.xlsx", null, xlsx.toByteArray());
    }
}
