/*
 * Event carrying one payment-apply record, fixed in the constructor and exposed through a getter,
 * with no setter.
 */
package com.cydalix.event.account;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.po.payment.XiMuPaymentApplyPo;

public class ApplyXiMuAccountEvent extends CydalixEvent {

    private XiMuPaymentApplyPo xiMuPaymentApplyPo;

    public ApplyXiMuAccountEvent(Object source, XiMuPaymentApplyPo xiMuPaymentApplyPo) {
        super(source);
        // Stored as given, so a null record reaches listeners unchanged.
        this.xiMuPaymentApplyPo = xiMuPaymentApplyPo;
    }

    public XiMuPaymentApplyPo getXiMuPaymentApplyPo() {
        return xiMuPaymentApplyPo;
    }

}
