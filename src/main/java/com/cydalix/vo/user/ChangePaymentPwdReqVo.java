/*
 * Carries the current, new and repeated payment passwords, each required by bean validation, along
 * with global parameters received through the InitGlobalParams interface.
 */
package com.cydalix.vo.user;

import com.cydalix.common.model.GlobalParams;
import com.cydalix.common.model.InitGlobalParams;
import com.cydalix.vo.CommonReqVoBindUserId;

import javax.validation.constraints.NotNull;

public class ChangePaymentPwdReqVo  extends CommonReqVoBindUserId implements InitGlobalParams{

    // 原支付密碼
    @NotNull(message = "原支付密码不能为空")
    private String paymentPassword;
    // 新支付密碼
    @NotNull(message = "新支付密码不能为空")
    private String newPassword;
    // 確認支付密碼
    @NotNull(message = "确认支付密码不能为空")
    private String repeatPassword;

    /**
     * Has no validation constraint. It is filled through setGlobalParams rather than through
     * either constructor.
     */
    private GlobalParams globalParams;

    /**
     * The arguments come in the order new, current, repeat, which differs from the field order.
     * Swapping them would silently mix up the passwords.
     */
    public ChangePaymentPwdReqVo(String newPassword, String paymentPassword, String repeatPassword) {
        this.newPassword = newPassword;
        this.paymentPassword = paymentPassword;
        this.repeatPassword = repeatPassword;
    }

    /**
     * Lets the object be created empty and then filled through its setters.
     */
    public ChangePaymentPwdReqVo() {
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getPaymentPassword() {
        return paymentPassword;
    }

    public void setPaymentPassword(String paymentPassword) {
        this.paymentPassword = paymentPassword;
    }

    public String getRepeatPassword() {
        return repeatPassword;
    }

    public void setRepeatPassword(String repeatPassword) {
        this.repeatPassword = repeatPassword;
    }

    @Override
    public void setGlobalParams(GlobalParams globalParams) {
        this.globalParams = globalParams;
    }

    @Override
    public GlobalParams getGlobalParams() {
        return globalParams;
    }
}
