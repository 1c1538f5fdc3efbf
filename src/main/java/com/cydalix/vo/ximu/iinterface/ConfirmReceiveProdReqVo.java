/*
 * Request confirming that goods were received. toMap yields the out_list_code entry, or nothing
 * when it is null.
 */
package com.cydalix.vo.ximu.iinterface;

/**
 * 收货确认(ORDER/confirmreceiveprod)
 */
public class ConfirmReceiveProdReqVo extends AbstractReqVo {

    private String out_list_code;

    public String getOut_list_code() {
        return out_list_code;
    }

    public void setOut_list_code(String out_list_code) {
        this.out_list_code = out_list_code;
    }
}
