/*
 * Static client for the Nuomi remote endpoints: it pushes orders, products and regional prices,
 * and pulls order statements and user info. Most calls follow one path: validate the request
 * object with ParamValidUtil, serialize it to JSON, POST it to a URL taken from the static
 * Configure fields, parse the reply and compare its status with a success constant. Configure must
 * be populated first, and the signed requests take their appid and salt from it through Signature.
 * Failure handling differs by method: some return false, null or an empty list, others throw
 * CommonRuntimeException.
 */
package com.cydalix.common.nuomi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cydalix.common.util.HttpClientUtil;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.util.DateTool;
import com.cydalix.util.ParamValidUtil;
import com.cydalix.vo.nuomi.NuomiCommonRespVo;
import com.cydalix.vo.nuomi.NuomiCsvGeoProductVo;
import com.cydalix.vo.nuomi.NuomiGeoProductPriceVo;
import com.cydalix.vo.nuomi.NuomiOrderCallBackRespVo;
import com.cydalix.vo.nuomi.NuomiOrderStatementCommonRespVo;
import com.cydalix.vo.nuomi.NuomiOrderStatementReqVo;
import com.cydalix.vo.nuomi.NuomiOrderStatementVo;
import com.cydalix.vo.nuomi.NuomiProductReqVo;
import com.cydalix.vo.nuomi.NuomiProductRespVo;
import com.cydalix.vo.nuomi.NuomiUserInfoCommonRespVo;
import com.cydalix.vo.nuomi.NuomiUserInfoReqVo;
import com.cydalix.vo.nuomi.NuomiUserInfoRespVo;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 糯米工具类
 */
public class NuomiUtil {

    private static final Logger logger = LoggerFactory.getLogger(NuomiUtil.class);

    /**
     * Success value for errno in order, statement, product, csv and price replies; it is compared
     * with Objects.equals, which is false when errno is null.
     */
    public static final String NUOMI_RET_SUCCESS_CODE = "1011030200";

    /**
     * Success value for the code field of user-info replies only, which use a different envelope
     * from the other endpoints.
     */
    public static final Integer NUOMI_USER_INFO_RET_SUCCESS_CODE = 0;

    /**
     * 同步订单数据到百度糯米
     *
     * @param orderRespVo
     */
    public static boolean syncOrderToNuomi(NuomiOrderCallBackRespVo orderRespVo) {
        // A validation failure is logged and reported as false instead of thrown, so callers only
        // ever get a boolean.
        try {
            ParamValidUtil.validate(orderRespVo);
        } catch (CommonRuntimeException e) {
            logger.error("订单参数约束字段不能为空.", e);
            return false;
        }
        String postJsonParam = JSON.toJSONString(orderRespVo);
        logger.debug("开始同步订单数据到百度糯米. POST参数: {}", postJsonParam);

        try {
            // Any exception from the POST, the parsing or reading the reply is caught below and
            // also ends in false; true comes only from a matching errno.
            String ret = HttpClientUtil.doPost(Configure.orderCallBackPath, postJsonParam, 3);
            logger.debug("百度糯米返回值: \n{}", ret);
            NuomiCommonRespVo respVo = JsonUtil.json2Obj(ret, NuomiCommonRespVo.class);
            if (Objects.equals(respVo.getErrno(), NUOMI_RET_SUCCESS_CODE)) {
                logger.debug("同步订单数据到百度糯米成功. {}", orderRespVo);
                return true;
            } else {
                logger.error("同步订单数据到糯米失败, 返回状态码: {}, 返回消息: {}", respVo.getErrno(), respVo.getErrmsg());
            }
        } catch (Exception e) {
            logger.error("同步订单数据到百度糯米失败: 糯米订单Id: {}", orderRespVo.getOrderId(), e);
        }
        return false;
    }

