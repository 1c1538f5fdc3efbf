/*
 * Declares the request and response calls made to the Ximu credit side. Each method takes one
 * request value object and returns a RespVo parameterised by the matching response type, so the
 * generic argument tells the caller which body to read. The calls fall into three groups. One
 * covers customer accreditation and the allowed balance. Another submits or cancels a list and
 * confirms receipt of goods or of loans. The last queries lists and return details, plans and
 * history. Every method declares CommonException, JSONParseException and XimuException, so each
 * caller has to handle all three.
 */
package com.cydalix.service.ximu;

import com.cydalix.exception.CommonException;
import com.cydalix.exception.XimuException;
import com.cydalix.exception.service.ximu.JSONParseException;
import com.cydalix.vo.ximu.iinterface.CancelListReqVo;
import com.cydalix.vo.ximu.iinterface.CancelListRespVo;
import com.cydalix.vo.ximu.iinterface.ConfirmReceiveLoansReqVo;
import com.cydalix.vo.ximu.iinterface.ConfirmReceiveLoansRespVo;
import com.cydalix.vo.ximu.iinterface.ConfirmReceiveProdReqVo;
import com.cydalix.vo.ximu.iinterface.ConfirmReceiveProdRespVo;
import com.cydalix.vo.ximu.iinterface.QueryAllowBalReqVo;
import com.cydalix.vo.ximu.iinterface.QueryAllowBalRespVo;
import com.cydalix.vo.ximu.iinterface.QueryListReqVo;
import com.cydalix.vo.ximu.iinterface.QueryListRespVo;
import com.cydalix.vo.ximu.iinterface.QueryReturnBalHistoryReqVo;
import com.cydalix.vo.ximu.iinterface.QueryReturnBalHistoryRespVo;
import com.cydalix.vo.ximu.iinterface.QueryReturnBalPlanReqVo;
import com.cydalix.vo.ximu.iinterface.QueryReturnBalPlanRespVo;
import com.cydalix.vo.ximu.iinterface.QueryReturnDetailReqVo;
import com.cydalix.vo.ximu.iinterface.QueryReturnDetailRespVo;
import com.cydalix.vo.ximu.iinterface.RespVo;
import com.cydalix.vo.ximu.iinterface.SubmitCustAccrReqVo;
import com.cydalix.vo.ximu.iinterface.SubmitCustAccrRespVo;
import com.cydalix.vo.ximu.iinterface.SubmitListReqVo;
import com.cydalix.vo.ximu.iinterface.SubmitListRespVo;

public interface IXimuBridgeService {

    /**
     * Only these first two methods name their argument reqVo; the rest use vo, with no difference
     * in the contract.
     */
    RespVo<SubmitCustAccrRespVo> submitCustAccr(SubmitCustAccrReqVo reqVo) throws CommonException, JSONParseException,
            XimuException;

    RespVo<QueryAllowBalRespVo> queryAllowBal(QueryAllowBalReqVo reqVo) throws CommonException, JSONParseException,
            XimuException;

    /**
     * submitList and cancelList form a pair on the same list, with matching request and response
     * types on each side.
     */
    RespVo<SubmitListRespVo> submitList(SubmitListReqVo reqVo) throws CommonException, JSONParseException,
            XimuException;

    RespVo<CancelListRespVo> cancelList(CancelListReqVo vo) throws CommonException, JSONParseException,
            XimuException;

    /**
     * The two confirmations are separate calls, one for receipt of the products and one for
     * receipt of the loan funds.
     */
    RespVo<ConfirmReceiveProdRespVo> confirmReceiveProd(ConfirmReceiveProdReqVo vo) throws CommonException,
            JSONParseException, XimuException;

    RespVo<ConfirmReceiveLoansRespVo> confirmReceiveLoans(ConfirmReceiveLoansReqVo vo) throws CommonException,
            JSONParseException, XimuException;

    /**
     * The four query methods return only data and share the same three declared exceptions as the
     * submitting calls.
     */
    RespVo<QueryListRespVo> queryList(QueryListReqVo vo) throws CommonException, JSONParseException, XimuException;

    RespVo<QueryReturnDetailRespVo> queryReturnDetail(QueryReturnDetailReqVo vo) throws CommonException,
            JSONParseException, XimuException;

    RespVo<QueryReturnBalPlanRespVo> queryReturnBalPlan(QueryReturnBalPlanReqVo vo) throws CommonException,
            JSONParseException, XimuException;

    RespVo<QueryReturnBalHistoryRespVo> queryReturnBalHistory(QueryReturnBalHistoryReqVo vo) throws CommonException,
            JSONParseException, XimuException;
}
