/*
 * Stand-in bean for the remote MSP budget service: it answers from the budget types it holds
 * instead of calling the RPC server. Not part of the real client library.
 */
package com.chinayanghe.msp.budget.rpc;

import com.chinayanghe.msp.budget.vo.budgettype.out.BudgetTypeOutVo;
import com.chinayanghe.msp.budget.vo.out.BizResponseJson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Service;

@Service
public class BudgetRpcServiceStandIn implements BudgetRpcService {

    private final List<BudgetTypeOutVo> budgetTypes = new CopyOnWriteArrayList<>();

    @Override
    public BizResponseJson<List<BudgetTypeOutVo>> findBudgetType() {
        return new BizResponseJson<List<BudgetTypeOutVo>>(new ArrayList<>(budgetTypes));
    }

    /** 替换持有的预算类型 */
    public void setBudgetTypes(List<BudgetTypeOutVo> types) {
        budgetTypes.clear();
        budgetTypes.addAll(types);
    }
}
