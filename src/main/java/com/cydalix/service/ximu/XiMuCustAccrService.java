/*
 * Answers whether a shop may apply for or use Ximu credit and maps stored accreditation records to
 * and from view objects. Both checks ask ShopService whether the XIMU payment type is disabled for
 * the shop; the loan check also needs a stored record with both flags set. Records are keyed by
 * shop id.
 */
package com.cydalix.service.ximu;

import com.cydalix.common.model.IOrder;
import com.cydalix.common.po.ximu.CustAccrPo;
import com.cydalix.dao.mysql.ximu.XiMuCustAccrRepository;
import com.cydalix.service.ShopService;
import com.cydalix.transformer.ximu.CustAccrPoToCustAccrVo;
import com.cydalix.transformer.ximu.CustAccrVoToCustAccrPo;
import com.cydalix.vo.ximu.CustAccrVo;
import com.google.common.collect.Lists;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class XiMuCustAccrService {
    @Autowired
    private XiMuCustAccrRepository xiMuCustAccrRepository;
    @Autowired
    private ShopService shopService;

    /**
     * 通过shopId判断，该门店是否有西幕信用授权申请权限
     *
     * @param shopId
     * @return
     */
    public Boolean isShopCanApply(Long shopId) {
        // A null shopId gives false without asking ShopService; otherwise the answer is only that
        // XIMU is not disabled for the shop.
        return shopId != null && !shopService.isDisabledPaymentType(shopId, IOrder.PaymentType.XIMU);
    }

    public CustAccrVo getCustAccr(Long shopId) {
        if (shopId == null) {
            return null;
        }
        // The accreditation record is looked up with the shop id as its key.
        CustAccrPo custAccrPo = xiMuCustAccrRepository.findOne(shopId);

        return new CustAccrPoToCustAccrVo().apply(custAccrPo);
    }

    /**
     * 判断某个门店是否可以进行西幕信用贷款
     * 1、是否被管理人员启用西幕信用贷款，
     * 2、一方西幕是否审核通过
     * 3、二是否签合作协议
     *
     * @param shopId 门店ID
     * @return
     */
    public Boolean isShopCanLoan(Long shopId) {
        if (shopId == null) {
            return false;
        }
        CustAccrPo custAccrPo = xiMuCustAccrRepository.findOne(shopId);

        // A missing record gives false; otherwise accredit_stat, accr_sign and the payment-type
        // check must all pass.
        return custAccrPo != null && custAccrPo.getAccredit_stat() && custAccrPo.getAccr_sign()
                && !shopService.isDisabledPaymentType(shopId, IOrder.PaymentType.XIMU);
    }

    public List<CustAccrPo> saveCustAccrs(List<CustAccrVo> custAccrVos) {
        // Guava's Lists.transform returns a lazy view, so each VO is converted when the repository
        // reads it, and again on any further pass over the view.
        List<CustAccrPo> custAccrPos = Lists.transform(custAccrVos, new CustAccrVoToCustAccrPo());

        return this.xiMuCustAccrRepository.save(custAccrPos);
    }

}
