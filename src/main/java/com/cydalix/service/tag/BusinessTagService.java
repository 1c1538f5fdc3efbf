/*
 * Reads and writes business tags through the repository, including a soft disable that marks a tag
 * and its active child tags as deleted.
 */
package com.cydalix.service.tag;

import com.cydalix.common.model.IStatus;
import com.cydalix.common.po.tag.BusinessTagPo;
import com.cydalix.dao.mysql.tag.BusinessTagRepository;
import com.cydalix.service.CommonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class BusinessTagService extends CommonService {

	@Autowired
	private BusinessTagRepository businessTagRepository;

	public List<BusinessTagPo> findNormal() {
		// A single page of Integer.MAX_VALUE rows returns every normal tag at once.
		return businessTagRepository.findByStatus(IStatus.STATUS_NORMAL,new PageRequest(0, Integer.MAX_VALUE));
	}

	public List<BusinessTagPo> findAll() {
		return businessTagRepository.findAll();
	}

	public List<BusinessTagPo> findByIds(List<Integer> ids){
		return this.businessTagRepository.findAll(ids);
	}

	public BusinessTagPo save(BusinessTagPo po) {
		return businessTagRepository.save(po);
	}

	public BusinessTagPo get(Integer id) {
		return businessTagRepository.findOne(id);
	}

	public boolean delete(Integer id) {
		try {
			businessTagRepository.delete(id);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void disable(Integer id){
		try{
			// An unknown id does nothing. Only direct children still in normal status are
			// disabled; deeper descendants are untouched, and any exception is printed and
			// swallowed.
			if(businessTagRepository.exists(id)){
				BusinessTagPo po = businessTagRepository.findOne(id);
				po.setStatus(IStatus.STATUS_DELETE);
				businessTagRepository.save(po);
				for (BusinessTagPo businessTag : businessTagRepository.findByParentIdAndStatus(id,
						IStatus.STATUS_NORMAL)) {
					businessTag.setStatus(IStatus.STATUS_DELETE);
					businessTagRepository.save(businessTag);
				}
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}
}
