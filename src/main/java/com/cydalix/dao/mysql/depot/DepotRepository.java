/*
 * Gives Spring Data access to depots, keyed by String: derived finders, a JPQL query by audit
 * status, a bulk move of depots to a company, and a paged search. The two default methods wrap
 * inherited machinery. One checks its city list before it calls the bulk update. The other passes
 * an anonymous Specification to findAll from JpaSpecificationExecutor, together with the caller's
 * Pageable.
 */
package com.cydalix.dao.mysql.depot;

import com.cydalix.common.po.CommonAuditStatus;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.organization.CompanyPo;
import com.cydalix.common.vo.depot.DepotQueryReqVo;

import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

/**
 * Adds JpaSpecificationExecutor so that searchDepots can call findAll(Specification, Pageable).
 */
public interface DepotRepository extends JpaRepository<DepotPo, String>, JpaSpecificationExecutor<DepotPo> {

    List<DepotPo> findByDepotType(DepotType depotType);

    /**
     * Single result: null when no depot has the code, and an exception when more than one does.
     */
    DepotPo findByMcuCode(String mcuCode);

    List<DepotPo> findByName(String name);

    List<DepotPo> findByAreaNo(String areaNo);

    List<DepotPo> findByDistrictId(Integer districtId);

    /**
     * Matches by the company entity, which comes down to its id.
     */
    List<DepotPo> findByCompany(CompanyPo company);

    /**
     * All three must match exactly; a null argument becomes an is-null test.
     */
    List<DepotPo> findByCompanyAndDepotTypeAndEnableStatus(CompanyPo company, DepotType depotType, CommonStatus enableStatus);

    List<DepotPo> findByDepotTypeAndEnableStatus(DepotType depotType, CommonStatus enableStatus);

    /**
     * Despite its name, the query returns depots with whatever audit status is passed in.
     */
    @Query("select d from DepotPo d where d.auditStatus = :status")
    List<DepotPo> findUnAuditDepots(@Param("status") CommonAuditStatus status);

    /**
     * 把这些城市里给定类型的门店划归公司; 没有城市时不改.
     */
    default int changeDepotCompanyByCities(Long companyId, List<Integer> cityIds, List<DepotType> depotTypes) {
        // A null or empty city list returns 0 without touching the database.
        if (cityIds == null || cityIds.isEmpty()) {
            return 0;
        }
        return changeDepotCompanyInCities(companyId, cityIds, depotTypes);
    }

    /**
     * A bulk JPQL update: it sets each matching depot's company to the company with that id and
     * returns the number of rows changed. Depots already loaded in the persistence context keep
     * their old company.
     */
    @Modifying
    @Transactional
    @Query("update DepotPo d set d.company = (select c from CompanyPo c where c.id = :companyId)"
            + " where d.city.id in :cityIds and d.depotType in :depotTypes")
    int changeDepotCompanyInCities(@Param("companyId") Long companyId, @Param("cityIds") List<Integer> cityIds,
                                   @Param("depotTypes") List<DepotType> depotTypes);

    /**
     * 按城市(为空不限)与名称(模糊, 为空不限)分页查询门店.
     */
    default Page<DepotPo> searchDepots(final DepotQueryReqVo reqVo, Pageable pageable) {
        // The Specification reads reqVo when findAll builds the query, which is why the parameter
        // is final.
        return findAll(new Specification<DepotPo>() {
            @Override
            public Predicate toPredicate(Root<DepotPo> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                // The empty conjunction is always true, so with no filters every depot matches.
                Predicate predicate = cb.conjunction();
                if (reqVo.getCityIds() != null && !reqVo.getCityIds().isEmpty()) {
                    predicate = cb.and(predicate, root.get("city").get("id").in(reqVo.getCityIds()));
                }
                if (StringUtils.isNotBlank(reqVo.getName())) {
                    // The trimmed name is wrapped in % for a substring match, so " north " matches
                    // any name containing "north".
                    predicate = cb.and(predicate, cb.like(root.<String>get("name"), "%" + reqVo.getName().trim() + "%"));
                }
                return predicate;
            }
        }, pageable);
    }
}
