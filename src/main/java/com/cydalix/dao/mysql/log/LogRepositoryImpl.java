/*
 * Runs the log search behind LogRepository with the JPA Criteria API. Spring Data finds this class
 * by its Impl suffix and sends findLogs here. Each filled search field adds one predicate, and all
 * predicates are joined with AND.
 */
package com.cydalix.dao.mysql.log;

import com.cydalix.common.po.log.LogPo;
import com.cydalix.common.vo.log.LogSearchVo;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;

public class LogRepositoryImpl implements LogDao {

    /**
     * Injected by the container as a proxy bound to the current transaction.
     */
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public List<LogPo> findLogs(LogSearchVo vo) {
        CriteriaBuilder cb = entityManager.getCriteriaBuilder();
        CriteriaQuery<LogPo> query = cb.createQuery(LogPo.class);
        Root<LogPo> root = query.from(LogPo.class);
        List<Predicate> predicates = new ArrayList<>();
        // A null search object leaves the predicate list empty, so every log is returned.
        if (vo != null) {
            if (StringUtils.isNotBlank(vo.getUsername())) {
                predicates.add(cb.equal(root.get("username"), vo.getUsername()));
            }
            if (StringUtils.isNotBlank(vo.getOperation())) {
                // Substring match: operation "login" becomes the pattern "%login%", and any % or _
                // in the input also acts as a wildcard.
                predicates.add(cb.like(root.<String>get("operation"), "%" + vo.getOperation() + "%"));
            }
            if (vo.getStartTime() != null) {
                // Both time bounds are inclusive.
                predicates.add(cb.greaterThanOrEqualTo(root.<java.util.Date>get("createTime"), vo.getStartTime()));
            }
            if (vo.getEndTime() != null) {
                predicates.add(cb.lessThanOrEqualTo(root.<java.util.Date>get("createTime"), vo.getEndTime()));
            }
        }
        // An empty array produces a query with no WHERE clause.
        query.where(predicates.toArray(new Predicate[predicates.size()]));
        query.orderBy(cb.desc(root.get("createTime")));
        return entityManager.createQuery(query).getResultList();
    }
}
