/*
 * Runs the ximu apply search as two Criteria queries over the same filter: a count written into
 * the PageControl, then one page of records sorted by id descending. Spring Data picks this class
 * up by its Impl suffix and merges it into XiMuPaymentApplyRepository, so the class name must stay
 * as it is.
 */
package com.cydalix.dao.mysql.account;

import com.cydalix.bean.PageControl;
import com.cydalix.common.po.payment.XiMuPaymentApplyPo;
import com.cydalix.common.vo.ximu.XimuApplyQueryReqVo;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

/**
 * XiMuPaymentApplyDao 的实现
 */
public class XiMuPaymentApplyRepositoryImpl implements XiMuPaymentApplyDao {

    /**
     * JPA injects a container-managed EntityManager here; the class holds no other state.
     */
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public PageControl searchXimuApplies(XimuApplyQueryReqVo reqVo, PageControl pc) {
        // Each query needs its own Root, so the filter is built twice, once per root, rather than
        // shared.
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<Long> countQuery = cb.createQuery(Long.class);
        Root<XiMuPaymentApplyPo> countRoot = countQuery.from(XiMuPaymentApplyPo.class);
        countQuery.select(cb.count(countRoot)).where(where(reqVo, countRoot, cb));
        // The count is narrowed to int to fit PageControl, and it is set before the page is read.
        pc.setCount(entityManager.createQuery(countQuery).getSingleResult().intValue());

        CriteriaQuery<XiMuPaymentApplyPo> query = cb.createQuery(XiMuPaymentApplyPo.class);
        Root<XiMuPaymentApplyPo> root = query.from(XiMuPaymentApplyPo.class);
        // Newest first by id; the count query has no order, since ordering does not change a
        // count.
        query.select(root).where(where(reqVo, root, cb)).orderBy(cb.desc(root.get("id")));
        // Pages start at 1: page 3 with size 20 starts at offset 60 - 20 = 40; page 0 or below is
        // treated as page 1.
        int first = Math.max(pc.getCurrentPage() - 1, 0) * pc.getPageSize();
        pc.setList(entityManager.createQuery(query).setFirstResult(first).setMaxResults(pc.getPageSize()).getResultList());
        return pc;
    }

    /**
     * Builds the filter as an array so it can be passed to the varargs where(...). A null reqVo or
     * an empty city list yields no predicates, which matches every record.
     */
    private static Predicate[] where(XimuApplyQueryReqVo reqVo, Root<XiMuPaymentApplyPo> root, CriteriaBuilder cb) {
        List<Predicate> predicates = new ArrayList<>();
        if (reqVo != null && reqVo.getCityIds() != null && !reqVo.getCityIds().isEmpty()) {
            // Filters by the id of the city of the record's shop, so it relies on the shop to city
            // path in the entity mapping.
            predicates.add(root.get("shop").get("city").get("id").in(reqVo.getCityIds()));
        }
        return predicates.toArray(new Predicate[predicates.size()]);
    }
}
