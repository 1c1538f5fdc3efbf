/*
 * Apache POI helpers for reading uploaded workbooks and for building streamed xlsx exports. On the
 * read side, readWorkbook opens a file path or stream. getExcelAllSheet and getExcelSingle then
 * pick sheets, isRequired and isTest check each cell against a declared column type (number, long,
 * integer, bigdecimal, date, string), and getCellVal turns it into a Java value. On the export
 * side, createWorkBook, createSheet and setExcelHeaders build a streamed workbook with a merged
 * title row and styled headers, and writeExcelToResponse sends it as an attachment. Read failures
 * are printed and turned into null or empty results rather than thrown.
 */
package com.cydalix.manage.util;

import com.fasterxml.jackson.databind.exc.InvalidFormatException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFCell;
import org.apache.poi.xssf.streaming.SXSSFRow;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * Excel工具类
 * 
 */
public final class ExcelUtils {
	/**
	 * 列宽
	 */
	private static final int COLUMN_WIDTH = 5000;
	/**
	 * 创建xlsx文件时的一次性内存中创建的行数
	 */
	public static final int ROW_ACCESS_WINDOW_SIZE = 1000;
	/**
	 * 默认的行列索引值
	 */
	private static final int DEFAULT_ROW_COL_INDEX = 0;

	private ExcelUtils() {

	}

	/**
	 * 设单元格跨行跨列
	 * 
	 * @param sheet
	 *            sheet页
	 * @param firstRow
	 *            第几行开始
	 * @param lastRow
	 *            结束行
	 * @param firstCol
	 *            第几列开始
	 * @param lastCol
	 *            结束列
	 */
	public static void setRowspan(SXSSFSheet sheet, int firstRow, int lastRow, int firstCol, int lastCol) {
		// Indexes are 0-based and inclusive; for example (0, 0, 0, 4) merges A1:E1.
		sheet.addMergedRegion(new CellRangeAddress(firstRow, lastRow, firstCol, lastCol));
	}

	/**
	 * 设置标题(颜色、字体、对齐方式)
	 * 
	 * @param workbook
	 * @return
	 */
	public static CellStyle setHeaderStyle(SXSSFWorkbook workbook) {
		// Bold 16pt white text on solid green, centred, with thin borders and no wrap. Each call
		// adds a new style and font to the workbook, so one returned style should be reused for
		// many cells, as setExcelHeaders does.
		CellStyle style = workbook.createCellStyle();
		Font font = workbook.createFont();
		font.setBoldweight(Font.BOLDWEIGHT_BOLD);// 加粗
		font.setFontHeightInPoints((short) 16);// 字体大小
		font.setColor(IndexedColors.WHITE.getIndex()); // 字体颜色
		style.setFont(font);
		style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
		style.setBorderBottom(CellStyle.BORDER_THIN);
		style.setBorderLeft(CellStyle.BORDER_THIN);
		style.setBorderRight(CellStyle.BORDER_THIN);
		style.setBorderTop(CellStyle.BORDER_THIN);
		style.setFillForegroundColor(IndexedColors.GREEN.index);// 设置背景颜色
		style.setFillPattern(CellStyle.SOLID_FOREGROUND);// 设置背景样式
		style.setWrapText(false); // 自动换行
		style.setAlignment(CellStyle.ALIGN_CENTER);// 居中
		style.setVerticalAlignment(CellStyle.VERTICAL_CENTER);// 居中
		return style;
	}

	/**
	 * 设置单元格边框(所有单元格应该都有)
	 * 
	 * @param workbook
	 * @return
	 */
	public static CellStyle setColumnStyle(SXSSFWorkbook workbook) {
		// Body cell style: 11pt text, thin black borders on all four sides, wrapping on.
		Font font = workbook.createFont();
		font.setFontHeightInPoints((short) 11);
		CellStyle style = workbook.createCellStyle();
		// 设置单元格边框
		style.setBorderBottom(CellStyle.BORDER_THIN);
		style.setBottomBorderColor(IndexedColors.BLACK.index);
		style.setBorderLeft(CellStyle.BORDER_THIN);
		style.setLeftBorderColor(IndexedColors.BLACK.index);
		style.setBorderRight(CellStyle.BORDER_THIN);
		style.setRightBorderColor(IndexedColors.BLACK.index);
		style.setBorderTop(CellStyle.BORDER_THIN);
		style.setTopBorderColor(IndexedColors.BLACK.index);
		style.setFont(font);
		style.setWrapText(true);
		return style;
	}

