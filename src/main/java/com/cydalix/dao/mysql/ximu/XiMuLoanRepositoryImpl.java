/*
 * Runs a count query and a page query built from the same optional filters, and wraps both results
 * in a PageImpl.
 */
package com.cydalix.dao.mysql.ximu;

import com.cydalix.common.po.ximu.XiMuLoanPo;
import com.cydalix.common.vo.ximu.XimuQueryReqVo;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.query.QueryUtils;

/**
 * XiMuLoanDao 的实现
 */
public class XiMuLoanRepositoryImpl implements XiMuLoanDao {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public Page<XiMuLoanPo> searchXiMuLoans(XimuQueryReqVo reqVo, Pageable pageable) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        // Each CriteriaQuery gets its own Root, and where() is called once per root, because a
        // predicate refers to the root it was built from.
        CriteriaQuery<Long> countQuery = cb.createQuery(Long.class);
        Root<XiMuLoanPo> countRoot = countQuery.from(XiMuLoanPo.class);
        countQuery.select(cb.count(countRoot)).where(where(reqVo, countRoot, cb));
        long total = entityManager.createQuery(countQuery).getSingleResult();

        CriteriaQuery<XiMuLoanPo> query = cb.createQuery(XiMuLoanPo.class);
        Root<XiMuLoanPo> root = query.from(XiMuLoanPo.class);
        query.select(root).where(where(reqVo, root, cb));
        // Sort properties are resolved against the root; when getSort() returns null, the page
        // falls back to id descending, newest ids first.
        if (pageable.getSort() != null) {
            query.orderBy(QueryUtils.toOrders(pageable.getSort(), root, cb));
        } else {
            query.orderBy(cb.desc(root.get("id")));
        }
        // The offset comes from the Pageable: page 2 of size 20 skips 40 rows and reads at most
        // 20. With a total of 45, PageImpl reports 3 pages.
        List<XiMuLoanPo> content = entityManager.createQuery(query).setFirstResult(pageable.getOffset())
                .setMaxResults(pageable.getPageSize()).getResultList();
        return new PageImpl<>(content, pageable, total);
    }

    private static Predicate[] where(XimuQueryReqVo reqVo, Root<XiMuLoanPo> root, CriteriaBuilder cb) {
        List<Predicate> predicates = new ArrayList<>();
        // A null reqVo or a null field adds no predicate, and with no predicates both queries
        // cover every loan.
        if (reqVo != null && reqVo.getShopId() != null) {
            predicates.add(cb.equal(root.get("shopId"), reqVo.getShopId()));
        }
        if (reqVo != null && reqVo.getStatus() != null) {
            predicates.add(cb.equal(root.get("status"), reqVo.getStatus()));
        }
        return predicates.toArray(new Predicate[predicates.size()]);
    }
}