    /**
     * 同步百度糯米对账单
     */
    public static List<NuomiOrderStatementVo> syncNuomiOrderStatementByStartTime(String startTime) {
        // This list is returned on every path, so callers get an empty list, never null, on a
        // validation failure, a remote error or an empty statement.
        List<NuomiOrderStatementVo> nuomiOrderStatementVos = Lists.newArrayList();
        // A null or empty start time defaults to the current date as DateTool.getNowDate formats
        // it.
        if (StringUtils.isEmpty(startTime)) {
            startTime = DateTool.getNowDate();
        }

        // One clock reading feeds both the signature and the timestamp field, so the signed value
        // and the sent value are equal.
        Long timestamp = System.currentTimeMillis();
        NuomiOrderStatementReqVo reqVo = new NuomiOrderStatementReqVo(
                startTime, Signature.getSign(timestamp), Configure.appid, timestamp.toString(), "1.0");

        try {
            ParamValidUtil.validate(reqVo);
        } catch (CommonRuntimeException e) {
            logger.error("对账单查询参数约束字段不能为空. {}", reqVo, e);
            return nuomiOrderStatementVos;
        }
        String postJsonParam = JSON.toJSONString(reqVo);
        logger.debug("同步百度糯米对账单. \nPOST参数: {}", postJsonParam);

        try {
            String ret = HttpClientUtil.doPost(Configure.collatePath, postJsonParam, 3);
            logger.debug("百度糯米返回值: \n{}", ret);
            NuomiOrderStatementCommonRespVo respVo = JsonUtil.json2Obj(ret, NuomiOrderStatementCommonRespVo.class);
            // A success code that comes with no data is treated as a failure and only logged as a
            // warning.
            if (Objects.equals(respVo.getErrno(), NUOMI_RET_SUCCESS_CODE) &&
                    CollectionUtils.isNotEmpty(respVo.getData())) {
                logger.debug("同步百度糯米对账单成功.");
                nuomiOrderStatementVos.addAll(respVo.getData());
            } else {
                logger.warn("同步百度糯米对账单失败, 返回状态码: {}, 返回消息: {}", respVo.getErrno(), respVo.getErrmsg());
            }
        } catch (Exception e) {
            logger.error("同步百度糯米对账单失败.", e);
        }
        return nuomiOrderStatementVos;
    }

    /**
     * 同步商品信息到百度糯米
     *
     * @param nuomiProductReqVo
     */
    public static NuomiProductRespVo syncProductToNuomi(NuomiProductReqVo nuomiProductReqVo) {
        NuomiProductRespVo nuomiProductRespVo = null;
        try {
            // Unlike the order sync, a validation failure is rethrown to the caller after logging.
            ParamValidUtil.validate(nuomiProductReqVo);
        } catch (CommonRuntimeException e) {
            logger.error("商品参数约束字段不能为空.");
            throw e;
        }

        logger.debug("Nuomi product vo (without images): \n{}", nuomiProductReqVo);
        String postJsonParam = JSON.toJSONString(nuomiProductReqVo);
        logger.debug("开始同步商品数据到糯米. \nPOST参数: {}", postJsonParam);

        try {
            String ret = HttpClientUtil.doPost(Configure.productPushPath, postJsonParam, 3);
            logger.debug("百度糯米返回值: \n{}", ret);
            NuomiCommonRespVo respVo = JsonUtil.json2Obj(ret, NuomiCommonRespVo.class);
            // The result stays null unless the reply has the success code and a non-null data
            // payload; remote and parsing failures are only logged.
            if (Objects.equals(respVo.getErrno(), NUOMI_RET_SUCCESS_CODE) && respVo.getData() != null) {
                logger.debug("同步商品数据到百度糯米成功.");
                nuomiProductRespVo = respVo.getData();
            } else {
                logger.error("同步商品数据到糯米失败, 返回状态码: {}, 返回消息: {}", respVo.getErrno(), respVo.getErrmsg());
            }
        } catch (Exception e) {
            logger.error("同步商品数据到糯米失败: 商品Id: {}", nuomiProductReqVo.getThirdDealId(), e);
        }
        return nuomiProductRespVo;
    }

    /**
     * 使用csv文件批量更新商品信息和地域价格
     * @param csv csv文件
     */
    public static void syncCsvGeoProductPricesToNuomi(File csv) {
        // A null file throws at once; every later failure is turned into one generic
        // CommonRuntimeException by the catch below.
        if (csv == null) {
            throw new CommonRuntimeException("csv文件不能为空");
        }
        NuomiCsvGeoProductVo nuomiCsvGeoProductVo = new NuomiCsvGeoProductVo();
        nuomiCsvGeoProductVo.setAppid(Configure.appid);
        nuomiCsvGeoProductVo.setTimestamp(DateTool.nowTimestamp().getTime());
        // The signature is computed from the timestamp just stored, so the signed and sent
        // timestamps are the same value.
        nuomiCsvGeoProductVo.setSign(Signature.getSign(nuomiCsvGeoProductVo.getTimestamp()));

        try {
            String ret = HttpClientUtil.doPost(Configure.dealCityFilePath,
                    JsonUtil.obj2Json(nuomiCsvGeoProductVo),
                    csv,
                    "text/csv",
                    3);
            logger.debug("百度糯米返回值: \n{}", ret);
            NuomiCommonRespVo respVo = JsonUtil.json2Obj(ret, NuomiCommonRespVo.class);
            // This exception is thrown inside the try, so the catch below replaces it and the
            // remote errmsg survives only in the debug log.
            if (null != respVo && !Objects.equals(respVo.getErrno(), NUOMI_RET_SUCCESS_CODE)) {
                logger.debug("同步csv文件到百度糯米失败");
                throw new CommonRuntimeException(respVo.getErrmsg());
            }
            if (Objects.equals(respVo.getErrno(), NUOMI_RET_SUCCESS_CODE)) {
                logger.debug("同步csv文件到百度糯米成功, 返回状态码: {}, 返回消息: {}", respVo.getErrno(), respVo.getErrmsg());
            }
        } catch (Exception e) {
            logger.debug("同步csv文件到百度糯米失败", e);
            throw new CommonRuntimeException("同步csv文件到百度糯米失败");
        }
    }

