/*
 * Sends member data to the OMS over HTTP and subscribes to omsMemberQueue at startup. createMember
 * validates its value object and asks the OMS check address whether a member with that name
 * exists. It posts to the create address only when the answer is no, while resetPassword validates
 * and posts straight to the reset address. Each request body is the value object's JSON plus the
 * fields from bindCommonParams. A call that throws is not rethrown; the user or member id is
 * stored in Redis through UserRedisDao, and a create answered with code "0" clears the user id
 * there.
 */
package com.cydalix.service.oms;

import com.alibaba.fastjson.JSONObject;
import com.cydalix.common.po.mns.AbstractMnsPo;
import com.cydalix.common.po.mns.MnsMemberChangePo;
import com.cydalix.common.service.mq.MessageHandler;
import com.cydalix.common.util.HttpClientUtil;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.dao.mysql.mns.MnsMemberChangeRepository;
import com.cydalix.dao.redis.user.UserRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.service.mns.interfaces.MNSService;
import com.cydalix.util.DateTool;
import com.cydalix.util.ParamValidUtil;
import com.cydalix.vo.mns.MnsMemberChangeVo;
import com.cydalix.vo.oms.OMSCreateMemberVo;
import com.cydalix.vo.oms.OMSQueryMemberInfoVo;
import com.cydalix.vo.oms.OMSResetMemberPasswordVo;
import com.cydalix.vo.oms.OMSRetVo;

