/*
 * Gives Spring Data access to companies, with lookups by status and by the city a company covers.
 */
package com.cydalix.dao.mysql.company;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.organization.CompanyPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface CompanyRepository extends JpaRepository<CompanyPo, Long> {

    /**
     * Status must equal the argument exactly.
     */
    List<CompanyPo> findByStatus(CommonStatus status);

    /**
     * 负责该城市的公司.
     */
    @Query("select c from CompanyPo c join c.cities city where city.id = :cityId")
    List<CompanyPo> findByCityId(@Param("cityId") Integer cityId);
}
