/*
 * Keeps price tags in MySQL and mirrors them into Redis as converted read objects, which
 * findPriceTagRoByIds reads back. save writes to both stores in turn, and syncToRedis rewrites
 * every tag so Redis catches up with MySQL.
 */
package com.cydalix.service.tag;

import com.cydalix.common.model.IStatus;
import com.cydalix.common.po.tag.PriceTagPo;
import com.cydalix.common.ro.product.PriceTagRo;
import com.cydalix.common.transformer.product.PriceTagPoToPriceTagRo;
import com.cydalix.dao.mysql.tag.PriceTagRepository;
import com.cydalix.dao.redis.tags.PriceTagRedisDao;
import com.cydalix.service.CommonService;
import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class PriceTagService  extends CommonService {
	@Autowired
	private PriceTagRepository priceTagRepository;
	@Autowired
	private PriceTagRedisDao priceTagRedisDao;
	public List<PriceTagPo> findNormal() {
		return priceTagRepository.findByStatus(IStatus.STATUS_NORMAL,new PageRequest(0, Integer.MAX_VALUE));
	}

	public List<PriceTagPo> findByIds(List<Integer> ids){
		return this.priceTagRepository.findAll(ids);
	}

	public void save(PriceTagPo po) {
		PriceTagPo newPo = priceTagRepository.save(po);
		// Converts the entity returned by the save, so the Redis copy carries the values as
		// persisted.
		priceTagRedisDao.save(new PriceTagPoToPriceTagRo().apply(newPo));
	}

	public List<PriceTagPo> findAllPriceTag(){
		return priceTagRepository.findAll();
	}

	public PriceTagPo get(Integer id) {
		return priceTagRepository.findOne(id);
	}

	public List<PriceTagPo> findNormalByCategory(int categoryId){
		List<PriceTagPo> priceTagPos = Lists.newArrayList();
		for(PriceTagPo priceTagPo : findNormal()){
			// Filters the normal tags in memory by category id.
			if(priceTagPo.getCategory().getId() == categoryId){
				priceTagPos.add(priceTagPo);
			}
		}
		return priceTagPos;
	}

    public List<PriceTagRo> findPriceTagRoByIds(List<Integer> ids) {
        // Served from Redis only, so results reflect the last save or sync.
        return this.priceTagRedisDao.findByIds(ids);
    }

	public void syncToRedis(){
		List<PriceTagPo> pos = findAllPriceTag();
		// Lists.transform gives a lazy view, so each tag is converted as the loop reaches it.
		List<PriceTagRo> ros = Lists.transform(pos,new PriceTagPoToPriceTagRo());
		for(PriceTagRo ro: ros){
			priceTagRedisDao.save(ro);
		}
	}
}
