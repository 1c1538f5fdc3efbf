/*
 * Manages brand records on top of the brand and category repositories. It validates and saves
 * brands, lists them by status, category or business, and creates brands on demand during
 * master-data sync. Sync goes through CategoryService first, so each new brand is attached to a
 * category that is found by code or created in the same transaction. Category lookups that take an
 * external code first resolve it to the local category id through the category's msCode, and logo
 * values are rewritten to product image URLs before brand views are returned.
 */
package com.cydalix.service.product;

import com.alibaba.dubbo.common.utils.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import com.cydalix.bean.PageControl;
import com.cydalix.common.model.IStatus;
import com.cydalix.common.po.product.BrandPo;
import com.cydalix.common.po.product.CategoryPo;
import com.cydalix.common.vo.brand.BrandVo;
import com.cydalix.dao.mysql.product.BrandRepository;
import com.cydalix.dao.mysql.product.CategoryRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.service.CommonService;
import com.cydalix.util.CydalixQiNiuUtils;
import com.cydalix.vo.search.ProductBrandsReqVo;
import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class BrandService extends CommonService {

    @Autowired
    private BrandRepository brandRepository;
    
    @Autowired
    private CategoryService categoryService;
    
    @Autowired
    private CategoryRepository categoryRepository;
    
    /**
     * Both names must be non-blank; null, empty or whitespace-only values throw an unchecked
     * exception before anything reaches the repository.
     */
    public void save(BrandPo po) {
        if (StringUtils.isBlank(po.getName())){
            throw new CommonRuntimeException("中文名称不能为空");
        }
        if (StringUtils.isBlank(po.getNameEn())){
            throw new CommonRuntimeException("英文名称不能为空");
        }
        brandRepository.save(po);
    }

    /**
     * Deletion is a plain save of the given entity, so whatever status the caller set on it is
     * what gets persisted.
     */
    public void delete(BrandPo po) {
        brandRepository.save(po);
    }

    /**
     * A single page from offset 0 with size Integer.MAX_VALUE returns every normal-status brand in
     * one list, ordered by idx descending.
     */
    public List<BrandPo> findNormal() {
        return brandRepository.findByStatusOrderByIdxDesc(IStatus.STATUS_NORMAL, new PageRequest(0, Integer.MAX_VALUE));
    }

    /**
     * Same query and ordering, but the page bounds come from the caller's PageControl through the
     * inherited converter.
     */
    public List<BrandPo> findNormal(PageControl pc) {
        return brandRepository.findByStatusOrderByIdxDesc(IStatus.STATUS_NORMAL, pageControl2PageRequest(pc));
    }
    
    /**
     * Looks up by brand code, and an existing match returns its first element unchanged, ignoring
     * the name and category arguments. Otherwise the category is resolved or created first, and
     * the new brand is saved and flushed within the same transaction.
     */
    @Transactional
    public BrandPo syncBrandPoInfoMdm(String code,String name,String categoryCode, String categotyName){
    	List<BrandPo> brandPos = brandRepository.findByBrandCode(code);
    	if(CollectionUtils.isNotEmpty(brandPos)){
    		return brandPos.get(0);
    	}
    	CategoryPo categoryPo = categoryService.syncCategotyPoFromMdm(categoryCode, categotyName);
    	BrandPo brandPo = new BrandPo();
    	brandPo.setCategory(categoryPo);
    	brandPo.setCode(code);
    	brandPo.setDescription("主数据同步");
    	// New synced brands start with idx 0, status 1 and weight 1, and no English name is set.
    	brandPo.setIdx(0);
    	brandPo.setName(name);
    	brandPo.setStatus(1);
    	brandPo.setWeight(1);
    	return brandRepository.saveAndFlush(brandPo);
    }

    public List<BrandPo> findDeleted() {
        return brandRepository.findByStatusOrderByIdxDesc(IStatus.STATUS_DELETE, new PageRequest(0, Integer.MAX_VALUE));
    }

    public BrandPo get(Integer id) {
        return brandRepository.findOne(id);
    }
    
    /**
     * Filters the full normal list in memory instead of querying by category; brands without a
     * category are skipped.
     */
    public List<BrandPo> findNormalByCategory(int categoryId){
        List<BrandPo> brandPos = Lists.newArrayList();
        for (BrandPo brandPo : findNormal()){
            if (brandPo.getCategory() != null && brandPo.getCategory().getId() == categoryId){
                brandPos.add(brandPo);
            }
        }
        return brandPos;
    }

    /**
     * The int argument is treated as an external category code: 3 looks up msCode "3", and the
     * first matching category's own id is then used for the brand query. If nothing matches, an
     * empty list is returned.
     */
    public List<BrandVo> findBrandInfoByCategoryId(int categoryId) {
    	List<CategoryPo> categoryPos= this.categoryRepository.findByMsCode(String.valueOf(categoryId));
    	CategoryPo po =null;
    	if(CollectionUtils.isNotEmpty(categoryPos)){
    		po = categoryPos.get(0);
    	}
    	if(po == null){
    		return Lists.newArrayList();
    	}
    	List<BrandVo> brandVos = this.brandRepository.findBrandInfoByCategoryId(po.getId());
    	if(CollectionUtils.isNotEmpty(brandVos)){
    		String imgurl = null;
    		String arr[] = null;
    		for (BrandVo vo  : brandVos){
    			imgurl = vo.getLogo();
    			// A logo may hold several comma-separated keys, and only the first is kept and
    			// expanded; for example "a.png,b.png" becomes the product URL for a.png. Empty
    			// logos are left as they are.
    			if(org.apache.commons.lang.StringUtils.isNotEmpty(imgurl)){
    				arr = org.apache.commons.lang.StringUtils.split(imgurl, ",");
    				if(arr!=null && arr.length>0){
    					vo.setLogo(CydalixQiNiuUtils.getProductUrl(arr[0]));
    				}
    			}
    		}
    	}
        return brandVos;
    }
    
    public List<BrandPo> getByCategory(Integer categoryId) {
        return brandRepository.findByCategory_IdAndStatus(categoryId, IStatus.STATUS_NORMAL);
    }

	/**
	 * True when the repository's result for the Chinese or English name, with brandId passed
	 * along, is non-zero.
	 */
	public Boolean exists(String name, String nameEn,Integer brandId) {
		return this.brandRepository.findBrandByNameOrEn(name,nameEn,brandId) !=0;
	}

	/**
	 * Returns null, not an empty list, when the business id or the category id is missing; the
	 * repository is queried only when both are present.
	 */
	public List<BrandVo> listByBusinessIdAndCategoryId(ProductBrandsReqVo reqVo) throws CommonException {
		List<BrandVo> brandVos=null;
		if(reqVo.getBusinessId()!=null&&reqVo.getCategoryId()!=null)
			brandVos = this.brandRepository.findByBusinessIdAndCategoryId(reqVo.getBusinessId(),reqVo.getCategoryId());
		
		return brandVos;
	}
	
}
