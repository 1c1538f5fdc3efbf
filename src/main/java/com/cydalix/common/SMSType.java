package com.cydalix.common;

/**
 * 短信验证码的用途, 同一手机号不同用途的验证码互不影响
 */
public enum SMSType {
    ADD_BANK_CARD
}
