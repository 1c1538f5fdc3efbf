/*
 * Gives JPA access to SmpAccountPo. Spring Data derives the finders from their names, runs the
 * annotated JPQL, and routes findSmpAccByPage to SmpAccountRepositoryImpl by its Impl suffix.
 */
package com.cydalix.dao.mysql.account;

import com.cydalix.common.po.user.SmpAccountPo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface SmpAccountRepository extends JpaRepository<SmpAccountPo, Long>, JpaSpecificationExecutor<SmpAccountPo>,
        SmpAccountDao {

    @Query("select s from SmpAccountPo s where s.phone = :phone and s.smpCode = :smpCode")
    List<SmpAccountPo> findByPhoneAndCode(@Param("phone") String phone, @Param("smpCode") String smpCode);

    /**
     * Both derived finders match exactly and return every matching row, which may be none or
     * several.
     */
    List<SmpAccountPo> findByPhone(String phone);

    List<SmpAccountPo> findBySmpAccount(String smpAccount);

    /**
     * Returns a list, which is empty when no row has the id.
     */
    List<SmpAccountPo> getSmpAccountById(Long id);

    /**
     * Loads every id in the table with no paging.
     */
    @Query("select s.id from SmpAccountPo s")
    List<Long> findAllIds();

    /**
     * 按终端编码更新终端名称
     */
    @Modifying
    @Transactional
    @Query("update SmpAccountPo s set s.smpName = :smpName where s.smpCode = :smpCode")
    int updateSmpAccountName(@Param("smpCode") String smpCode, @Param("smpName") String smpName);
}
