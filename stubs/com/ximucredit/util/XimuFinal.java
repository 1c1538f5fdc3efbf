// Stand-in for the outside library com.ximucredit (XiMu credit client, not served by any registry), written from the project's callers.
package com.ximucredit.util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Messages for the error keys a XiMu reply carries in its "errors" map.
 */
public final class XimuFinal {

    public static final Map<String, String> ximuFinal;

    static {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sign_error", "签名校验失败");
        map.put("access_denied", "接入账号或密钥错误");
        map.put("param_missing", "缺少必要参数");
        map.put("action_unknown", "不支持的接口");
        map.put("credit_refused", "授信未通过，不能使用徙木贷款");
        map.put("bal_not_enough", "可用额度不足");
        map.put("list_not_found", "贷款单不存在");
        map.put("list_status_error", "贷款单状态不允许该操作");
        ximuFinal = Collections.unmodifiableMap(map);
    }

    private XimuFinal() {
    }
}
