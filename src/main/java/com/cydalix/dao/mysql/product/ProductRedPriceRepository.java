/*
 * Spring Data JPA repository for red line prices keyed by area code and product code. Besides an
 * id lookup for an area and product pair and a bulk price update, its default methods save a list
 * and build a filtered list. A Specification collects optional exact and contains filters, results
 * come newest id first, and each entity is copied into a RedPriceVo.
 */
package com.cydalix.dao.mysql.product;

import java.util.Collection;
import java.util.List;

import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;
import com.cydalix.common.po.price.RedPricePo;
import com.cydalix.common.vo.price.RedPriceVo;
import java.util.ArrayList;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

/**
 * 红线价
 */
public interface ProductRedPriceRepository extends JpaRepository<RedPricePo, Long>, JpaSpecificationExecutor<RedPricePo> {

    /**
     * Single result; null when the pair has no row.
     */
    @Query("select r.id from RedPricePo r where r.areaCode = ?1 and r.productCode = ?2")
    Long getIdByAreaCodeAndProduct(String areaCode, String productCode);

    /**
     * Bulk update of redPrice for one id. It returns the rows changed, and a RedPricePo already in
     * the persistence context keeps its old price.
     */
    @Modifying
    @Transactional
    @Query("update RedPricePo r set r.redPrice = ?2 where r.id = ?1")
    int updateByRedPriceById(Long id, Long redPrice);

    @Transactional
    default List<RedPricePo> batchSave(List<RedPricePo> pos) {
        // Delegates to the inherited save(Iterable) and returns the saved entities; an empty list
        // writes nothing.
        return save(pos);
    }

    /** 按区域、商品编码与名称(包含)筛选的红线价 */
    default List<RedPriceVo> findRedPriceList(final RedPriceVo vo) {
        List<RedPriceVo> vos = new ArrayList<RedPriceVo>();
        for (RedPricePo po : findAll(new Specification<RedPricePo>() {
            @Override
            public Predicate toPredicate(Root<RedPricePo> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                // Blank filters are skipped. When none are left the method returns null, which
                // Spring Data treats as no where clause, so every red price is listed.
                List<Predicate> predicates = new ArrayList<Predicate>();
                if (vo != null && StringUtils.isNotBlank(vo.getAreaCode())) {
                    predicates.add(cb.equal(root.get("areaCode"), vo.getAreaCode()));
                }
                if (vo != null && StringUtils.isNotBlank(vo.getProductCode())) {
                    predicates.add(cb.equal(root.get("productCode"), vo.getProductCode()));
                }
                if (vo != null && StringUtils.isNotBlank(vo.getProductName())) {
                    // Contains match: "abc" becomes "%abc%", and surrounding spaces are kept
                    // because nothing trims the input.
                    predicates.add(cb.like(root.<String>get("productName"), "%" + vo.getProductName() + "%"));
                }
                return predicates.isEmpty() ? null : cb.and(predicates.toArray(new Predicate[predicates.size()]));
            }
        }, new Sort(Sort.Direction.DESC, "id"))) {
            vos.add(toRedPriceVo(po));
        }
        return vos;
    }

    /**
     * Copies field by field with no null check on po; view fields not set here stay unset.
     */
    default RedPriceVo toRedPriceVo(RedPricePo po) {
        RedPriceVo vo = new RedPriceVo();
        vo.setId(po.getId());
        vo.setAreaCode(po.getAreaCode());
        vo.setAreaName(po.getAreaName());
        vo.setProductCode(po.getProductCode());
        vo.setProductName(po.getProductName());
        vo.setSpecification(po.getSpecification());
        vo.setRedPrice(po.getRedPrice());
        vo.setCreateBy(po.getCreateBy());
        vo.setCreateByName(po.getCreateByName());
        vo.setCreateDate(po.getCreateDate());
        vo.setUpdateBy(po.getUpdateBy());
        vo.setUpdateByName(po.getUpdateByName());
        vo.setUpdateDate(po.getUpdateDate());
        return vo;
    }
}
