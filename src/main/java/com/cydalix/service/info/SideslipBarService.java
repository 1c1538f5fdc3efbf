/*
 * Keeps the app's side-slip bar configuration in SideslipBarRedisDao. save writes a whole list.
 * update writes one entry after CydalixQiNiuUtils confirms its icon exists in QiNiu storage. get
 * returns the stored list, and when nothing is stored it first saves eight default entries.
 */
package com.cydalix.service.info;

import com.cydalix.common.ro.config.AppSideslipBarConfigRo;
import com.cydalix.dao.redis.config.SideslipBarRedisDao;
import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.util.CydalixQiNiuUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SideslipBarService {
	private static final Logger logger = LoggerFactory.getLogger(SideslipBarService.class);
	
	@Autowired
	private SideslipBarRedisDao sideslipBarRedisDao;
	
	/**
	 * 保存侧边栏
	 * @param appSideslipBars
	 */
	public void save(List<AppSideslipBarConfigRo> appSideslipBars) {
		sideslipBarRedisDao.save(appSideslipBars);
	}
	
	/**
	 * 修改侧边栏
	 * @param appSideslipBarConfigRo
	 * @throws CommonRuntimeException
	 */
	public void update(AppSideslipBarConfigRo appSideslipBarConfigRo) throws CommonRuntimeException {
		// Only a non-blank icon is checked, so a blank or null icon skips the remote lookup and
		// the entry is written as is; a null argument fails here with NullPointerException before
		// reaching the DAO.
		if (StringUtils.isNotBlank(appSideslipBarConfigRo.getIcon())) {
			boolean exist = CydalixQiNiuUtils.isProductItemExist(appSideslipBarConfigRo.getIcon());
			if (!exist) throw new CommonRuntimeException("保存失败[该图标在七牛上不存在]");
		}
		sideslipBarRedisDao.update(appSideslipBarConfigRo);
	}

	/**
	 * 侧边栏
	 * @return
	 */
	public List<AppSideslipBarConfigRo> get() {
		List<AppSideslipBarConfigRo> appSideslipBarConfigRos = sideslipBarRedisDao.get();
		// Null and empty results both trigger seeding, so the first read on an empty store fills
		// it and later reads return the stored list.
		if (CollectionUtils.isEmpty(appSideslipBarConfigRos)) {
			List<AppSideslipBarConfigRo> ros = new ArrayList<>();
			// Each default carries its bar type and an empty second constructor argument; the
			// order they are added below is the order handed to save.
			AppSideslipBarConfigRo myOrder = new AppSideslipBarConfigRo(AppSideslipBarConfigRo.BarType.ORDER, "");
			AppSideslipBarConfigRo curtain = new AppSideslipBarConfigRo(AppSideslipBarConfigRo.BarType.CURTAIN, "");
			AppSideslipBarConfigRo redPacket = new AppSideslipBarConfigRo(AppSideslipBarConfigRo.BarType.RED_PACKAGE, "");
			AppSideslipBarConfigRo recommend = new AppSideslipBarConfigRo(AppSideslipBarConfigRo.BarType.RECOMMEND, "");
			AppSideslipBarConfigRo activity = new AppSideslipBarConfigRo(AppSideslipBarConfigRo.BarType.ACTIVITY, "");
			AppSideslipBarConfigRo message = new AppSideslipBarConfigRo(AppSideslipBarConfigRo.BarType.MESSAGE, "");
			AppSideslipBarConfigRo customerService = new AppSideslipBarConfigRo(AppSideslipBarConfigRo.BarType.CUSTOMER_SERVICE, "");
			AppSideslipBarConfigRo setting = new AppSideslipBarConfigRo(AppSideslipBarConfigRo.BarType.SETTING, "");
			ros.add(myOrder); ros.add(curtain); ros.add(redPacket); ros.add(recommend);
			ros.add(activity); ros.add(message); ros.add(customerService); ros.add(setting);
			this.save(ros);
			// The list is read back from the DAO rather than returning ros, so the caller sees
			// what the DAO actually stored.
			return sideslipBarRedisDao.get();
		}
		return appSideslipBarConfigRos;
	}

}
