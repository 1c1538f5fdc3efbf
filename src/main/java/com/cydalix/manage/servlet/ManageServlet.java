/*
 * Keeps per-thread admin state for a management request: the admin plus the company and depot
 * currently selected, held in the session. The constructor binds a caller-supplied DataStorage to
 * the thread. afterSetRequest loads company and depot from the session into it, and the static
 * getters read it, returning null when nothing is bound.
 */
package com.cydalix.manage.servlet;

import com.cydalix.common.po.admin.Admin;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.organization.CompanyPo;
import com.cydalix.web.bean.MarvelServlet;
import com.cydalix.web.util.HttpServletHelper;

import javax.servlet.http.HttpServletRequest;

public class ManageServlet extends MarvelServlet {

	/**
	 * afterSetRequest fills company and depot; admin is left as the caller set it.
	 */
	public static class DataStorage {
		public Admin admin;
		public CompanyPo company;// 当前的公司
		public DepotPo depot;// 当前的仓库
		
		/**
		 * Null-safe id helpers: null when no company or depot is selected.
		 */
		public Long getCompanyId(){
			return company == null ? null : company.getId();
		}
		
		public String getDepotId(){
			return depot == null ? null : depot.getId();
		}
		
	}

	// Session Key
	public static final String COMPANY_OF_CURRENT_SELECTED_KEY = "_DN_S_COMPANY_";
	public static final String DEPOT_OF_CURRENT_SELECTED_KEY = "_DN_S_DEPOT_";

	// ThreadLocal

	public static Admin getAdmin() {
		return threadLocalDataStorage.get() == null ? null : threadLocalDataStorage
				.get().admin;
	}
	
	public static CompanyPo getCompanyOfCurrentSelected(){
		return threadLocalDataStorage.get() == null ? null : threadLocalDataStorage
				.get().company;
	}
	
	/**
	 * Null when no storage is bound or no company is stored in the session.
	 */
	public static Long getCompanyIdOfCurrentSelected(){
		return threadLocalDataStorage.get() == null ? null : threadLocalDataStorage
				.get().getCompanyId();
	}
	
	public static DepotPo getDepotOfCurrentSelected(){
		return threadLocalDataStorage.get() == null ? null : threadLocalDataStorage
				.get().depot;
	}
	
	public static String getDepotIdOfCurrentSelected(){
		return threadLocalDataStorage.get() == null ? null : threadLocalDataStorage
				.get().getDepotId();
	}

	// ThreadLocal Storage
	private static ThreadLocal<DataStorage> threadLocalDataStorage = new ThreadLocal<DataStorage>();

	/**
	 * Casts need the session to hold a CompanyPo and a DepotPo under these keys; a missing key
	 * gives null.
	 */
	@Override
	public void afterSetRequest() {
		HttpServletRequest request = this.getRequest();
		DataStorage dataStorage = threadLocalDataStorage.get();
		if (dataStorage != null) {
			dataStorage.company = (CompanyPo) HttpServletHelper.getSessionValue(request, COMPANY_OF_CURRENT_SELECTED_KEY);
			dataStorage.depot = (DepotPo) HttpServletHelper.getSessionValue(request, DEPOT_OF_CURRENT_SELECTED_KEY);
		}
		super.afterSetRequest();
	}

	/**
	 * Binds the storage to the constructing thread, which must also handle the request.
	 */
	public ManageServlet(DataStorage dataStorage) {
		threadLocalDataStorage.set(dataStorage);
	}
}
