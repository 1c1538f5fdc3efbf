/*
 * Contract for the custom paged search over XiMuLoanPo, implemented by XiMuLoanRepositoryImpl and
 * mixed into XiMuLoanRepository.
 */
package com.cydalix.dao.mysql.ximu;

import com.cydalix.common.po.ximu.XiMuLoanPo;
import com.cydalix.common.vo.ximu.XimuQueryReqVo;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface XiMuLoanDao {

    /**
     * 按条件分页查询贷款记录, 未指定排序时按id倒序
     */
    Page<XiMuLoanPo> searchXiMuLoans(XimuQueryReqVo reqVo, Pageable pageable);
}
