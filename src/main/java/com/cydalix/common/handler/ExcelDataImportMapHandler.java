/*
 * Base class for spreadsheet import and export handlers. On import, importData turns whatever the
 * parser passed, row maps or target-class objects, into a list of row maps. It hands that list and
 * a new lock to the subclass's importDataValue, then stores the outcome as a request attribute and
 * returns it. getTargetObjectClass returns null until setTargetObjectClass has resolved the type
 * from the subclass's generic declaration. On export, createExportExceling streams a header row
 * plus one row per map into an xlsx workbook and writes it to the response.
 */
package com.cydalix.common.handler;

import com.alibaba.fastjson.JSON;
import com.cydalix.common.IdPool;
import com.cydalix.manage.util.ExcelUtils;
import com.cydalix.service.CommonService;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.GenericTypeResolver;
import org.springframework.util.ClassUtils;

/**
 * Excel导入导出的业务基类. 导入: ImportDataService 解析上传的表格后, 以 (行列表, response, request) 调用
 * importData, 由它交给子类的 importDataValue 逐行处理, 结果放在请求属性 importResut 中.
 * 导出: createExportExceling 把行数据写成xlsx流回客户端.
 *
 * @param <T> 导入的业务数据类型
 */
public abstract class ExcelDataImportMapHandler<T> extends CommonService {

    /**
     * Injected for subclasses; nothing in this class calls it.
     */
    @Autowired
    protected IdPool idPool;

    /**
     * Null until setTargetObjectClass runs, since nothing else here assigns it.
     */
    private Class<T> targetObjectClass;

    /**
     * 按行处理导入数据; 每行的处理结果经 SmpUtils.writeImprotResut2Client 在 lock 下写给客户端.
     */
    public abstract ExcelDataImportResut<T> importDataValue(List<Map<String, Object>> list, HttpServletResponse response,
                                                            Lock lock);

    /**
     * ImportDataService.importExcel/importExcelMap 的回调: 解析出的行交给 importDataValue.
     */
    @SuppressWarnings("unchecked")
    public ExcelDataImportResut<T> importData(List list, HttpServletResponse response, HttpServletRequest request) {
        // Each element is checked on its own, so a list mixing maps and objects works: maps pass
        // through untouched and anything else is converted.
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object row : list) {
            if (row instanceof Map) {
                rows.add((Map<String, Object>) row);
                continue;
            }
            // importExcel 传来的是目标类的对象, 按其属性转为行Map. invokeSetMethod 给Long属性的是分(元乘100);
            // 还原为表格中的元, 与 importExcelMap 的行一样只由 importDataValue 换算
            Map<String, Object> map = (Map<String, Object>) JSON.toJSON(row);
            // Every Long value is scaled, so a Long 12345 becomes 123.45 (unscaled 12345, scale
            // 2); values of other types stay as they are.
            map.replaceAll((k, v) -> v instanceof Long ? BigDecimal.valueOf((Long) v, 2) : v);
            rows.add(map);
        }
        // Each call makes its own lock, so it only orders writes to this one response.
        ExcelDataImportResut<T> result = importDataValue(rows, response, new ReentrantLock());
        // Readers must use the exact attribute name importResut.
        request.setAttribute("importResut", result);
        return result;
    }

    /**
     * 由子类声明的泛型参数得到导入数据类型.
     */
    @SuppressWarnings("unchecked")
    public void setTargetObjectClass() {
        // getUserClass strips a CGLIB proxy subclass so the argument is read from the real
        // subclass; resolveTypeArgument returns null if T is left unbound, as with a raw or
        // still-generic subclass.
        targetObjectClass = (Class<T>) GenericTypeResolver.resolveTypeArgument(ClassUtils.getUserClass(getClass()),
                ExcelDataImportMapHandler.class);
    }

    public Class<T> getTargetObjectClass() {
        return targetObjectClass;
    }

    /**
     * 生成xlsx并写入响应: 第一行为 headers, 之后每行按 fields 取 dataset 中一行(Map)的值. transforMap 中有的字段,
     * 其值按 原值 -> 显示值 替换; 日期按 datePattern 格式化.
     */
    @SuppressWarnings("rawtypes")
    protected void createExportExceling(String excelName, List<String> headers, List<?> dataset, List<String> fields,
                                        String datePattern, HttpServletResponse response, HttpServletRequest request,
                                        Map<String, Map<String, Object>> transforMap) {
        // SXSSF keeps only ROW_ACCESS_WINDOW_SIZE rows in memory and flushes older ones to
        // temporary files, so a large export does not hold the whole sheet in the heap.
        SXSSFWorkbook workbook = new SXSSFWorkbook(ExcelUtils.ROW_ACCESS_WINDOW_SIZE);
        try {
            SXSSFSheet sheet = workbook.createSheet(excelName);
            CellStyle headerStyle = ExcelUtils.setHeaderStyle(workbook);
            CellStyle columnStyle = ExcelUtils.setColumnStyle(workbook);
            Row headerRow = sheet.createRow(0);
            for (int i = 0; i < headers.size(); i++) {
                Cell cell = headerRow.createCell(i);
                cell.setCellStyle(headerStyle);
                cell.setCellValue(headers.get(i));
                // Widths are in 1/256 of a character, so 5000 is about 19 characters; only columns
                // with a header get this width, and any extra fields keep the default.
                sheet.setColumnWidth(i, 5000);
            }
            // datePattern must not be null even when no value is a date, since the formatter is
            // built up front; it serves only this call.
            SimpleDateFormat dateFormat = new SimpleDateFormat(datePattern);
            int rowIndex = 1;
            for (Object data : dataset) {
                Map rowData = (Map) data;
                // Data rows start at index 1 under the header; each dataset element must be a Map
                // or null, because anything else fails the cast with ClassCastException.
                Row row = sheet.createRow(rowIndex++);
                for (int i = 0; i < fields.size(); i++) {
                    String field = fields.get(i);
                    // A null row and a missing key both end up as an empty cell.
                    Object value = rowData == null ? null : rowData.get(field);
                    if (value != null && transforMap != null && transforMap.containsKey(field)) {
                        // The lookup key is the value's string form, so an Integer 1 matches the
                        // key "1"; a value with no entry in the field's map is kept unchanged.
                        Object display = transforMap.get(field).get(String.valueOf(value));
                        if (display != null) {
                            value = display;
                        }
                    }
                    // Dates are formatted after translation, so a translated value is formatted
                    // only if it is itself a Date.
                    if (value instanceof Date) {
                        value = dateFormat.format((Date) value);
                    }
                    Cell cell = row.createCell(i);
                    cell.setCellStyle(columnStyle);
                    // Every cell is written as text, numbers included, so the sheet holds no
                    // numeric cells.
                    cell.setCellValue(value == null ? "" : value.toString());
                }
            }
            ExcelUtils.writeExcelToResponse(workbook, response, excelName);
        } finally {
            // dispose deletes the temporary files SXSSF created, and the finally block runs it
            // even when writing fails.
            workbook.dispose();
        }
    }
}
