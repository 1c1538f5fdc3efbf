/*
 * Resolves a WeChat user's openid from an OAuth authorization code. It calls the access_token
 * endpoint under the configured base URL, parses the JSON reply into a map and reads its openid
 * field. It returns null when the request fails, the reply is blank or openid is absent.
 */
package com.cydalix.service.mall;

import com.cydalix.common.util.JsonUtil;
import com.cydalix.service.CommonService;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class WeiXinService extends CommonService {
    private static Logger logger = LoggerFactory.getLogger(WeiXinService.class);

    // 微信接口地址(api.weixin.qq.com)
    @Value("${weixin.api.url:http://127.0.0.1:17022}")
    private String weixinApiUrl;

    /**
     * appid, secret and code are placed directly into the query string, with grant_type fixed to
     * authorization_code.
     */
    public String getOpenID(String code, String weixinAppId, String weixinSecret) {

        //先获取access token
        String urlOfGetWeiXinAccessToken = String.format("%s/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", weixinApiUrl, weixinAppId, weixinSecret, code);
        // This stays null when the URI cannot be parsed or the read throws; both exceptions are
        // only printed, so either failure falls through to the blank check and a null return.
        String accessTokenResponse = null;
        try {
            accessTokenResponse = IOUtils.toString(new URI(urlOfGetWeiXinAccessToken));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // the app secret is masked before the url is logged
        logger.debug("Received weixin response:'{}' from url '{}'", accessTokenResponse,
                StringUtils.replace(urlOfGetWeiXinAccessToken, "secret=" + weixinSecret, "secret=***"));

        // A non-blank reply whose map has no openid key also ends in the null return below.
        if (StringUtils.isNotBlank(accessTokenResponse)) {
            HashMap accessToken = JsonUtil.json2Obj(accessTokenResponse, HashMap.class);

            Object originOpenId = accessToken.get("openid");
            if (originOpenId != null){
                String openid = originOpenId.toString();
                logger.debug("微信  code[{}]------openid[{}]", code, openid);
                return openid;
            }

        }


        logger.debug("获取openID失败");

        return null;
    }


}
