/*
 * Runs the paged account search as two criteria queries over the same filters: a count for the
 * total, then the rows for one page. The rows are sorted by the pageable's sort or by id
 * descending. Each query gets its filters from where, which builds a fresh predicate array for the
 * root it is given.
 */
package com.cydalix.dao.mysql.account;

import com.cydalix.common.po.user.SmpAccountPo;
import com.cydalix.common.vo.search.SmpAccountReqVo;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageImpl;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.query.QueryUtils;

/**
 * SmpAccountDao 的实现
 */
public class SmpAccountRepositoryImpl implements SmpAccountDao {

    /**
     * Injected by the container and used by both queries of a search.
     */
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public Page<SmpAccountPo> findSmpAccByPage(SmpAccountReqVo reqVo, Pageable pageable) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<Long> countQuery = cb.createQuery(Long.class);
        Root<SmpAccountPo> countRoot = countQuery.from(SmpAccountPo.class);
        // Predicates belong to one query's root, so where is called again for the row query
        // instead of reusing this array.
        countQuery.select(cb.count(countRoot)).where(where(reqVo, countRoot, cb));
        long total = entityManager.createQuery(countQuery).getSingleResult();

        CriteriaQuery<SmpAccountPo> query = cb.createQuery(SmpAccountPo.class);
        Root<SmpAccountPo> root = query.from(SmpAccountPo.class);
        query.select(root).where(where(reqVo, root, cb));
        // The id-descending default applies only when getSort() returns null.
        if (pageable.getSort() != null) {
            query.orderBy(QueryUtils.toOrders(pageable.getSort(), root, cb));
        } else {
            query.orderBy(cb.desc(root.get("id")));
        }
        // Paging is zero-based: page 2 with size 20 gives offset 40 and returns rows 41 to 60 of
        // the ordered result.
        List<SmpAccountPo> content = entityManager.createQuery(query).setFirstResult(pageable.getOffset())
                .setMaxResults(pageable.getPageSize()).getResultList();
        // The total comes from the count query, so with 45 matches and a page size of 20 the page
        // reports 3 pages.
        return new PageImpl<>(content, pageable, total);
    }

    private static Predicate[] where(SmpAccountReqVo reqVo, Root<SmpAccountPo> root, CriteriaBuilder cb) {
        List<Predicate> predicates = new ArrayList<>();
        // A null request adds no predicates, and an empty array leaves both queries unrestricted;
        // when there are several predicates, they are combined with AND.
        if (reqVo != null) {
            like(predicates, cb, root, "smpName", reqVo.getSmpName());
            like(predicates, cb, root, "smpAccount", reqVo.getSmpAccount());
            like(predicates, cb, root, "phone", reqVo.getPhone());
        }
        return predicates.toArray(new Predicate[predicates.size()]);
    }

    private static void like(List<Predicate> predicates, CriteriaBuilder cb, Root<SmpAccountPo> root, String field, String value) {
        // Null and empty values are skipped; any other value becomes a contains match, so "138" is
        // searched as "%138%".
        if (StringUtils.isNotEmpty(value)) {
            predicates.add(cb.like(root.<String>get(field), "%" + value + "%"));
        }
    }
}