    /**
     * Posts each regional price on its own to the single-update URL, in collection order, as plain
     * JSON with no appid or signature added. A null or empty collection throws; the first failing
     * item stops the loop, and this method does nothing to undo items already posted.
     */
    public static void syncGeoProductPricesToNuomi(Collection<NuomiGeoProductPriceVo> nuomiGeoProductPriceVos) {
        if (CollectionUtils.isEmpty(nuomiGeoProductPriceVos)) {
            throw new CommonRuntimeException("无效的数据, 不能同步到百度糯米");
        }
        for (NuomiGeoProductPriceVo nuomiGeoProductPriceVo : nuomiGeoProductPriceVos) {
            String content = JsonUtil.obj2Json(nuomiGeoProductPriceVo);
            try {
                String result = HttpClientUtil.doPost(Configure.dealCitySinglePath, content, 3);
                NuomiCommonRespVo nuomiResultVo = JsonUtil.json2Obj(result, NuomiCommonRespVo.class);
                if (null != nuomiResultVo && !Objects.equals(nuomiResultVo.getErrno(), NUOMI_RET_SUCCESS_CODE)) {
                    logger.warn("同步地域价格{}数据失败", result);
                    throw new CommonRuntimeException(nuomiResultVo.getErrmsg());
                }
            } catch (Exception e) {
                logger.error("同步地域价格{}数据失败", content, e);
                throw new CommonRuntimeException("同步地域价格到百度糯米失败");
            }
        }
    }

    /**
     * 获取百度糯米用户信息, 请求失败时最多重试3次
     */
    public static NuomiUserInfoRespVo getUserInfo(NuomiUserInfoReqVo reqVo) {
        // Every failure, validation included, yields null, so a non-null result always means a
        // successful reply with a usable user id.
        try {
            ParamValidUtil.validate(reqVo);
        } catch (CommonRuntimeException e) {
            logger.error("参数约束字段不能为空.", e);
            return null;
        } try {
            String content = JsonUtil.obj2Json(reqVo);
            // The request is converted to a fastjson JSONObject because this two-argument doPost
            // overload takes one.
            JSONObject jsonObject = JSONObject.parseObject(content);
            String ret = null;
            Integer retryCount = 0;
            // Retries only while the reply is null, with at most 3 calls: null, null, then a body
            // ends after 3 calls, and a body at once ends after 1. An exception from doPost leaves
            // the loop immediately and is not retried.
            while (ret == null && retryCount < 3) {
                ret = HttpClientUtil.doPost(Configure.userInfoUrl, jsonObject);
                retryCount++;
            }
            logger.debug("百度糯米返回值: {}", ret);
            NuomiUserInfoCommonRespVo respVo = JsonUtil.json2Obj(ret, NuomiUserInfoCommonRespVo.class);
            if (respVo != null && Objects.equals(respVo.getCode(), NUOMI_USER_INFO_RET_SUCCESS_CODE) &&
                    isUserInfoValid(respVo.getRes())) {
                logger.debug("获取用户信息成功!");
                return respVo.getRes();
            } else {
                logger.error("获取糯米用户信息失败, 返回状态码: {}, 返回消息: {}", respVo.getCode(), respVo.getInfo());
            }
        } catch (Exception e) {
            logger.error("获取糯米用户信息失败, 请求vo: {}", reqVo, e);
        }
        return null;
    }

    /**
     * A result counts only when present with an id that is not blank; an id of only whitespace
     * fails StringUtils.isNotBlank.
     */
    private static boolean isUserInfoValid(NuomiUserInfoRespVo res) {
        return res != null && StringUtils.isNotBlank(res.getId());
    }
}
