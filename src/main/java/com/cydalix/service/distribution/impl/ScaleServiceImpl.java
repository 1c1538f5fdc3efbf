/*
 * Manages growth-value scale records and shop ranks. It copies scale records into view objects for
 * listing and editing, and creates or updates scale records with timestamps. A shop's rank name
 * comes from asking the scale repository which scales match a growth value. Shop rank reads and
 * edits go through the shop repository, inside the transaction declared on the class.
 */
package com.cydalix.service.distribution.impl;

import com.cydalix.common.po.distribution.ScalePo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.vo.shop.ShopRankVo;
import com.cydalix.dao.mysql.distribution.ScaleRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.ShopService;
import com.cydalix.service.distribution.ScaleService;
import com.cydalix.util.DateTool;
import com.cydalix.vo.distribution.ScaleEditVo;
import com.cydalix.vo.distribution.ScaleReqVo;
import com.cydalix.vo.distribution.ShopRankEditVo;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class ScaleServiceImpl implements ScaleService {
	
	@Autowired
	private ScaleRepository scaleRepository;
	
	@Autowired
	private ShopRepository shopRepository;

	@Autowired
	private ShopService shopService;
	
	@Override
	public List<ScaleEditVo> findAll() {
		// The list is created before the lookup, so a null or empty repository result gives an
		// empty list rather than null.
		List<ScaleEditVo> scaleEditVos = new ArrayList<ScaleEditVo>();
		List<ScalePo> scalePos = scaleRepository.findAll();
		if(scalePos!=null && scalePos.size()>0){
			for (ScalePo scalePo : scalePos) {
				ScaleEditVo scaleEditVo = new ScaleEditVo();
				scaleEditVo.setId(scalePo.getId());
				scaleEditVo.setName(scalePo.getScalename());
				scaleEditVo.setStartValue(scalePo.getStartValue());
				scaleEditVo.setEndValue(scalePo.getEndValue());
				scaleEditVo.setRankRight(scalePo.getRankRight());
				scaleEditVo.setCreateDate(scalePo.getCreateDate());
				scaleEditVo.setUpdateDate(scalePo.getUpdateDate());
				scaleEditVos.add(scaleEditVo);
			}
		}
		return scaleEditVos;
	}

	@Override
	public ScaleEditVo findById(Long id) {
		// Returns a new, empty view object when no scale has this id, so callers must check the id
		// instead of testing for null; the dates are not copied here.
		ScalePo scalePo = scaleRepository.findById(id);
		ScaleEditVo editVo = new ScaleEditVo();
		if (scalePo != null) {
			editVo.setId(scalePo.getId());
			editVo.setName(scalePo.getScalename());
			editVo.setStartValue(scalePo.getStartValue());
			editVo.setEndValue(scalePo.getEndValue());
			editVo.setRankRight(scalePo.getRankRight());
		}
		return editVo;
	}

	@Override
	public void saveScaleEditVo(ScaleEditVo scaleEditVo) throws CommonException {
		// A new entity is built without the view's id, so saving inserts a record, and only the
		// creation date is stamped.
		ScalePo po = new ScalePo();
		po.setScalename(scaleEditVo.getName());
		po.setStartValue(scaleEditVo.getStartValue());
		po.setEndValue(scaleEditVo.getEndValue());
		po.setCreateDate(DateTool.nowTimestamp());
		po.setRankRight(scaleEditVo.getRankRight());
		scaleRepository.save(po);
	}

	@Override
	public void updateScaleEditVo(ScaleEditVo scaleEditVo)
			throws CommonException {
		// Expects an existing id: the loaded entity is changed in place and its update date
		// refreshed, while the creation date is kept.
		ScalePo scalePo = scaleRepository.findById(scaleEditVo.getId());
		scalePo.setScalename(scaleEditVo.getName());
		scalePo.setStartValue(scaleEditVo.getStartValue());
		scalePo.setEndValue(scaleEditVo.getEndValue());
		scalePo.setRankRight(scaleEditVo.getRankRight());
		scalePo.setUpdateDate(DateTool.nowTimestamp());
		scaleRepository.save(scalePo);
	}

	@Override
	public List<ShopRankVo> findShopRankVos() {
		List<ShopRankVo> vos = shopRepository.findShopRankEditVos();
		return vos;
	}

	@Override
	public ShopRankEditVo findShopRankEditVoById(Long id) {
		ShopPo shopPo = shopRepository.findOne(id);
		ShopRankEditVo vo = new ShopRankEditVo();
		if (shopPo != null) {
			vo.setId(shopPo.getId());
			vo.setName(shopPo.getName());
			vo.setGrowthValue(shopPo.getGrowthValue());
			// The rank is the name of the first scale the repository returns for this growth
			// value; when none matches, the rank defaults to VIP1.
			List<ScalePo> scalePos = scaleRepository.findScalePoByGrowthValue(shopPo.getGrowthValue());
			if (scalePos.size() < 1) {
				vo.setRank("VIP1");
			} else{
				vo.setRank(scalePos.get(0).getScalename());
			}
			vo.setRankRight(shopPo.getRankRight());
		}
		return vo;
	}

	@Override
	public void updateShopRankEditVo(ShopRankEditVo shopRankEditVo) throws CommonException {
		ShopPo po = shopRepository.findOne(shopRankEditVo.getId());
		if (po != null) {
			po.setGrowthValue(shopRankEditVo.getGrowthValue());
			po.setRankRight(shopRankEditVo.getRankRight());
		}
		shopRepository.save(po);
	}

	@Override
	public int findGrowthValueMax() {
		// Returns the first end value in the order the repository lists them, or -1 when there are
		// no scales, so callers must treat -1 as no scales.
		List<Integer> endValues =  scaleRepository.findAllEndvalue();
		if (endValues.size() > 0) {
			return endValues.get(0);
		}
		return -1;
	}

	@Override
	public String findRank(Integer value) {
		// Same rule as the shop rank view: the first matching scale name, else VIP1.
		List<ScalePo> pos = scaleRepository.findScalePoByGrowthValue(value);
		if (pos.size() < 1) {
			return "VIP1";
		}
		return pos.get(0).getScalename();
	}

	@Override
	public List<ScaleReqVo> findAllScaleReqVos() {
		// Only the name and range are mapped; id, rank right and dates are left out.
		List<ScalePo> pos = scaleRepository.findAll();
		List<ScaleReqVo> vos = new ArrayList<>();
		for (ScalePo po : pos) {
			ScaleReqVo vo = new ScaleReqVo();
			vo.setName(po.getScalename());
			vo.setStartValue(po.getStartValue());
			vo.setEndValue(po.getEndValue());
			vos.add(vo);
		}
		return vos;
	}

	

	
}
