package com.cydalix.standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.sun.net.httpserver.HttpExchange;
import com.ximucredit.sign.MD5;

/**
 * Stand-in for the XiMu credit server on a loopback port (the url of setting ximu.credit.url), reached
 * through com.ximucredit.util.SSLPostRequest. It answers form POSTs by action_cmd with
 * {code,msg,data,errors}: submitcustaccr (application received), queryallowbal, submitlist, cancellist.
 * The signature must match MD5.getSignature of the other parameters. Credit is refused (queryallowbal
 * and submitlist answer "credit_refused"): only a subclass among the tests that overrides isCreditGranted
 * grants it. Loans live in memory.
 */
public class XimuCreditStandIn extends LoopbackServer {

    private final Map<String, String> loans = new ConcurrentHashMap<String, String>();

    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final AtomicLong sequence = new AtomicLong();

    private volatile String chargeRate = "0.0005";

    @Override
    public synchronized XimuCreditStandIn start(int port) throws IOException {
        super.start(port);
        return this;
    }

    /** Whether credit is granted for this request: never here. */
    protected boolean isCreditGranted(Map<String, String> params) {
        return false;
    }

    public void setChargeRate(String chargeRate) {
        this.chargeRate = chargeRate;
    }

    /** The parameters of every request received, oldest first. */
    public List<Map<String, String>> getRequests() {
        synchronized (requests) {
            return new ArrayList<Map<String, String>>(requests);
        }
    }

    /** Loan status by xm_list_code: SUBMITTED or CANCELLED. */
    public Map<String, String> getLoans() {
        return new HashMap<String, String>(loans);
    }

    @Override
    protected void handle(HttpExchange ex) throws IOException {
        Map<String, Object> result;
        try {
            Map<String, String> params = params(ex);
            requests.add(params);
            result = answer(params);
        } catch (Exception e) {
            result = failure("param_missing");
        }
        replyJson(ex, result);
    }

    private Map<String, Object> answer(Map<String, String> params) {
        if (params.get("sign") == null || !params.get("sign").equals(MD5.getSignature(params))) {
            return failure("sign_error");
        }
        String action = String.valueOf(params.get("action_cmd"));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        if ("submitcustaccr".equals(action)) {
            if (params.get("out_user_code") == null) {
                return failure("param_missing");
            }
        } else if ("queryallowbal".equals(action)) {
            if (!isCreditGranted(params)) {
                return failure("credit_refused");
            }
            data.put("charge_rate", chargeRate);
        } else if ("submitlist".equals(action)) {
            if (!isCreditGranted(params)) {
                return failure("credit_refused");
            }
            String code = "XM" + System.currentTimeMillis() + sequence.incrementAndGet();
            loans.put(code, "SUBMITTED");
            data.put("xm_list_code", code);
        } else if ("cancellist".equals(action)) {
            String status = loans.get(String.valueOf(params.get("xm_list_code")));
            if (status == null) {
                return failure("list_not_found");
            }
            if (!"SUBMITTED".equals(status)) {
                return failure("list_status_error");
            }
            loans.put(params.get("xm_list_code"), "CANCELLED");
        } else {
            return failure("action_unknown");
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("code", "200");
        result.put("msg", "successful");
        result.put("data", data);
        return result;
    }

    private static Map<String, Object> failure(String errorKey) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("code", "400");
        result.put("msg", "failed");
        result.put("errors", Collections.singletonMap(errorKey, errorKey));
        return result;
    }
}
