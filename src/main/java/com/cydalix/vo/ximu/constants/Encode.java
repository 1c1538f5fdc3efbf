package com.cydalix.vo.ximu.constants;

/**
 * 是否标识(accr_sign, validate_cust), 按名称传给徙木
 */
public enum Encode {
    YES
}
