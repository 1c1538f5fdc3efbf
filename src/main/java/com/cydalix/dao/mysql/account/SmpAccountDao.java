/*
 * Declares the paged, filtered account search that SmpAccountRepository inherits and
 * SmpAccountRepositoryImpl implements with JPA criteria queries.
 */
package com.cydalix.dao.mysql.account;

import com.cydalix.common.po.user.SmpAccountPo;
import com.cydalix.common.vo.search.SmpAccountReqVo;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface SmpAccountDao {

    /**
     * 按终端名称、账号、电话(包含即可, 为空不限)分页查询, 未指定排序时按id倒序
     */
    Page<SmpAccountPo> findSmpAccByPage(SmpAccountReqVo reqVo, Pageable pageable);
}
