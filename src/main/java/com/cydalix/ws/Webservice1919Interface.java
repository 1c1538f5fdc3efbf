package com.cydalix.ws;

import com.alibaba.fastjson.JSONObject;

import java.rmi.RemoteException;

import org.apache.axis2.AxisFault;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 服务接口连接Service. Built by whoever holds the 1919 service URL (not a scanned bean).
 */
public class Webservice1919Interface {
    private final static Logger logger = LoggerFactory.getLogger(Webservice1919Interface.class);

    /**
     * One stub per instance, built from the URL in the constructor and used by every call below.
     */
    private Shopapi_rpc_responseStub rpc = null;

    public Webservice1919Interface(String wsOf1919Url) throws AxisFault {
        if (rpc == null) rpc = new Shopapi_rpc_responseStub(wsOf1919Url);
    }

    /**
     * 将字符串中的 \\uXXXX 转义序列还原为对应字符.
     */
    public static String convert(String utfString) {
        // null and "" are returned unchanged.
        if (StringUtils.isEmpty(utfString)) return utfString;
        StringBuilder sb = new StringBuilder();
        int i = -1;
        int pos = 0;

        while ((i = utfString.indexOf("\\u", pos)) != -1 && i + 5 < utfString.length()) {
            sb.append(utfString.substring(pos, i));
            pos = i + 6;
            sb.append((char) Integer.parseInt(utfString.substring(i + 2, i + 6), 16));
        }
        // Text after the last decoded escape is appended here, including a trailing backslash-u with fewer
        // than four characters after it. Input with no escape is appended whole.
        sb.append(utfString.substring(pos));
        return sb.toString();
    }

    /**
     * 注册会员逻辑实现方法.
     * @param login_name 用户名
     * @param password 密码
     * @param mobile 手机号
     * @param email 邮箱
     * @return true: 注册成功  false: 注册失败.
     */
    public boolean registMember(String login_name, String password, String mobile, String email) throws Exception {

        // The request is one JSON string with these four keys, passed in sign_info.
        JSONObject json = new JSONObject();
        json.put("login_name", login_name);
        json.put("mobile", mobile);
        json.put("email", email);
        json.put("password", password);

        Shopapi_rpc_responseStub.Create_member create_member = new Shopapi_rpc_responseStub.Create_member();
        create_member.setSign_info(json.toJSONString());
        Shopapi_rpc_responseStub.Create_memberResponse cmr = rpc.create_member(create_member);
        // The reply is parsed as JSON, whose parser decodes its escapes. error_code is only logged
        // and never affects the return value.
        JSONObject return_json = JSONObject.parseObject(cmr.getCreate_member());
        logger.debug("返回值: {result: {}, errro_code: '{}'", return_json.getString("result"), return_json.getString("error_code"));

        String flag = return_json.getString("result");
        // Only result "1" counts as success. Any other value, or a missing result, gives false.
        // Stub and parse exceptions propagate to the caller.
        if (StringUtils.equals(flag, "1")) {
            logger.debug("用户{}注册成功.", login_name);
            return true;
        } else {
            logger.debug("用户{}注册失败.", login_name);
            return false;
        }
    }

    /**
     * 判断用户名是否存在
     * @param username 用户名
     * @param email 邮箱
     * @param mobile 手机号码
     * @param pwd 密码
     * @return true: 存在  false: 不存在.
     */
    public boolean validExist(String username, String email, String mobile, String pwd)throws Exception{
        Shopapi_rpc_responseStub.Check_user user = new Shopapi_rpc_responseStub.Check_user();
        user.setUserName(username);
        user.setEmail(email);
        user.setMobile(mobile);
        user.setPwd(pwd);

        Shopapi_rpc_responseStub.Check_userResponse userResponse = rpc.check_user(user);
        JSONObject return_json = JSONObject.parseObject(userResponse.getCheck_user());
        logger.debug("返回值: {result: {}, errro_code: '{}'", return_json.getString("result"), return_json.getString("error_code"));

        String flag = return_json.getString("result");
        //0 表示用户已存在
        if(StringUtils.equals(flag, "0")){
            logger.debug("检查到用户{}已经存在.", user.getUserName());
            return true;
        }else {
            logger.debug("检查到用户{}不存在.", user.getUserName());
            return false;
        }
    }

    /**
     * 更改用户密码
     * @param acount 账号
     * @param pwd 密码
     * @param token token
     * @return true: 更改成功  false: 更改失败.
     */
    public boolean updatePwd(String acount, String pwd, String token) throws Exception {
        Shopapi_rpc_responseStub.Upd_pwd updPwd = new Shopapi_rpc_responseStub.Upd_pwd();
        updPwd.setAccount(acount);
        updPwd.setPwd(pwd);
        updPwd.setToken(token);

        Shopapi_rpc_responseStub.Upd_pwdResponse updPwdResponse = rpc.upd_pwd(updPwd);
        JSONObject return_json = JSONObject.parseObject(updPwdResponse.getUpd_pwd());
        logger.debug("返回值: {result: {}, errro_code: '{}'", return_json.getString("result"), return_json.getString("error_code"));

        String flag = return_json.getString("result");
        //1 表示更改成功
        if(StringUtils.equals(flag, "1")){
            logger.debug("用户{}更改密码成功.", acount);
            return true;
        }else {
            logger.debug("用户{}更改密码失败.", acount);
            return false;
        }
    }

    /**
     * Manual check of check_user. It uses the stub's no-argument constructor, not a configured
     * URL, and prints the parsed reply.
     */
    public static void main(String[] args) {
        try {
            Shopapi_rpc_responseStub rpc = new Shopapi_rpc_responseStub();

            Shopapi_rpc_responseStub.Check_user user = new Shopapi_rpc_responseStub.Check_user();
            user.setUserName("demo_user");
            user.setMobile("13000000000");

            Shopapi_rpc_responseStub.Check_userResponse userResponse = rpc.check_user(user);
            JSONObject return_json = JSONObject.parseObject(userResponse.getCheck_user());
            logger.debug("检查返回值: {result: {}, errro_code: '{}'", return_json.getString("result"), return_json.getString("error_code"));
            System.out.println(return_json);

        } catch (AxisFault axisFault) {
            axisFault.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
