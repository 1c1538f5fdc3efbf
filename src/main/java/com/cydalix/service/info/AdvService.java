/*
 * Stores, fetches, deletes and lists advertisement records through AdvRedisDao, and before saving
 * it gives any record without an id one from the inherited idService.
 */
package com.cydalix.service.info;

import com.cydalix.common.ro.info.AdvRo;
import com.cydalix.dao.redis.adv.AdvRedisDao;
import com.cydalix.service.CommonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AdvService extends CommonService {
	
	@Autowired
	private AdvRedisDao advRedisDao;
	
	/**
	 * 保存广告
	 * @param ro
	 */
	public void save(AdvRo ro) {
		if (ro == null) {
			throw new IllegalArgumentException("AdvRo is null");
		}
		// The generated id is set on the caller's own object, so the caller can read it after save
		// returns; a preset id is kept and passed straight to the DAO.
		if (ro.getId() == null) {
			ro.setId(idService.nextId());
		}
		advRedisDao.save(ro);
	}
	
	public AdvRo get(Long id) {
		return advRedisDao.get(id);
	}
	
	public void delete(Long id) {
		advRedisDao.delete(id);
	}

	/**
	 * 查询所有的广告
	 * @return
	 */
	public List<AdvRo> findAll() {
		return advRedisDao.findAll();
	}
}
