/*
 * Each constant pairs an SMS template with its message text, returned unchanged by getContent.
 */
package com.cydalix.common;

/**
 * 阿里大于短信模板
 */
public enum AlidayuTemplateCode {
    XIMU_APPLY_AUDIT_FAILED("徙木金融审核未通过，请补全资料后重新提交。"),
    LOAN_APPLY_PASSED("您的贷款申请已审核通过。");

    private final String content;

    AlidayuTemplateCode(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
