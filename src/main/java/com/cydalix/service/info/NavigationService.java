/*
 * Saves, lists, fetches and deletes navigation entries through NavigationRedisDao; save fills in a
 * missing id from the inherited idService and a missing display index from the DAO's current
 * count.
 */
package com.cydalix.service.info;

import com.cydalix.common.ro.config.NavigationRo;
import com.cydalix.dao.redis.config.NavigationRedisDao;
import com.cydalix.service.CommonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NavigationService extends CommonService {
	
	@Autowired
	private NavigationRedisDao navigationRedisDao;
	
	/**
	 * 保存导航
	 * @param ro
	 */
	public void save(NavigationRo ro) {
		if (ro == null) {
			throw new IllegalArgumentException("NavigationRo is null");
		}
		if (ro.getId() == null) {
			ro.setId(idService.nextId());
		}
		
		// The index comes from the DAO count: a null count gives 0, otherwise count plus one, so a
		// count of 3 gives idx 4 and a count of 0 gives idx 1; an explicit idx is kept.
		if (ro.getIdx() == null) {
			Long idx = navigationRedisDao.getCount();
			ro.setIdx(idx == null ? 0 : idx.intValue() + 1);
		}
		navigationRedisDao.save(ro);
	}
	
	public List<NavigationRo> findAll() {
		return navigationRedisDao.findAll();
	}
	
	public void delete(Long id) {
		navigationRedisDao.delete(id);
	}
	
	public NavigationRo get(Long id) {
		return navigationRedisDao.get(id);
	}
}
