/*
 * Maintains product categories in MySQL and mirrors them to Redis, alongside a few in-memory
 * helpers. A save writes the repository, publishes a category cache-change message, then stores a
 * converted copy in Redis, in that order. At startup an empty category table is seeded with five
 * fixed categories through that same save path, so the cache message and Redis are covered too.
 * Master-data sync finds or creates categories by their trimmed msCode.
 */
package com.cydalix.service.product;

import com.cydalix.common.mo.cache.CacheChangeMessageType;
import com.cydalix.common.model.IStatus;
import com.cydalix.common.po.product.CategoryPo;
import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.product.ProductCategory;
import com.cydalix.common.transformer.product.CategoryPoToCategoryRo;
import com.cydalix.dao.mysql.product.CategoryRepository;
import com.cydalix.dao.redis.product.CategoryRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CategoryService extends CommonService {
    @Autowired
    private CategoryRepository categoryRepository;
    @Autowired
    private CategoryRedisDao categoryRedisDao;

    /**
     * Groups depot products by their product's category id, dropping entries that have no product
     * or no category. For example, items in categories 2, 5 and 2 give 2 mapped to the first and
     * third items and 5 mapped to the second. The map is a HashMap, so key order is not preserved.
     */
    public Map<Integer, List<DepotProductPo>> divideDepotProductPosByCategory(List<DepotProductPo> depotProductPos){
        Map<Integer, List<DepotProductPo>> categoryIdToDepotProductPos = Maps.newHashMap();
        for (DepotProductPo depotProductPo : depotProductPos){
            if (depotProductPo.getProduct() == null || depotProductPo.getProduct().getCategory() == null){
                continue;
            }
            Integer categoryId = depotProductPo.getProduct().getCategory().getId();
            if (categoryIdToDepotProductPos.containsKey(categoryId)){
                List<DepotProductPo> existDepotProductPos =  categoryIdToDepotProductPos.get(categoryId);
                existDepotProductPos.add(depotProductPo);
                categoryIdToDepotProductPos.put(categoryId, existDepotProductPos);
            } else {
                List<DepotProductPo> newDepotProductPos = new ArrayList<>();
                newDepotProductPos.add(depotProductPo);
                categoryIdToDepotProductPos.put(categoryId, newDepotProductPos);
            }
        }
        return categoryIdToDepotProductPos;
    }

    /**
     * The Redis copy is converted from the argument po, not from the returned savedCategoryPo, and
     * it is written only after the cache-change message has been sent.
     */
    public CategoryPo save(CategoryPo po) throws CommonException {
        CategoryPo savedCategoryPo = categoryRepository.save(po);
        sendCacheChangeMessage(CacheChangeMessageType.CATEGORY);
        categoryRedisDao.save(new CategoryPoToCategoryRo().apply(po));
        return savedCategoryPo;
    }

    public List<CategoryPo> findAll() {
        return categoryRepository.findAll();
    }

    public List<CategoryPo> findNormal() {
        return categoryRepository.findByStatus(IStatus.STATUS_NORMAL);
    }

    /**
     * An existing category with the code is returned as is, and its name is not updated. A new one
     * is created at level 1 with idx 0, status 1 and weight 1, and flushed inside the transaction
     * so brand sync can attach it right away.
     */
    @Transactional
	public CategoryPo syncCategotyPoFromMdm(String code, String name) {
		// The lookup uses the trimmed code, and a new category stores the trimmed code as
		// well.
		List<CategoryPo> categoryPos = categoryRepository.findByMsCode(StringUtils.trim(code));
		if (CollectionUtils.isNotEmpty(categoryPos)) {
			return categoryPos.get(0);
		}
		CategoryPo categoryPo = new CategoryPo();
		categoryPo.setDescription("主数据同步");
		categoryPo.setIdx(0);
		categoryPo.setLevel(1);
		categoryPo.setMsCode(StringUtils.trim(code));
		categoryPo.setName(name);
		categoryPo.setStatus(1);
		categoryPo.setWeight(1);
		return categoryRepository.saveAndFlush(categoryPo);
	}

    /**
     * Runs once after injection. Seeding happens only when findAll returns null or empty, so
     * restarts with existing data don't add the five defaults again.
     */
    @PostConstruct
    public void init() throws CommonException {
        List<CategoryPo> categories = findAll();
        if (categories == null || categories.isEmpty()) {
            save(new CategoryPo(1, "白酒", 1));
            save(new CategoryPo(2, "红酒", 2));
            save(new CategoryPo(3, "洋酒", 3));
            save(new CategoryPo(4, "啤酒", 4));
            save(new CategoryPo(5, "其他", 5));
        }
    }

	/**
	 * Builds transient categories from the ProductCategory enum without touching the database.
	 * Each enum value string is used both as msCode and, parsed as an integer, as id, so a
	 * non-numeric value makes Integer.valueOf throw NumberFormatException.
	 */
	public List<CategoryPo> findYhCategory() {
		List<CategoryPo> categoryPos = Lists.newArrayList();
		for (ProductCategory category  : ProductCategory.values()){
			CategoryPo po = new CategoryPo();
			po.setName(category.getDescription());
			po.setMsCode(category.getValue());
			po.setChildren(Lists.<CategoryPo>newArrayList());
			po.setId(Integer.valueOf(category.getValue()));
			po.setLevel(1);
			po.setStatus(1);
			po.setWeight(1);
			categoryPos.add(po);
		}
		return categoryPos;
	}

    public CategoryPo get(Integer id){
        return categoryRepository.findOne(id);
    }
    public List<CategoryPo> findByFlavor(){
        return categoryRepository.findByFlavor();
    }

    /**
     * Returns the repository's Integer result directly; the name-and-id variant lets the query
     * take the given id into account.
     */
    public Integer isExistNameAndId(String name, Integer id) {
        return categoryRepository.isExistNameAndId(name,id);
    }

    public Integer isExistName(String name) {
        return categoryRepository.isExistName(name);
    }
}