	/**
	 * 将生成的excel文件写入响应中
	 * 
	 * @param workbook
	 * @param response
	 * @param tempTemlateName
	 */
	public static void writeExcelToResponse(SXSSFWorkbook workbook, HttpServletResponse response,
			String tempTemlateName) {
		// The name is turned into GBK bytes and reread as ISO-8859-1, so the header carries those
		// GBK bytes unchanged; ".xlsx" is appended. An IOException is only printed, so the caller
		// cannot tell the download failed.
		try {
			String renameTemlateName = tempTemlateName;
			response.setContentType("APPLICATION/OCTET-STREAM");
			response.setHeader("Content-Disposition",
					"attachement; filename=\"" + new String((renameTemlateName).getBytes("gbk"), "iso8859-1") + ".xlsx\"");
			workbook.write(response.getOutputStream());
			response.flushBuffer();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置单元格的值
	 * 
	 * @param cell
	 * @param value
	 */
	private static void setCellValue(Cell cell, Object value) {
		// ObjectUtils.toString gives "" for null, so a null value writes an empty text cell.
		cell.setCellValue(ObjectUtils.toString(value));
	}

	public static final String[] DATA_TYPE = { "文本", "数字", "日期", "文本", "文本", "文本", "文本", "格式内容" };

	/**
	 * Text date patterns that isTest and getCellVal try in this order, with non-lenient parsing.
	 */
	public static final String[] DATE_TEYP = { "yyyy-MM-dd", "yyyy/MM/dd" };

	/**
	 * 将excel转换为一个工作簿，后续进行编辑操作
	 * 
	 * @param excelstream
	 *            字节流的excel
	 * @return
	 */
	private static Workbook readWorkbook(InputStream excelstream) {
		// WorkbookFactory picks xls or xlsx from the content. Any caught exception yields null,
		// which every caller checks.
		Workbook workbook = null;
		try {
			workbook = WorkbookFactory.create(excelstream);
		} catch (InvalidFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException e) {
			e.printStackTrace();
		}
		return workbook;
	}

	/**
	 * 输入文件路径
	 * 
	 * @param filepath
	 * @return
	 */
	private static Workbook readWorkbook(String filepath) {
		Workbook workbook = null;
		try {
			workbook = WorkbookFactory.create(new File(filepath));
		} catch (InvalidFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (org.apache.poi.openxml4j.exceptions.InvalidFormatException e) {
			e.printStackTrace();
		}
		return workbook;
	}

	/**
	 * 获取excel所有的工作表
	 * 
	 * @param excelstream
	 *            文件路径
	 * @return
	 */
	public static List<Sheet> getExcelAllSheet(String excelstream) {
		// Returns an empty list when the file cannot be read; otherwise all sheets in workbook
		// order.
		Workbook workbook = readWorkbook(excelstream);
		if (workbook == null) {
			return new ArrayList<Sheet>();
		}
		List<Sheet> getAllSheet = new ArrayList<Sheet>();
		for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
			getAllSheet.add(workbook.getSheetAt(i));
		}
		return getAllSheet;
	}

	/**
	 * 获取excel所有的工作表
	 * 
	 * @param filepath
	 *            字节流
	 * @return
	 */
	public static List<Sheet> getExcelAllSheet(InputStream filepath) {
		Workbook workbook = readWorkbook(filepath);
		if (workbook == null) {
			return new ArrayList<Sheet>();
		}
		List<Sheet> getAllSheet = new ArrayList<Sheet>();
		for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
			getAllSheet.add(workbook.getSheetAt(i));
		}
		return getAllSheet;
	}

	/**
	 * 获取某个工作表
	 * 
	 * @param filepath
	 *            字节流
	 * @param SheetName
	 *            工作表名称
	 * @return
	 */
	public static Sheet getExcelSingle(InputStream filepath, String SheetName) {
		Workbook workbook = readWorkbook(filepath);
		if (workbook == null) {
			return null;
		}
		// 未指定sheet名称时取第一个
		if (StringUtils.isEmpty(SheetName)) {
			Sheet sheet = workbook.getSheetAt(0);
			if (sheet != null) {
				return sheet;
			}
		}
		if (workbook.getSheet(SheetName) != null) {
			return workbook.getSheet(SheetName);
		}

		return null;
	}

	/**
	 * 获取某个工作表
	 * 
	 * @param filepath
	 *            输入文件的路径
	 * @param SheetName
	 *            工作表名称
	 * @return
	 */
	public static List<Sheet> getExcelSingle(String filepath, String SheetName) {
		// Returns a list with zero or one sheet. Unlike the stream form, an empty name gets no
		// first-sheet fallback.
		Workbook workbook = readWorkbook(filepath);
		List<Sheet> getAllSheet = new ArrayList<Sheet>();
		if (workbook != null && workbook.getSheet(SheetName) != null) {
			getAllSheet.add(workbook.getSheet(SheetName));
		}
		return getAllSheet;
	}

	/**
	 * 对单个单元格执行验证操作 如果列没有数据则执行
	 * 
	 * @param isRequired 必填选项
	 * @param cell 单元格的值
	 * @return true 验证成功 false 验证失败
	 */
	public static boolean isRequired(Boolean isRequired, Cell cell) {
		// Cell type numbers are POI's int constants: 1 is CELL_TYPE_STRING and 3 is
		// CELL_TYPE_BLANK. For example, a missing cell or an empty string fails only when
		// required, while a numeric or boolean cell always passes. The Boolean argument is
		// unboxed, so null throws.
		boolean flag = false;
		if (cell == null && isRequired) {
			return flag;
		} else if (cell == null && !isRequired) {
			return true;
		}
		switch (cell.getCellType()) {
		case 1:// 如果是字符串的情况 判断不为空
			if ("".equals(cell.getStringCellValue())) {
				flag = isRequired;
			} else {
				flag = true;
			}
			break;
		case 3:/* Cell.CELL_TYPE_BLANK */
			flag = isRequired ? false : true; // 但没填值,如果是必填项才报错
			break;
		default:
			flag = true;
		}
		return flag;
	}

	public static String recordErroMessage() {
		return null;

	}

	/**
	 * params maps configuration keys to sheet names. When sheet_name is a key with a non-null
	 * value, only that named sheet is returned; otherwise every sheet is returned.
	 */
	public List<Sheet> getAllSheetOrSingleSheet(Map<String, String> params, String filepath, String sheet_name) {
		if (isExistsSheet(params, sheet_name)) {
			return getExcelSingle(filepath, params.get(sheet_name));
		} else {
			return getExcelAllSheet(filepath);
		}

	}

	/**
	 * 判断配置文件中对应的sheet_name属性值是否存在
	 * 
	 * @param params 配置文件
	 * @param sheet_name 待判断的属性名称
	 * @return true 存在 false 不存在
	 */
	private boolean isExistsSheet(Map<String, String> params, String sheet_name) {
		if (params != null && params.size() > 0
				&& params.get(sheet_name) != null) {
			return true;
		}
		return false;
	}

	/**
	 * 对cell根据column_type 类型进行识别 匹配正则与cell_type
	 * 
	 * @param cell 单元格
	 * @param isrequired
	 * @param cellType
	 * @param dates 允许的日期格式
	 * @return true 匹配 false 不匹配
	 */
	public static boolean isTest(Cell cell, Boolean isrequired, String cellType, List<String> dates) {

		// The required check runs first; a cell that fails it is rejected whatever its type. A
		// cellType outside the listed names also yields false.
		boolean flag = false;
		cellType = StringUtils.lowerCase(cellType);
		// 校验是否必填
		if (!ExcelUtils.isRequired(isrequired, cell)) {
			return flag;
		}
		// 如果是数字类型
		if (StringUtils.equalsIgnoreCase("number", cellType) || StringUtils.equalsIgnoreCase("long", cellType)
				|| StringUtils.equalsIgnoreCase("integer", cellType) || StringUtils.equalsIgnoreCase("bigdecimal", cellType)) {
			// A numeric cell passes unless it is date-formatted. A text cell must match the regex
			// untrimmed: "-12.5" passes, while "1e3", ".5" and " 12" fail, although getCellVal
			// trims first.
			if (cell.getCellType() == 0) {
				if (!DateUtil.isCellDateFormatted(cell)) {
					flag = true;
				}
			} else if (cell.getCellType() == 1) {
				try {
					Pattern pattern = Pattern.compile("^(-?\\d+)(\\.\\d+)?$"); // 判断是否是数字正则表达式
					flag = pattern.matcher(cell.getStringCellValue()).matches(); // true
																					// 字符串是数字
			        
				} catch (Exception e) {
					
				}
			}
		}
		// 如果是日期类型
		else if (StringUtils.equalsIgnoreCase("date", cellType)) {
			// 1.如果是单元格样式的数字
			if (cell.getCellType() == 0) {
				// Only the part of the format before the first ';' is kept, with backslashes
				// removed. So "yyyy\-mm\-dd;@" becomes "yyyy-mm-dd", which must appear exactly in
				// dates.
				String date_str = cell.getCellStyle().getDataFormatString().split(";")[0];
				String temp_date_str = date_str.replace("\\", "");
				if (DateUtil.isCellDateFormatted(cell) && dates.contains(temp_date_str)) { // 如果在配置文件存在
					flag = true;
				}
			}
			// 2.如果是字符串样式的
			if (cell.getCellType() == 1) {
				// Each pattern is tried in turn and the first that parses wins. Non-lenient
				// parsing rejects "2020-13-01", but parse(String) needs only a valid prefix, so
				// text after a valid date is not examined.
				for (int i = 0; i < DATE_TEYP.length; i++) {
					SimpleDateFormat df = new SimpleDateFormat(DATE_TEYP[i]);
					try {
						df.setLenient(false);
						df.parse(cell.getStringCellValue()); // 解析字符串
						flag = true;
						break;
					} catch (Exception e) { // 如果throw java.text.ParseException或者NullPointerException,
											// 就说明格式不对
						flag = false;
					}
				}
			}
		}// 如果是文本类型
		else if (StringUtils.equalsIgnoreCase("string", cellType)) {
			// Any cell that passed the required check is accepted as text.
			flag = true;
		}
		return flag;
	}

	/**
	 * cellType 转换格式
	 * 
	 * @param cell
	 * @param cellType
	 * @param dates 允许的日期格式
	 * @return
	 */
	public static Object getCellVal(Cell cell, String cellType, List<String> dates) {
		// Returns null for a missing cell. Otherwise it returns the typed value, or falls through
		// to the trimmed string; a numeric cell gives its text as formatted in the sheet.
		cellType = StringUtils.lowerCase(cellType);
		if (cell == null) {
			return null;
		}

		// Numeric types return a Double from a plain numeric cell, but the trimmed String itself
		// from a numeric-looking text cell, so callers can get either type.
		if (StringUtils.equalsIgnoreCase("number", cellType) || StringUtils.equalsIgnoreCase("long", cellType)
				|| StringUtils.equalsIgnoreCase("integer", cellType) || StringUtils.equalsIgnoreCase("bigdecimal", cellType)) {
			if (cell.getCellType() == 0) {
				if (!DateUtil.isCellDateFormatted(cell)) {
					return cell.getNumericCellValue();
				}
			} else if (cell.getCellType() == 1) {
				try {
					Pattern pattern = Pattern.compile("^(-?\\d+)(\\.\\d+)?$"); // 判断是否是数字正则表达式
					String trimString = StringUtils.trim(cell.getStringCellValue());
					boolean flag = pattern.matcher(trimString).matches(); // 由程序判断是否是数字
					if (flag) { // 是数字的情况开始进行转换
						return trimString; // 返回原字符串即可
					}
				} catch (Exception e) {
					
				}
			}
		} else if (StringUtils.equalsIgnoreCase("date", cellType)) {
			if (cell.getCellType() == 0) {
				// A date-formatted cell whose format is listed in dates yields a Date. Otherwise
				// control falls through to the final line, which returns its displayed text.
				String date_str = cell.getCellStyle().getDataFormatString().split(";")[0];
				String temp_date_str = date_str.replace("\\", "");
				if (DateUtil.isCellDateFormatted(cell) && dates.contains(temp_date_str)) { // 如果在配置文件存在
					return cell.getDateCellValue();
				}
			}
			// 2.如果是字符串样式的
			if (cell.getCellType() == 1) {
				// For example "2020/01/05" fails "yyyy-MM-dd" and then parses with "yyyy/MM/dd".
				// If every pattern fails, the text is returned unparsed by the final line.
				for (int i = 0; i < DATE_TEYP.length; i++) {
					SimpleDateFormat df = new SimpleDateFormat(DATE_TEYP[i]);
					try {
						df.setLenient(false);
						Date parse = df.parse(cell.getStringCellValue()); // 解析字符串
						return parse;
					} catch (Exception e) { // 如果throw java.text.ParseException或者NullPointerException,
											// 就说明格式不对
						continue;
					}
				}
			}
		} else if (StringUtils.equalsIgnoreCase("string", cellType)) { // 如果读取的格式与excel中的格式不符合
			if (cell.getCellType() == 0) {
				// DecimalFormat("0") drops the fraction with half-even rounding: 12.5 gives "12"
				// and 13.5 gives "14".
				DecimalFormat df = new DecimalFormat("0");
				return df.format(cell.getNumericCellValue());
			}
		}

		// A numeric cell is formatted as shown in the sheet; any other cell gives its string
		// value, trimmed.
		return StringUtils.trim(cell.getCellType() == 0 ? new DataFormatter().formatCellValue(cell) : cell.getStringCellValue());
	}

	/**
	 * 判断单元格通过必填校验且没有填值
	 * 
	 * @param isrequired 是否必填
	 * @param cell 待解析的单元格
	 * @return true 单元格为空、空白或空字符串
	 */
	public boolean isValidateAndisMatches(Boolean isrequired, Cell cell) {
		// True only for a cell that passes the required check yet holds nothing: missing, blank or
		// "". A required empty cell fails isRequired, so it gives false, as does any filled cell.
		boolean isFlag = false;
		if (isRequired(isrequired, cell)) {
			if (cell != null && cell.getCellType() != Cell.CELL_TYPE_BLANK) {
				if (cell.getCellType() == Cell.CELL_TYPE_STRING && "".equals(cell.getStringCellValue())) {
					isFlag = true;
				}
			} else {
				isFlag = true;
			}
		}
		
		return isFlag;
	}
	
	/**
	 * 将列名(如 "A"、"AA")转换为从0开始的列索引
	 * 
	 * @param name
	 * @return
	 */
	public static  int nameToColumn (String name){
		// Expects upper-case letters only. Starting from -1, "A" gives (0)*26+0 = 0, and "AB"
		// gives (0+1)*26+1 = 27.
		int column = -1;
	    for (int i=0; i<name.length(); ++i) {
	        int c = (int)name.charAt(i);
	        column = (column + 1) * 26 + c - (int)'A';
	    }
	    return column;
	}

	/**
	 * 设置excel 标题栏
	 * 
	 * @param sxssfSheet
	 * @param exportHeadersVos
	 * @param excelName
	 * @return
	 */

	private int setExcelHeaders(SXSSFSheet sxssfSheet, List<String> exportHeadersVos, String excelName) {

		// Row 0 holds the title, merged across all header columns. Row 1 holds the styled header
		// names. The return is 1 plus the column count, so 5 headers give 6.
		int headerCount = 1;
		CellStyle cellHeaderStyle = setHeaderStyle(sxssfSheet.getWorkbook());
		SXSSFRow hssfRowTitle = sxssfSheet.createRow(0);
		SXSSFCell hssfCell = hssfRowTitle.createCell(0);
		hssfCell.setCellStyle(cellHeaderStyle);
		hssfCell.setCellValue(excelName);
		// The other title-row cells get the same style so the fill and borders span the whole
		// merged title.
		for (int titleIndex = 1; titleIndex < exportHeadersVos.size(); titleIndex++) {
			SXSSFCell headerHssfCell = hssfRowTitle.createCell(titleIndex);
			headerHssfCell.setCellStyle(cellHeaderStyle);
		}
		setRowspan(sxssfSheet, 0, 0, 0, exportHeadersVos.size() - 1);

		SXSSFRow rowTitle = sxssfSheet.createRow(headerCount);
		for (int c = 0; c < exportHeadersVos.size(); c++) {
			SXSSFCell cell = rowTitle.createCell(c);
			cell.setCellStyle(cellHeaderStyle);
			cell.setCellValue(exportHeadersVos.get(c));
		}
		headerCount = headerCount + exportHeadersVos.size();

		return headerCount;
	}

	/**
	 * 创建工作簿
	 * 
	 */
	private SXSSFWorkbook createWorkBook() {
		// Only the last 1000 rows stay in memory; older rows are flushed to temporary files, which
		// are compressed, and can no longer be accessed through the sheet.
		SXSSFWorkbook sxssfWorkbook = new SXSSFWorkbook(ROW_ACCESS_WINDOW_SIZE);
		sxssfWorkbook.setCompressTempFiles(true);
		return sxssfWorkbook;
	}

	/**
	 * 创建SHEET
	 * 
	 * @param sxssfWorkbook
	 * @param sheetName
	 * @return
	 */
	private SXSSFSheet createSheet(SXSSFWorkbook sxssfWorkbook, String sheetName) {
		SXSSFSheet sxssfSheet = sxssfWorkbook.createSheet(sheetName);
		return sxssfSheet;
	}

	

}
