/*
 * Stand-in for the MSP budget RPC client library (com.chinayanghe.msp.budget), which no registry serves.
 * Own code: only what this project calls. The bean answering it is BudgetRpcServiceStandIn.
 */
package com.chinayanghe.msp.budget.rpc;

import com.chinayanghe.msp.budget.vo.budgettype.out.BudgetTypeOutVo;
import com.chinayanghe.msp.budget.vo.out.BizResponseJson;

import java.util.List;

/**
 * 预算服务(RPC)
 */
public interface BudgetRpcService {

    /** 全部可用的预算类型 */
    BizResponseJson<List<BudgetTypeOutVo>> findBudgetType();
}
