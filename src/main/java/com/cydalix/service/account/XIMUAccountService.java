/*
 * Declares the operations for merchant account applications and SMP accounts. Application methods
 * create, update and complete a XiMuPaymentApplyPo, record results received as CustAccrPo, and
 * look applications up by user, id or status. Per-user steps then audit a pre-application with a
 * status and a remark, and push its files. SMP account methods cover single and bulk creation,
 * login by name and password, paged listing, and updates to a whole account or only its terminal
 * name.
 */
package com.cydalix.service.account;

import com.cydalix.bean.PageControl;
import com.cydalix.common.page.DataTablesGrid;
import com.cydalix.common.po.payment.PaymentApplyStatus;
import com.cydalix.common.po.payment.XiMuPaymentApplyPo;
import com.cydalix.common.po.user.SmpAccountPo;
import com.cydalix.common.po.ximu.CustAccrPo;
import com.cydalix.common.vo.search.SmpAccountReqVo;
import com.cydalix.common.vo.ximu.XimuApplyQueryReqVo;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.XimuException;
import com.cydalix.exception.service.ximu.JSONParseException;
import com.cydalix.vo.account.SmpAccountVo;

import java.util.List;

/**
 * 商户户头相关Service
 */
public interface XIMUAccountService {

    void apply(XiMuPaymentApplyPo paymentApply);

    XiMuPaymentApplyPo  findByUserId(Long userId) throws Exception;

    void update(XiMuPaymentApplyPo paymentApply);

    void completePhotoes(XiMuPaymentApplyPo paymentApply) throws Exception;

    /**
     * 更新申请结果
     */
    void updateApplyResult(CustAccrPo result);


    /**
     * 判断用户是否在户头服务范围内。
     * @param userId 用户id
     * @return true: 在户头服务范围内，false: 不在户头服务范围内。
     */
    boolean isSupport(Long userId);

    XiMuPaymentApplyPo findById(long id);

    List<XiMuPaymentApplyPo> findByPaymentApplyStatus(PaymentApplyStatus status);

    /**
     * Filters on two status fields at once: the main application status and the pre-application
     * status.
     */
    List<XiMuPaymentApplyPo> findByPaymentApplyStatusAndPreApplyStatus(PaymentApplyStatus paymentApplyStatus, PaymentApplyStatus preApplyStatus);

    /**
     * 检查申请是否可用
     */
    boolean isApplyAvailable(Long userId) throws CommonException;

    /**
     * Sets the audit outcome for a user's pre-application. The status argument is the result and
     * the remark is its note; three exception types are declared.
     */
    void auditPreApply(Long userId, PaymentApplyStatus status, String remark) throws CommonException, XimuException, JSONParseException;

    void pushApplyFiles(Long userId) throws CommonException;

    /**
     * Takes the query criteria together with the paging state and returns a PageControl.
     */
    PageControl searchXimuApplies(XimuApplyQueryReqVo queryReq, PageControl pageControl);
	
	/**
     *创建单个SMP帐号
     */
    void addSmpAccount(SmpAccountVo smpAccount) throws CommonException;

    /**
     * 创建大批量的SMP帐号
     */
    void addSmpAccounts(List<SmpAccountVo> smpAccount) throws CommonException;

    /**
     * Takes the login name and the password and returns the matching account as a view object;
     * CommonException is declared.
     */
    SmpAccountVo smpLogin(String loginName, String password) throws CommonException;

    List<SmpAccountVo> findSmpAccByPage(SmpAccountReqVo reqVo, PageControl pageControl);

    void updateSmpAccount(SmpAccountPo smpAccount) throws CommonException;

    /**
     * 更新SMP帐号的TerminalName字段
     */
    void updateSmpAccountTerminalName(String accountId, String terminalName);

    void updateInfoTest();

    /**
     * Returns a DataTables grid, where the other paged SMP query returns a plain list.
     */
    DataTablesGrid<SmpAccountVo> findAccountListPage(SmpAccountVo query, PageControl pageControl);
}
