/*
 * Declares the custom paged search for ximu apply records that XiMuPaymentApplyRepository adds to
 * its generated queries; XiMuPaymentApplyRepositoryImpl implements it.
 */
package com.cydalix.dao.mysql.account;

import com.cydalix.bean.PageControl;
import com.cydalix.common.vo.ximu.XimuApplyQueryReqVo;

public interface XiMuPaymentApplyDao {

    /**
     * 按条件分页查询徙木申请记录(新的在前), 结果与总数写入并返回pageControl
     */
    PageControl searchXimuApplies(XimuApplyQueryReqVo reqVo, PageControl pageControl);
}