import java.io.IOException;
import java.util.Objects;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.MD5Utils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class OmsMemberService extends AbstractOmsService {

    private static final Logger logger = LoggerFactory.getLogger(OmsMemberService.class);

    /**
     * Only the string "0" in a reply's code counts as success, and Objects.equals makes a null
     * code a plain failure.
     */
    public static final String OMS_RET_CODE_SUCCESS = "0";

    /**
     * Resolved from configuration when the bean is built; createMember posts here only after
     * validExist returns false.
     */
    @Value("${oms.member.create.url}")
    private String omsMemberCreateUrl;

    @Value("${oms.member.check.url}")
    private String omsMemberCheckUrl;

    @Value("${oms.member.resetPassword.url}")
    private String omsResetPasswordUrl;

    /**
     * Redis store where createMember and resetPassword record the ids whose OMS calls threw, and
     * where a successful create removes its user id.
     */
    @Autowired
    private UserRedisDao userRedisDao;
    @Autowired
    private MnsQueue mnsQueue;
    @Autowired
    private MNSService mnsService;
    @Autowired
    private MnsMemberChangeRepository mnsMemberChangeRepository;

    @PostConstruct
    public void init() {
        // Subscription failures are logged and swallowed so bean startup still succeeds.
        try {
            bindMQMemberQueue();
        } catch (Exception e) {
            logger.error("Bind listener failed from MQ queue: {}.", "omsMemberQueue", e);
        }
    }

    /**
     * 创建会员
     */
    public void createMember(OMSCreateMemberVo omsMemberCreateVo) {
        try {
            // An invalid value object is logged and dropped: nothing is posted and, unlike a
            // failed post, no id goes to Redis.
            ParamValidUtil.validate(omsMemberCreateVo);
        } catch (CommonRuntimeException e) {
            logger.error("参数约束字段不能为空. \n{}", omsMemberCreateVo, e);
            return;
        }
        try {
            OMSQueryMemberInfoVo queryMemberInfoVo = new OMSQueryMemberInfoVo();
            queryMemberInfoVo.setName(omsMemberCreateVo.getName());
            // The existence check is keyed on the member name and a fixed channel code, not on the
            // user id.
            queryMemberInfoVo.setChannelCode("b2b");
            // When the check itself throws, its IOException reaches the catch below, so the user
            // is recorded as register-failed without any create attempt.
            if (!validExist(queryMemberInfoVo)) {
                // Round-tripping through JSON turns the value object into a map that
                // bindCommonParams can add fields to.
                String content = JsonUtil.obj2Json(omsMemberCreateVo);
                JSONObject jsonObject = JSONObject.parseObject(content);
                bindCommonParams(jsonObject);
                logger.debug("开始注册用户到新系统. 用户手机号码: {}", omsMemberCreateVo.getMobile());
                String ret = HttpClientUtil.doPost(omsMemberCreateUrl, jsonObject);
                logger.debug("OMS return result: \n{}", ret);
                OMSRetVo retVo = JsonUtil.json2Obj(ret, OMSRetVo.class);
                logger.debug("OMS return code: {}, code_msg: {}, respBody: {}", retVo.code, retVo.code_msg, retVo.respBody);
                // Any other code only falls through: nothing is thrown and Redis is not touched.
                if (Objects.equals(retVo.code, OMS_RET_CODE_SUCCESS)) {
                    logger.debug("Member exists. name[mobile]: {}", queryMemberInfoVo.getName());
                    // remove the user id if sync to new system successfully.
                    userRedisDao.removeSyncFailedUser(omsMemberCreateVo.getUserId());
                }
            }
        } catch (Exception e) {
            // Network errors, a failed existence check and unreadable replies all end here; the id
            // is stored, not rethrown, so callers never see the failure.
            logger.error("注册用户到新系统失败. 用户手机号码: {}", omsMemberCreateVo.getMobile(), e);
            //如果失败保存失败用户ID到 redis
            userRedisDao.putRegisterFailedUserId(omsMemberCreateVo.getUserId());
        }
    }

    /**
     * Adds the fixed shopBn, the current time as yyyyMMddHHmmss and sign, the MD5 of "shopBn" +
     * shop code + "timestamp" + that time, overwriting same-named fields; the body's own fields
     * are not signed, and one timestamp feeds both body and sign.
     */
    private void bindCommonParams(JSONObject jsonObject) {
        jsonObject.put("shopBn", "gbck");
        String formatedTimestamp = DateTool.longToDateStr(System.currentTimeMillis(), "yyyyMMddHHmmss");
        jsonObject.put("timestamp", formatedTimestamp);
        final String sign = MD5Utils.getMD5(String.format("shopBn%stimestamp%s", "gbck", formatedTimestamp));
        jsonObject.put("sign", sign);
    }

    /**
     * 根据会员判断是否已存在
     */
    public boolean validExist(OMSQueryMemberInfoVo queryMemberInfoVo) throws IOException {
        // Serialising, posting and parsing failures are all logged and rethrown as IOException, so
        // a failed check is never mistaken for a "no".
        try {
            String content = JsonUtil.obj2Json(queryMemberInfoVo);
            logger.debug("Check if member exists or not. URL: {} Params: {}", omsMemberCheckUrl, queryMemberInfoVo.getName(),
                    queryMemberInfoVo.getChannelCode(), content);

            JSONObject jsonObject = JSONObject.parseObject(content);
            bindCommonParams(jsonObject);
            String ret = HttpClientUtil.doPost(omsMemberCheckUrl, jsonObject);

            logger.debug("OMS return result: {}", ret);

            OMSRetVo retVo = JsonUtil.json2Obj(ret, OMSRetVo.class);
            logger.debug("OMS return vo: {} ", retVo);
            // A reply that parses to null or carries any code other than "0" counts as not
            // existing.
            if (retVo != null && Objects.equals(retVo.code, OMS_RET_CODE_SUCCESS)) {
                logger.debug("Member exists. name[mobile]: {}", queryMemberInfoVo.getName());
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            logger.error("checkUser failed", e);
            throw new IOException("checkUser failed", e);
        }
    }

    /**
     * 重置会员密码
     */
    public void resetPassword(OMSResetMemberPasswordVo resetPwdVo) {
        try {
            // As in createMember, an invalid value object is logged and dropped with no Redis
            // record.
            ParamValidUtil.validate(resetPwdVo);
        } catch (CommonRuntimeException e) {
            logger.error("参数约束字段不能为空. \n{}", resetPwdVo, e);
            return;
        }
        try {
            String content = JsonUtil.obj2Json(resetPwdVo);
            logger.debug("开始重置用户密码到新系统. 用户手机号码: {}", resetPwdVo.getMobile());
            JSONObject jsonObject = JSONObject.parseObject(content);
            bindCommonParams(jsonObject);
            String ret = HttpClientUtil.doPost(omsResetPasswordUrl, jsonObject);
            logger.debug("OMS return result: \n{}", ret);
            OMSRetVo retVo = JsonUtil.json2Obj(ret, OMSRetVo.class);
            logger.debug("OMS return code: {}, code_msg: {}, respBody: {}", retVo.code, retVo.code_msg, retVo.respBody);
            // A code other than "0" is only passed over; it neither throws nor records the member.
            if (Objects.equals(retVo.code, OMS_RET_CODE_SUCCESS)) {
                logger.debug("重置用户密码到新系统失败成功, 用户手机号码: {}", resetPwdVo.getMobile());
            }
        } catch (Exception e) {
            // Reset failures are keyed by memberId, where createMember stores userId.
            logger.error("重置用户密码到新系统失败. 用户手机号码: {}", resetPwdVo.getMobile(), e);
            // 如果失败保存失败用户ID到 redis
            userRedisDao.putResetPwdToOMSFailedUserId(resetPwdVo.getMemberId());
        }
    }


    @Deprecated
    private void bindMnsMemberQueue() throws CommonException {
    }

    private void bindMQMemberQueue() throws CommonException {
        mqService.subscribeQueue("omsMemberQueue", new MessageHandler() {
            @Override
            public void handle(Object message) throws Exception {
                logger.debug("Received message[{}] from queue:{}", message, "omsMemberQueue");

                if (message != null && StringUtils.isNotBlank(message.toString())) {
                }
            }
        });
    }


    /**
     * Reads a member-change message body into a MnsMemberChangePo, copying only the member id;
     * nothing is set when the body parses to null or po is another record type.
     */
    @Override
    void setMnsPoProperties(AbstractMnsPo po, String content) {
        MnsMemberChangeVo mnsMemberChangeVo = JSONObject.parseObject(content, MnsMemberChangeVo.class);
        if (mnsMemberChangeVo != null && po instanceof MnsMemberChangePo) {
            MnsMemberChangePo _po = (MnsMemberChangePo) po;
            _po.setMemberId(mnsMemberChangeVo.getMemberId());
        }
    }

}
