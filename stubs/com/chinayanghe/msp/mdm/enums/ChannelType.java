// Stand-in for the unpublished MDM RPC client library (com.chinayanghe.msp.mdm); own code, members this project calls.
package com.chinayanghe.msp.mdm.enums;

/**
 * 终端渠道类型
 */
public enum ChannelType {

    TRADITION("1", "传统渠道"),
    CATERING("2", "餐饮渠道"),
    SUPERMARKET("3", "商超渠道"),
    GROUP_BUY("4", "团购渠道");

    private final String code;
    private final String desc;

    ChannelType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /** 编码对应的渠道类型, 没有时为null */
    public static ChannelType getObj(String code) {
        for (ChannelType type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
