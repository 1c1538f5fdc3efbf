/*
 * Holds per-thread login, channel and cart state for a shop-front request, all read from the HTTP
 * session. The constructor binds a caller-supplied DataStorage to the current thread.
 * afterSetRequest then fills it from the session, and the static getters read it back. The static
 * writers change only the session, so what they write shows up in the getters once a later
 * afterSetRequest reads the session again. The constructor must run before afterSetRequest on the
 * same thread; until it has, every getter returns null, or false for isLogined.
 */
package com.cydalix.manage.servlet;

import com.cydalix.common.ro.user.UserRo;
import com.cydalix.web.bean.MarvelServlet;
import com.cydalix.web.util.HttpServletHelper;

import javax.servlet.http.HttpServletRequest;

public class MallServlet extends MarvelServlet {

	/**
	 * Per-request copy of the session values. afterSetRequest sets each field; the static writers
	 * below leave these fields as they are.
	 */
	public static class DataStorage {
		public Long userId;
		
		public Integer channel;
		
		public Integer channelUserId;
		
		public HttpServletRequest request;
		
		public String productItems;
	}

	// Session Key
	/**
	 * 登陆用户的id
	 */
	public static final String USER_ID_OF_CURRENT_LOGIN = "_DN_S_USER_ID_";
	
	
	/**
	 * 购物车
	 */
	public static final String USER_CHECK_SHOP_CART = "_SHOP_CART_USER_ID_";
	
	
	/**
	 * 渠道的id
	 */
	public static final String CHANNEL_OF_CURRENT_LOGIN = "_DN_S_CHANNEL_";
	
	
	/**
	 * 用户在渠道中的id
	 */
	public static final String CHANNEL_USER_ID_OF_CURRENT_LOGIN = "_DN_S_CHANNEL_USER_ID_";
	
	// ThreadLocal

	/**登陆用户的ID
	 * @return
	 */
	public static Long getUserId() {
		// Each getter returns null when no DataStorage is bound to the current thread, so callers
		// must handle null as well as a session that lacks the key.
		return threadLocalDataStorage.get() == null ? null : threadLocalDataStorage.get().userId;
	}
	
	/**
	 * 获取用户的渠道id
	 * @return
	 */
	public static Integer getChannelUserId() {
		return threadLocalDataStorage.get() == null ? null : threadLocalDataStorage.get().channelUserId;
	}
	
	/**
	 * 渠道的id
	 * @return
	 */
	public static Integer getChannel() {
		return threadLocalDataStorage.get() == null ? null : threadLocalDataStorage.get().channel;
	}
	
	/**
	 * 是否登陆
	 * @return
	 */
	public static Boolean isLogined() {
		// Login is judged only by a non-null user id read from the session at afterSetRequest;
		// channel values play no part.
		return threadLocalDataStorage.get() == null ? false : threadLocalDataStorage.get().userId != null;
	}
	
	/**
	 * HttpServletRequest相关服务
	 * @return
	 */
	public static HttpServletRequest getHttpServletRequest() {
		return threadLocalDataStorage.get() == null ? null : threadLocalDataStorage.get().request;
	}

	/**
	 * 给用户给一个 "登陆" 的标志
	 * @param user 其id会存入Session
	 */
	public static void markUserAsLogined(UserRo user) {
		// Only the session is written; dataStorage.userId stays as read, so getUserId and
		// isLogined in this same request still give the old value. Does nothing when no storage is
		// bound.
		DataStorage dataStorage = threadLocalDataStorage.get();
		if (dataStorage != null){
			HttpServletHelper.putSessionValue(dataStorage.request, USER_ID_OF_CURRENT_LOGIN, user.getId());
		}
	}
	
	/**
	 * Calls the one-argument form first. A null channel or channelUserId is skipped, which leaves
	 * any value already in the session for that key.
	 */
	public static void markUserAsLogined(UserRo user, Integer channel, Integer channelUserId) {
		markUserAsLogined(user);
		DataStorage dataStorage = threadLocalDataStorage.get();
		if(channel != null) {
			HttpServletHelper.putSessionValue(dataStorage.request, CHANNEL_OF_CURRENT_LOGIN, channel);
		}
		if(channelUserId != null) {
			HttpServletHelper.putSessionValue(dataStorage.request, CHANNEL_USER_ID_OF_CURRENT_LOGIN, channelUserId);
		}
	}
	
	/**
	 * 给用户给一个 "登出" 的标志
	 */
	public static void logout() {
		// Invalidating the session drops the user, channel and cart keys together. The thread's
		// DataStorage fields keep their values for the rest of this request.
		DataStorage dataStorage = threadLocalDataStorage.get();
		if (dataStorage != null){
			dataStorage.request.getSession().invalidate();
		}
	}
	
	/**
	 * 利用session 存储购物车
	 * @param productItems
	 */
	public static void setShopingCart(String productItems) {
		// Writes the cart into the session only; getShopingCart returns the value read at
		// afterSetRequest, not this one.
		DataStorage dataStorage = threadLocalDataStorage.get();
		if (dataStorage != null){
			HttpServletHelper.putSessionValue(dataStorage.request, USER_CHECK_SHOP_CART, productItems);
		}
	}
	
	public static String getShopingCart(){
	     return threadLocalDataStorage.get() == null ? null : threadLocalDataStorage.get().productItems;	     
	}

	// ThreadLocal Storage
	private static ThreadLocal<DataStorage> threadLocalDataStorage = new ThreadLocal<DataStorage>();

	/**
	 * Copies each session key into the thread's storage before the base class continues. The casts
	 * need the session to hold a Long, Integer, Integer and String under these keys, or a
	 * ClassCastException is thrown.
	 */
	@Override
	public void afterSetRequest() {
		HttpServletRequest request = this.getRequest();
		DataStorage dataStorage = threadLocalDataStorage.get();
		if (dataStorage != null) {
			dataStorage.request = request;
			dataStorage.userId = (Long) HttpServletHelper.getSessionValue(request, USER_ID_OF_CURRENT_LOGIN);
			dataStorage.channel = (Integer) HttpServletHelper.getSessionValue(request, CHANNEL_OF_CURRENT_LOGIN);
			dataStorage.channelUserId = (Integer) HttpServletHelper.getSessionValue(request, CHANNEL_USER_ID_OF_CURRENT_LOGIN);
			dataStorage.channelUserId = (Integer) HttpServletHelper.getSessionValue(request, CHANNEL_USER_ID_OF_CURRENT_LOGIN);
			dataStorage.productItems =  (String)  HttpServletHelper.getSessionValue(request, USER_CHECK_SHOP_CART);
		}
		super.afterSetRequest();
	}

	/**
	 * Binds the storage to the thread running the constructor. Request handling must stay on that
	 * thread for afterSetRequest and the static getters to see it.
	 */
	public MallServlet(DataStorage dataStorage) {
		threadLocalDataStorage.set(dataStorage);
	}
}
