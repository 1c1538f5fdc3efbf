/*
 * Declares the loan-side operations for orders paid with Ximu credit. One set of methods reads a
 * shop's allowed credit balance, directly or through a cached variant. Another submits a loan
 * record for a sale order, using that balance response, or cancels one. The rest store, look up,
 * search with paging and change the status of XiMuLoanPo records, and list record strings for one
 * shop or many.
 */
package com.cydalix.service.ximu;

import com.cydalix.bean.PageControl;
import com.cydalix.common.model.order.ICreateXimuOrderReqVo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.payment.XiMuPaymentApplyPo;
import com.cydalix.common.po.ximu.XiMuLoanPo;
import com.cydalix.common.vo.ximu.XimuQueryReqVo;
import com.cydalix.exception.CommonException;
import com.cydalix.vo.ximu.constants.XiMuLoanStatus;
import com.cydalix.vo.ximu.iinterface.QueryAllowBalRespVo;

import java.util.Collection;
import java.util.List;

public interface XimuLoanService {

    /**
     * Takes a shop id while the uncached variant takes an agency id; the implementation decides
     * how the two relate.
     */
    QueryAllowBalRespVo queryAllowBalWithCached(Long shopId) throws CommonException;

    /**
     * 返回，西幕授权代码
     * @return 授权code
     */
    String getXimuAgreeCode();


    QueryAllowBalRespVo queryAllowBal(Long agencyId) throws CommonException;

    /**
     * 取消西幕放贷信息
     * 如果接口成功，则取消订单。如果接口失败，不取消本地订单
     *
     * @param po 西幕放贷信息 数据库持久层对象
     * @return 取消成功[true]，否则[false]
     */
    boolean cancelList(XiMuLoanPo po) throws CommonException;

    /**
     * 提交西幕放贷信息
     *
     * @param saleOrderpo                 销售单 数据库持久层对象
     * @param iCreateXimuOrderReqVo             放贷订单对象
     * @param queryAllowBalRespVo 放贷用户授信额度对象
     * @return
     */
    XiMuLoanPo submitList(OrderPo saleOrderpo, ICreateXimuOrderReqVo iCreateXimuOrderReqVo,
                          QueryAllowBalRespVo queryAllowBalRespVo) throws CommonException;

    XiMuLoanPo savaXimu(XiMuLoanPo xiMuLoanPo);

    XiMuLoanPo findOne(Long id);

    /**
     * 按照订单id搜索贷款
     * @param orderId
     * @return
     */
    XiMuLoanPo findByOrderId(Long orderId);

    XiMuLoanPo findByXmListCode(String xmListCode);

    List<String> findXiMuLoanRecordsByShopId(Long agentShopiId);

    XiMuPaymentApplyPo findXimuPaymentPoByShopId(Long agentShopiId);


    /**
     * 按照自定义条件搜索
     */
    List<XiMuLoanPo> searchXimuLoan(XimuQueryReqVo queryReqVo, PageControl pageControl);

    /**
     * Records the operator id with the status change and returns a Boolean result.
     */
    Boolean updateXimuLoanPoStatusByXiMuLoanPoId(Long id, XiMuLoanStatus status,Long operatorId);

    /**
     * Collection overload of the single-shop lookup above, for a set of child shop ids.
     */
    List<String> findXiMuLoanRecordsByShopId(Collection<Long> childShopIds);
}
