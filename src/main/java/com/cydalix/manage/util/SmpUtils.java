/*
 * Writes text, mostly HTML or script fragments, straight into a servlet response and flushes it,
 * and formats timestamps with a fixed pattern. The writers that take a Lock hold it around the
 * write so that callers sharing one response and one lock don't interleave output, and they return
 * quietly on any exception instead of rethrowing it.
 */
package com.cydalix.manage.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.locks.Lock;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class SmpUtils {
	private static final String DEFAULT_DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * 
	 * <p>说明：向客户端浏览器写js脚本</p>
	 * @param response
	 * @param resStr
	 * @throws Exception
	 * @return void 
	 * @exception
	 */
	public static void writeScript(HttpServletResponse response, String resStr, Lock lock) throws Exception {
		try {
			lock.lock();
			response.getWriter().write(resStr);
			response.flushBuffer();
		} catch(Exception e) {
			return;
		} finally {
			lock.unlock();
		}
	}
	public static void writeScript(HttpServletResponse response, String resStr) throws Exception {
		response.setContentType("text/html;charset=utf-8");
		response.setCharacterEncoding("utf-8");
		response.setDateHeader("Expires", 0);
		response.setHeader("Cache-Control", "no-cache");
		response.setHeader("Pragma", "no-cache");
		
		response.getWriter().write(resStr);
		response.flushBuffer();
	}
	
	public static void writeScript2Client(HttpServletResponse response, String resStr) throws Exception {
		response.getWriter().write(resStr);
		response.flushBuffer();
	}
	
	/**
	 * A null time falls back to the current clock. A new SimpleDateFormat is built on each call
	 * because that class is not thread-safe and can't be shared as a static.
	 */
	public static String formateDateTimeDetaultStr(Long currentTime) {
		if (currentTime == null) {
			currentTime = System.currentTimeMillis();
		}

		return new SimpleDateFormat(DEFAULT_DATETIME_FORMAT).format(new Date(currentTime));
	}
	
	public static void writeImprotResut2Client(HttpServletResponse response, int num, String errormsg, Lock lock) {
		try {
			lock.lock();
			// For num 3 and no message this builds <script language='javascript'
			// >parent.increaseNum('3');</script>. A non-empty message adds a second quoted
			// argument.
			StringBuffer sb = new StringBuffer("<script language='javascript' >parent.increaseNum('").append(num).append("'");
			if (StringUtils.isNotEmpty(errormsg)) {
				// 转义后再写入js字符串，防止脚本注入
				sb.append(",'").append(StringEscapeUtils.escapeEcmaScript(errormsg)).append("'");
			}
			sb.append(");</script>");
			
			response.getWriter().write(sb.toString());
			response.flushBuffer();
		} catch(Exception e) {
			return;
		} finally {
			lock.unlock();
		}
	}
}
