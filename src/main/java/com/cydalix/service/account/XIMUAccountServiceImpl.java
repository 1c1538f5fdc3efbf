/*
 * Manages shops' credit-loan applications with an external Ximu service, and manages terminal
 * (smp) accounts. apply creates or overwrites a shop's application, and completePhotoes marks it
 * ready for review. An admin then reviews it in auditPreApply, which on approval sends it out
 * through submitToXimu and queues a follow-up message. updateApplyResult closes the application
 * when the external result arrives, so the status moves from APPLY_CREATED through WAIT_FOR_AUDIT
 * to APPLY_SUCCESS or APPLY_FAILED. Admin roles read from ManageServlet let an admin audit and
 * search either every city or only the admin's own cities. The account half validates, numbers and
 * hashes new terminal accounts, adds a delivery address built from province, city and district
 * codes, and checks logins against stored MD5 hashes.
 */
package com.cydalix.service.account;

import cn.com.bizunited.cp.common.utils.ModelMapperUtils;

import com.chinayanghe.msp.mdm.rpc.FranchiserRpcService;
import com.chinayanghe.msp.mdm.rpc.terminal.TerminalRpcService;
import com.chinayanghe.msp.mdm.vo.terminal.resp.TmTerminalRespVo;
import com.cydalix.bean.PageControl;
import com.cydalix.common.AlidayuTemplateCode;
import com.cydalix.common.model.IOrder;
import com.cydalix.common.page.DataTablesGrid;
import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.po.info.NoticePo;
import com.cydalix.common.po.payment.LoanApplyType;
import com.cydalix.common.po.payment.PaymentApplyStatus;
import com.cydalix.common.po.payment.XiMuPaymentApplyPo;
import com.cydalix.common.po.shop.ShopDeliveryPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.user.SmpAccountPo;
import com.cydalix.common.po.user.UserPo;
import com.cydalix.common.po.ximu.CustAccrPo;
import com.cydalix.common.po.ximu.XumuAuditOperateRole;
import com.cydalix.common.ro.shop.ShopRo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.util.Md5EncyptUtils;
import com.cydalix.common.vo.search.SmpAccountReqVo;
import com.cydalix.common.vo.ximu.XimuApplyQueryReqVo;
import com.cydalix.dao.mysql.account.SmpAccountRepository;
import com.cydalix.dao.mysql.account.XiMuPaymentApplyRepository;
import com.cydalix.dao.mysql.shop.ShopDeliveryRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.exception.XimuException;
import com.cydalix.exception.service.ximu.JSONParseException;
import com.cydalix.manage.servlet.ManageServlet;
import com.cydalix.security.AuthorityUtil;
import com.cydalix.service.CommonService;
import com.cydalix.service.GeoService;
import com.cydalix.service.SMSService;
import com.cydalix.service.ShopService;
import com.cydalix.service.UserService;
import com.cydalix.service.info.NoticeService;
import com.cydalix.service.ximu.IXimuBridgeService;
import com.cydalix.transformer.ximu.SmpAccountPoToVo;
import com.cydalix.transformer.ximu.SmpAccountVoToPo;
import com.cydalix.vo.account.SmpAccountVo;
import com.cydalix.vo.mq.MQMessage;
import com.cydalix.vo.ximu.constants.ActionType;
import com.cydalix.vo.ximu.constants.DeviceType;
import com.cydalix.vo.ximu.constants.Encode;
import com.cydalix.vo.ximu.constants.PaperKind;
import com.cydalix.vo.ximu.constants.Platform;
import com.cydalix.vo.ximu.iinterface.SubmitCustAccrReqVo;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.transaction.Transactional;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.codelogger.utils.CollectionUtils;
import org.codelogger.utils.ValueUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class XIMUAccountServiceImpl extends CommonService implements XIMUAccountService {
    public static final int XIMU_APPLY_DISABLED_TIME_LIMIT = 30;

    private static Logger logger = LoggerFactory.getLogger(XIMUAccountServiceImpl.class);

    @Autowired
    private XiMuPaymentApplyRepository xiMuPaymentApplyRepository;
    @Autowired
    private ShopService shopService;
    @Autowired
    private IXimuBridgeService iXimuBridgeService;
    @Autowired
    private NoticeService noticeService;
    @Autowired
    private UserService userService;
    @Autowired
    private SMSService smsService;
    @Autowired
    private SmpAccountRepository smpAccountRepository;

    /**
     * FastDateFormat is thread-safe, so this one static instance serves every call, and every date
     * string written into an application uses this second-precision pattern.
     */
    private static final FastDateFormat simpleDateFormat = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");

    @Autowired
    private ShopDeliveryRepository shopDeliveryRepository;

    @Autowired
    private GeoService geoService;

    @Autowired
    private TerminalRpcService terminalRpcService;

    @Autowired
    private FranchiserRpcService franchiserRpcService;

    /**
     * 提交信用贷款申请
     */
    @Override
    public void apply(XiMuPaymentApplyPo xiMuPaymentApplyPo) {
        // Fills in the fixed fields the external service needs, converts the money amounts, then
        // saves the record. The shop id is read here and again below, so a shop without an id
        // fails with NullPointerException before anything is saved.
        ShopPo shopPo = xiMuPaymentApplyPo.getShop();
        Long shopId = shopPo.getId();

        //设置一些公共字段的默认值
        String shopStr = shopPo.getId().toString();
        xiMuPaymentApplyPo.setAction_type(ActionType.CREDIT);
        xiMuPaymentApplyPo.setClient_type(DeviceType.WIRELESS_DEVICE);
        xiMuPaymentApplyPo.setAccr_sign(Encode.YES);
        xiMuPaymentApplyPo.setAccr_date(simpleDateFormat.format(new Date()));
        xiMuPaymentApplyPo.setValidate_cust(Encode.YES);
        xiMuPaymentApplyPo.setValidate_date(simpleDateFormat.format(new Date()));
        xiMuPaymentApplyPo.setPlatform_source(Platform.PLATFORM_GBCK_WINE);
        xiMuPaymentApplyPo.setNationality("CHN");
        xiMuPaymentApplyPo.setPaymentApplyStatus(PaymentApplyStatus.APPLY_CREATED);
        // Every client device field is set to the shop id as text. client_ip keeps a value the
        // caller already supplied and only falls back to the shop id when blank.
        xiMuPaymentApplyPo.setClient_mac(shopStr);
        xiMuPaymentApplyPo.setClient_cookie(shopStr);
        xiMuPaymentApplyPo.setClient_imei(shopStr);
        xiMuPaymentApplyPo.setClient_imsi(shopStr);
        xiMuPaymentApplyPo.setClient_browser(shopStr);
        if (StringUtils.isBlank(xiMuPaymentApplyPo.getClient_ip())) {
            xiMuPaymentApplyPo.setClient_ip(shopStr);
        }
        xiMuPaymentApplyPo.setAction_date(simpleDateFormat.format(new Date()));
        //证件类型  默认为身份证
        xiMuPaymentApplyPo.setPaper_kind(PaperKind.ID_CARD);
        // register_time also keeps a caller's value and otherwise falls back to the shop's
        // creation time, formatted with the shared pattern.
        if (StringUtils.isBlank(xiMuPaymentApplyPo.getRegister_time())) {
            xiMuPaymentApplyPo.setRegister_time(simpleDateFormat.format(shopPo.getCreateTime()));
        }
        xiMuPaymentApplyPo.setApplyTime(new Date());
        xiMuPaymentApplyPo.setLatestUpdateTime(new Date());
        // 金额乘以100后取整保存
        if (StringUtils.isNotEmpty(xiMuPaymentApplyPo.getAnn_income())) {
            // Amounts arrive as decimal strings and are stored as whole hundredths, and longValue
            // drops any remainder: "12.345" becomes 1234.5 and then "1234". A non-numeric string
            // makes BigDecimal throw NumberFormatException.
            BigDecimal annIncome = new BigDecimal(xiMuPaymentApplyPo.getAnn_income()).multiply(new BigDecimal("100"));
            Long annIncomeLong = annIncome.longValue();
            xiMuPaymentApplyPo.setAnn_income(annIncomeLong.toString());
        }

        if (StringUtils.isNotEmpty(xiMuPaymentApplyPo.getCp_an_income())) {
            BigDecimal cpAnnIncome = new BigDecimal(xiMuPaymentApplyPo.getCp_an_income())
                    .multiply(new BigDecimal("100"));
            Long cpAnnIncomeLong = cpAnnIncome.longValue();
            xiMuPaymentApplyPo.setCp_an_income(cpAnnIncomeLong.toString());
        }
        // The hoped-for credit limit is scaled the same way: "5000" is saved as "500000".
        if (StringUtils.isNotEmpty(xiMuPaymentApplyPo.getHope_credit_limt())) {
            BigDecimal hope = new BigDecimal(xiMuPaymentApplyPo.getHope_credit_limt())
                    .multiply(new BigDecimal("100"));
            Long hopeLong = hope.longValue();
            xiMuPaymentApplyPo.setHope_credit_limt(hopeLong.toString());
        }
        // 保存前先查询该店铺是否已经提交过申请     存在的话覆盖原来的数据  而不是创建新记录
        XiMuPaymentApplyPo xiMuPaymentApplyPoPersist = xiMuPaymentApplyRepository.findByShopId(shopId);
        // Reusing the stored id makes save update the existing row, so each shop keeps a single
        // application. The original creation time survives a resubmission, and every other field
        // is replaced by the new object.
        if (xiMuPaymentApplyPoPersist != null) {
            // 沿用原记录的id和创建时间
            xiMuPaymentApplyPo.setId(xiMuPaymentApplyPoPersist.getId());
            xiMuPaymentApplyPo.setCreatTime(xiMuPaymentApplyPoPersist.getCreatTime());
        }
        xiMuPaymentApplyRepository.save(xiMuPaymentApplyPo);
    }

    /**
     * 根据userid查找申请记录
     */
    @Override
    public XiMuPaymentApplyPo findByUserId(Long userId) throws CommonException {
        // Resolves the user's shop first and then loads that shop's application. Returns null when
        // the shop has never applied.
        ShopRo shop = shopService.findShopByUserId(userId);
        XiMuPaymentApplyPo xiMuPaymentApplyPo = xiMuPaymentApplyRepository.findByShopId(shop.getId());
        return xiMuPaymentApplyPo;
    }

    private XiMuPaymentApplyPo findByShopId(Long shopId) {
        // Skips the query and returns null for a shop id that ValueUtils.getValue reads as zero or
        // less. updateApplyResult passes the callback's member id through this guard.
        return ValueUtils.getValue(shopId) > 0 ? xiMuPaymentApplyRepository.findByShopId(shopId) : null;
    }

    /**
     * 更新申请记录
     */
    @Override
    public void update(XiMuPaymentApplyPo xiMuPaymentApplyPo) {
        // Saves with no status checks, so callers set the status before calling.
        xiMuPaymentApplyRepository.save(xiMuPaymentApplyPo);
    }

    /**
     * 完成照片上传
     */
    @Override
    @Transactional
    public void completePhotoes(XiMuPaymentApplyPo xiMuPaymentApplyPo) throws Exception {
        // Sets the main status back to APPLY_CREATED so that auditPreApply will accept the record,
        // and sets the pre-audit status to WAIT_FOR_AUDIT.
        xiMuPaymentApplyPo.setPaymentApplyStatus(PaymentApplyStatus.APPLY_CREATED);
        xiMuPaymentApplyPo.setPreApplyStatus(PaymentApplyStatus.WAIT_FOR_AUDIT);
        update(xiMuPaymentApplyPo);
    }

    /**
     * 真正提交到徙木做审批
     */
    private void submitToXimu(XiMuPaymentApplyPo xiMuPaymentApplyPo) throws CommonException,
            JSONParseException, XimuException {
        // json-lib writes the entity to JSON without the shop association, then fastjson reads
        // that text into the request type. Only properties whose names match fields of
        // SubmitCustAccrReqVo are carried over.
        JsonConfig config = new JsonConfig();
        config.setIgnoreDefaultExcludes(false);
        config.setExcludes(new String[]{"shop"});
        JSONObject xiMuPaymentApplyJson = JSONObject.fromObject(xiMuPaymentApplyPo, config);
        SubmitCustAccrReqVo reqVo = com.alibaba.fastjson.JSONObject
                .parseObject(xiMuPaymentApplyJson.toString(), SubmitCustAccrReqVo.class);
        // 外部用户id和编码统一使用店铺id
        reqVo.setOut_user_id(xiMuPaymentApplyPo.getShop().getId() + "");
        reqVo.setOut_user_code(xiMuPaymentApplyPo.getShop().getId() + "");
        logger.debug(xiMuPaymentApplyJson.toString());
        // Any exception from the bridge propagates up to auditPreApply before that method changes
        // or saves any status.
        iXimuBridgeService.submitCustAccr(reqVo);
    }

    @Override
    public void updateApplyResult(CustAccrPo custAccrPo) {
        // The callback's member_id is treated as the shop id. Only an application still in
        // WAIT_FOR_AUDIT is changed, so a repeated or late result for a closed application does
        // nothing. A success stores APPLY_SUCCESS and tells the shop admin the credit limit; a
        // failure stores APPLY_FAILED along with the reject reasons.
        if (custAccrPo != null) {
            XiMuPaymentApplyPo xiMuPaymentApplyPo = findByShopId(custAccrPo.getMember_id());
            if (xiMuPaymentApplyPo != null
                    && xiMuPaymentApplyPo.getPaymentApplyStatus() == PaymentApplyStatus.WAIT_FOR_AUDIT) {
                logger.debug("Start to process ximu apply result for shop:{}.", custAccrPo.getMember_id());
                NoticePo notice = new NoticePo();
                UserPo user = userService.findAdminByShopId(custAccrPo.getMember_id());
                if (custAccrPo.getAccr_sign()) {
                    if (xiMuPaymentApplyPo.getPaymentApplyStatus() == PaymentApplyStatus.WAIT_FOR_AUDIT) {
                        xiMuPaymentApplyPo.setPaymentApplyStatus(PaymentApplyStatus.APPLY_SUCCESS);
                        xiMuPaymentApplyRepository.save(xiMuPaymentApplyPo);
                        notice.setTitle("徙木签约成功.");
                        notice.setContent("您和徙木的贷款授信已经签约成功，额度为:" + custAccrPo.getCredit_lmt() + "元。");
                        noticeService.doSend(notice, user.getId());
                    }
                } else {
                    if (xiMuPaymentApplyPo.getPaymentApplyStatus() == PaymentApplyStatus.WAIT_FOR_AUDIT) {
                        xiMuPaymentApplyPo.setPaymentApplyStatus(PaymentApplyStatus.APPLY_FAILED);
                        xiMuPaymentApplyRepository.save(xiMuPaymentApplyPo);
                        notice.setTitle("徙木签约失败.");
                        notice.setContent("您和徙木的贷款授信已经签约失败,原因为:" + custAccrPo.getXm_reject_reasons());
                        noticeService.doSend(notice, user.getId());
                    }
                }
                // The loan notice is sent for either outcome. A CommonException from it is logged
                // and swallowed, so the status already saved stands.
                try {
                    shopService.sendLoanNotice(user.getShop().getId(), LoanApplyType.XIMU);
                } catch (CommonException e) {
                    logger.error("Send ximu apply result notice failed", e);
                }
            }
        }
    }

    @Override
    public boolean isSupport(Long shopId) {
        // A shop supports this payment type only after the external result has set its application
        // to APPLY_SUCCESS. A shop with no application counts as unsupported.
        XiMuPaymentApplyPo xiMuPaymentApplyPo = xiMuPaymentApplyRepository.findByShopId(shopId);
        if (xiMuPaymentApplyPo != null && xiMuPaymentApplyPo.getPaymentApplyStatus() == PaymentApplyStatus.APPLY_SUCCESS) {
            return true;
        }
        return false;
    }

    @Override
    public XiMuPaymentApplyPo findById(long xiMupaymentApplayId) {
        // findOne returns null for an unknown id, and auditPreApply checks for that case.
        return xiMuPaymentApplyRepository.findOne(xiMupaymentApplayId);
    }

    @Override
    public List<XiMuPaymentApplyPo> findByPaymentApplyStatus(PaymentApplyStatus paymentApplyStatus) {
        return xiMuPaymentApplyRepository.findByPaymentApplyStatus(paymentApplyStatus);
    }

    @Override
    public List<XiMuPaymentApplyPo> findByPaymentApplyStatusAndPreApplyStatus(PaymentApplyStatus paymentApplyStatus,
                                                                              PaymentApplyStatus preApplyStatus) {
        return xiMuPaymentApplyRepository.findByPaymentApplyStatusAndPreApplyStatus(paymentApplyStatus,
                preApplyStatus);
    }

    @Override
    public boolean isApplyAvailable(Long userId) throws CommonException {
        // Returns true when the user has no application, or when its pre-audit status is anything
        // other than APPLY_FAILED; only a rejection at pre-audit blocks a new application.
        XiMuPaymentApplyPo xiMuPaymentApplyPo = findByUserId(userId);
        return xiMuPaymentApplyPo == null ||
                xiMuPaymentApplyPo.getPreApplyStatus() != PaymentApplyStatus.APPLY_FAILED;
    }

    @Override
    public void auditPreApply(Long id, PaymentApplyStatus auditStatus, String rejectReason)
            throws XimuException, CommonException, JSONParseException {
        // Permission check. The unlimited audit role passes for every application. The limited
        // role passes only when the application exists and its shop's city id is among the admin's
        // city ids. Any other admin returns silently and nothing is changed.
        final XiMuPaymentApplyPo xiMuPaymentApplyPo = findById(id);
        if (AuthorityUtil.hasAuthentication(ManageServlet.getAdmin(), XumuAuditOperateRole.OPT_XIMU_AUDIT_UNLIMITED.name())) {
            //不限城市，可审核全部申请
        } else if (AuthorityUtil.hasAuthentication(ManageServlet.getAdmin(), XumuAuditOperateRole.OPT_XIMU_AUDIT_LIMITED.name())) {
            if (xiMuPaymentApplyPo != null && ManageServlet.getAdmin().getCityIdsOfNormalCompanies().contains(xiMuPaymentApplyPo.getShop().getCity().getId())) {
                //申请所在城市在可审核范围内
            } else {
                return;
            }
        } else {
            return;
        }
        // Only applications in APPLY_CREATED are audited. For any other status, or for an
        // auditStatus other than the three handled below, the call does nothing.
        if (xiMuPaymentApplyPo != null && xiMuPaymentApplyPo.getPaymentApplyStatus() ==
                PaymentApplyStatus.APPLY_CREATED) {
            // On approval the application is submitted first, so a submission failure leaves the
            // record in APPLY_CREATED. Only after that are the pre-audit status APPLY_SUCCESS and
            // the main status WAIT_FOR_AUDIT saved, which is the state both updateApplyResult and
            // pushApplyFiles require.
            if (Objects.equals(auditStatus, PaymentApplyStatus.APPLY_SUCCESS)) {
                submitToXimu(xiMuPaymentApplyPo);
                xiMuPaymentApplyPo.setPreApplyStatus(PaymentApplyStatus.APPLY_SUCCESS);
                xiMuPaymentApplyPo.setPaymentApplyStatus(PaymentApplyStatus.WAIT_FOR_AUDIT);
                final XiMuPaymentApplyPo savedXiMuPaymentPo = xiMuPaymentApplyRepository.save(xiMuPaymentApplyPo);
                // Queuing the message and re-enabling the shop's XIMU payment type are handed to
                // CydalixTransactionManager as a Task instead of running inline. justDoIt declares
                // no checked exceptions, so a CommonException from the queue is wrapped in
                // CommonRuntimeException.
                CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
                    @Override
                    public void justDoIt() {
                        try {
                            // TimeUnit turns 10 seconds into 10000 ms. The queue name and
                            // arguments match those in pushApplyFiles, so both routes produce the
                            // same message for an application.
                            MQMessage msg = new MQMessage("ximuSubmitSuccessQueue",
                                    savedXiMuPaymentPo.getId(), TimeUnit.SECONDS.toMillis(10), 5, null);
                            mqService.sendMessage(msg);
                        } catch (CommonException e) {
                            throw new CommonRuntimeException(e);
                        }
                        shopService.removeDisabledPaymentType(savedXiMuPaymentPo.getShop().getId(),
                                IOrder.PaymentType.XIMU);
                    }
                });
            } else if (Objects.equals(auditStatus, PaymentApplyStatus.APPLY_FAILED)) {
                // A rejection changes only the pre-audit status, and the main status stays
                // APPLY_CREATED. The deferred task texts the shop's mobile and adds XIMU to the
                // shop's disabled payment types, which an approval removes again. After this,
                // isApplyAvailable returns false for the shop's user.
                xiMuPaymentApplyPo.setPreApplyStatus(PaymentApplyStatus.APPLY_FAILED);
                final XiMuPaymentApplyPo savedSavedXiMuPaymentApplyPo = xiMuPaymentApplyRepository
                        .save(xiMuPaymentApplyPo);
                CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
                    @Override
                    public void justDoIt() {
                        String mobile = savedSavedXiMuPaymentApplyPo.getShop().getMobile();
                        try {
                            smsService.SMSMsg(mobile, AlidayuTemplateCode.XIMU_APPLY_AUDIT_FAILED, null);
                        } catch (CommonException e) {
                            throw new CommonRuntimeException(e);
                        }
                        shopService.addDisabledPaymentType(savedSavedXiMuPaymentApplyPo.getShop().getId(),
                                IOrder.PaymentType.XIMU);
                    }
                });
            } else if (Objects.equals(auditStatus, PaymentApplyStatus.APPLY_WAIT_FOR_EDIT)) {
                // A request for more data needs a reason, because the reason becomes the notice
                // body. Both statuses become APPLY_WAIT_FOR_EDIT, which takes the application out
                // of the audit path until apply saves it again as APPLY_CREATED. The notice is
                // saved and sent at once, not deferred.
                if (StringUtils.isBlank(rejectReason)) {
                    throw new CommonException("资料补全说明不能为空");
                }
                xiMuPaymentApplyPo.setPreApplyStatus(PaymentApplyStatus.APPLY_WAIT_FOR_EDIT);
                xiMuPaymentApplyPo.setPaymentApplyStatus(PaymentApplyStatus.APPLY_WAIT_FOR_EDIT);
                xiMuPaymentApplyRepository.save(xiMuPaymentApplyPo);
                UserPo adminByShopId = userService.findAdminByShopId(xiMuPaymentApplyPo.getShop().getId());
                NoticePo notice = new NoticePo();
                notice.setTitle("徙木金融审核未通过，需要补全资料");
                notice.setContent(rejectReason);
                logger.debug("Send notice to user[{}] with title:[{}], content:[{}]",
                        adminByShopId.getId(), notice.getTitle(), notice.getContent());
                noticeService.saveAndSend(notice, Lists.newArrayList(adminByShopId.getId()));
            }
        }
    }

    @Override
    public void pushApplyFiles(Long id) throws CommonException {
        // Sends the same queue message again that approval sends. This is allowed only for an
        // application that passed pre-audit and is still waiting for the external result; a
        // missing record or any other state throws CommonException.
        XiMuPaymentApplyPo xiMuPaymentApplyPo = xiMuPaymentApplyRepository.findOne(id);
        if (xiMuPaymentApplyPo == null) {
            throw new CommonException("徙木申请不存在");
        } else if (xiMuPaymentApplyPo.getPreApplyStatus() == PaymentApplyStatus.APPLY_SUCCESS
                && xiMuPaymentApplyPo.getPaymentApplyStatus() == PaymentApplyStatus.WAIT_FOR_AUDIT) {
            MQMessage msg = new MQMessage("ximuSubmitSuccessQueue",
                    xiMuPaymentApplyPo.getId(), TimeUnit.SECONDS.toMillis(10), 5, null);
            mqService.sendMessage(msg);
        } else {
            throw new CommonException("");
        }
    }

    @Override
    public PageControl searchXimuApplies(XimuApplyQueryReqVo reqVo, PageControl pc) {
        // The unlimited role leaves cityIds as an empty list. The limited role uses the admin's
        // cities and returns pc unchanged when there are none, and an admin with neither role also
        // gets pc back unchanged. The chosen list is written into reqVo before the repository
        // search.
        Collection<Integer> cityIds = Lists.newArrayList();
        if (AuthorityUtil.hasAuthentication(ManageServlet.getAdmin(), XumuAuditOperateRole.OPT_XIMU_AUDIT_UNLIMITED.name())) {
            logger.debug("User {} has full permit for list ximu payment apply request.", ManageServlet.getAdmin().getUsername());
        } else if (AuthorityUtil.hasAuthentication(ManageServlet.getAdmin(), XumuAuditOperateRole.OPT_XIMU_AUDIT_LIMITED.name())) {
            cityIds = ManageServlet.getAdmin().getCityIdsOfNormalCompanies();
            logger.debug("User {} has permit for list ximu payment apply request of city in {}.",
                    ManageServlet.getAdmin().getUsername(),cityIds);
            if (CollectionUtils.isEmpty(cityIds)) {
                return pc;
            }
        } else {
            logger.debug("User {} no permit for list ximu payment apply request.", ManageServlet.getAdmin().getUsername());
            return pc;
        }
        reqVo.setCityIds(cityIds);
        return xiMuPaymentApplyRepository.searchXimuApplies(reqVo, pc);
    }
    
    @Override
    @Transactional
    public void addSmpAccount(SmpAccountVo smpAccountVo) throws CommonException {
    	// validateSmpAcc throws on every problem, so this body runs only for valid input. Defaults
    	// are set on the VO before mapping, so the entity carries the generated account name,
    	// state and password hash.
    	if(validateSmpAcc(smpAccountVo)){
    		smpAccDefSetting(smpAccountVo);
    		SmpAccountPo po = new SmpAccountVoToPo().apply(smpAccountVo);
    		// The delivery address is saved only when both the province code and the city code
    		// resolve, and its district may be null. The account itself is saved whatever the geo
    		// lookups find.
    		ProvincePo provincePo = geoService.findProvinceByCode(po.getProvinceCode());
    		if(provincePo != null){
	    		CityPo city = geoService.findCityByProvinceIdAndCode(provincePo.getId(), po.getCityCode());
	    		if(city !=null){
	    			DistrictPo district = geoService.findDistrictByCityIdAndCode(city.getId(), po.getAreaCode());
	    			ShopDeliveryPo shopDeliveryPo = new ShopDeliveryPo();
	    			shopDeliveryPo.setAuditStatus(20);
	    			shopDeliveryPo.setCity(city);
	    			shopDeliveryPo.setCorporateName(po.getSmpName());
	    			shopDeliveryPo.setDefaultDetail(1);
	    			shopDeliveryPo.setDeliveryAddress(po.getSmpAddr());
	    			shopDeliveryPo.setDeliveryMobile(po.getPhone());
	    			shopDeliveryPo.setDeliveryName(po.getLinkUser());
	    			shopDeliveryPo.setDistrict(district);
	    			// The delivery row takes its id from idService, inherited from CommonService.
	    			// Its userId is the generated account name, which links it to the account.
	    			shopDeliveryPo.setId(idService.nextId());
	    			shopDeliveryPo.setMobile(po.getPhone());
	    			shopDeliveryPo.setName(null);
	    			shopDeliveryPo.setProvince(provincePo);
	    			shopDeliveryPo.setUserId(po.getSmpAccount());
	    			shopDeliveryRepository.save(shopDeliveryPo);
	    		}
    		}
        	smpAccountRepository.save(po);
    	}
    }

	@Override
	public void addSmpAccounts(List<SmpAccountVo> list) throws CommonException {
		// The size is checked before any insert, so a list of 101 entries is rejected whole.
		// Otherwise entries are added in order, and the first invalid one throws and ends the
		// loop.
		if(list.size() > 100){
			throw new CommonException("不能大于100条数据");
		}
		for(SmpAccountVo vo : list){
			addSmpAccount(vo);
		}
	}

	private boolean validateSmpAcc(SmpAccountVo smpAccountVo) throws CommonException {
		// Required fields are checked in this order, and the first empty one throws with its own
		// message. After that, an existing account with the same phone and terminal code counts as
		// a duplicate, while one phone may still hold accounts for different codes.
		if(smpAccountVo == null){
			throw new CommonException("终端账号对象为空");
		}
		if(StringUtils.isEmpty(smpAccountVo.getSmpCode())){
			throw new CommonException("终端编码不能为空");
		}
		if(StringUtils.isEmpty(smpAccountVo.getDicthType())){
			throw new CommonException("渠道类别不能为空");
		}
		if(StringUtils.isEmpty(smpAccountVo.getSmpLevel())){
			throw new CommonException("终端等级不能为空");
		}
		if(StringUtils.isEmpty(smpAccountVo.getProvince())){
			throw new CommonException("省份不能为空");
		}
		if(StringUtils.isEmpty(smpAccountVo.getCity())){
			throw new CommonException("市不能为空");
		}
		if(StringUtils.isEmpty(smpAccountVo.getArea())){
			throw new CommonException("区不能为空");
		}
		if(StringUtils.isEmpty(smpAccountVo.getSmpAddr())){
			throw new CommonException("终端地址不能为空");
		}
		if(StringUtils.isEmpty(smpAccountVo.getLinkUser())){
			throw new CommonException("关键联系人不能为空");
		}
		if(StringUtils.isEmpty(smpAccountVo.getPhone())){
			throw new CommonException("移动电话不能为空");
		}
		if(StringUtils.isEmpty(smpAccountVo.getPassword())){
			throw new CommonException("账号密码不能为空");
		}
		List<SmpAccountPo> haves = smpAccountRepository.findByPhoneAndCode(smpAccountVo.getPhone(), smpAccountVo.getSmpCode());
		if(haves.size() > 0){
			throw new CommonException("电话为<"+smpAccountVo.getPhone()+">的用户已存在编码为<" + smpAccountVo.getSmpCode() + ">的终端账号");
		}
		return true;
	}

	private void smpAccDefSetting(SmpAccountVo smpAccountVo) throws CommonException {
		// The first account for a phone takes the phone itself as its name. Later ones read the
		// digits after the first 11 characters of each existing name and add one to the highest.
		// Example: existing "13800000000" and "1380000000003" give a maximum of 3, so the new name
		// is "1380000000004". From 100 on the suffix has three digits, and a non-numeric suffix
		// makes parseInt throw NumberFormatException.
		List<SmpAccountPo> haveAll = smpAccountRepository.findByPhone(smpAccountVo.getPhone());
		if(haveAll.size() == 0){
			smpAccountVo.setSmpAccount(smpAccountVo.getPhone());
		}else{
			// 同一手机号的账号在号码后追加两位序号，取已有最大序号加一
			int num = 0;
			for(SmpAccountPo sa : haveAll){
				String currentAccount = StringUtils.trimToEmpty(sa.getSmpAccount());
				if(currentAccount.length() > 11){
					int currNum = Integer.parseInt(currentAccount.substring(11));
					if(num < currNum){
						num = currNum;
					}
				}
			}
			num++;
			String o = "";
			if(num<10)o="0";
			smpAccountVo.setSmpAccount(smpAccountVo.getPhone()+ o +num);
		}
		// New accounts start in state "1", and smpLogin rejects state "0". The password is stored
		// only as an Md5EncyptUtils hash with the origin password cleared, and a hashing error
		// becomes a CommonException.
		smpAccountVo.setCreatTime(new Date());
		smpAccountVo.setState("1");
		String pw = smpAccountVo.getPassword();
		if(StringUtils.isEmpty(pw)) pw = "123456";
		try {
			smpAccountVo.setPassword(Md5EncyptUtils.getEncryptedPwd(pw));
			smpAccountVo.setOrginPassword(null);
		} catch (Exception e) {
			throw new CommonException("密码MD5加密出错！");
		}

	}

	@Override
	@Transactional
	public void updateSmpAccountTerminalName(String terminalCode, String TerminalName) {
		// A single repository update keyed by terminal code renames every matching account.
		smpAccountRepository.updateSmpAccountName(terminalCode, TerminalName);
	}

	@Override
	public SmpAccountVo smpLogin(String smpAccount, String password) throws CommonException {
		// Only the first account with the given name is checked. Errors carry codes: 1101 for an
		// unknown account, 1104 for state "0", 1103 when the hash check itself fails and 1102 for
		// a wrong password.
		List<SmpAccountPo> list = smpAccountRepository.findBySmpAccount(smpAccount);
		if(list.size() == 0){
			throw new CommonException("不存在该终端账号！",1101);
		}
		SmpAccountVo vo = new SmpAccountPoToVo().apply(list.get(0));
		if(vo != null && StringUtils.equals(vo.getState(), "0")){
			throw new CommonException("该终端账号已停用！",1104);
		}
		boolean isRight = false;
		try {
			isRight = Md5EncyptUtils.validPassword(password, vo.getPassword());
		} catch (Exception e) {
			throw new CommonException("密码MD5校验出错！",1103);
		}
		if(!isRight){
			throw new CommonException("终端账号密码错误！",1102);
		}
		// When the stored account has no name, the terminal RPC service is queried by terminal
		// code. The first result's name is set on the returned VO only and is not saved.
		if(StringUtils.isEmpty(vo.getSmpName())){
			List<TmTerminalRespVo> tmterminalList = terminalRpcService.findByTerminalCodes(new String[]{vo.getSmpCode()});
			if(CollectionUtils.isNotEmpty(tmterminalList)){
				TmTerminalRespVo tempVo = tmterminalList.get(0);
				if(tempVo != null){
					vo.setSmpName(tempVo.getTerminalName());
				}
			}
		}
		return vo;
	}

	public static void main(String[] args) throws Exception{
		System.out.println(Md5EncyptUtils.getEncryptedPwd("123456"));
	}

	@Override
	public List<SmpAccountVo> findSmpAccByPage(SmpAccountReqVo vo, PageControl pc) {
		// Besides returning the converted page, this writes the total number of matches into pc,
		// cast to int.
		Page<SmpAccountPo> page = smpAccountRepository.findSmpAccByPage(vo, pageControl2PageRequest(pc));
		pc.setCount((int) page.getTotalElements());
		List<SmpAccountVo> vos = new ArrayList<SmpAccountVo>();
		for(SmpAccountPo po : page.getContent()){
			vos.add(new SmpAccountPoToVo().apply(po));
		}
		return vos;
	}

	@Override
	public void updateSmpAccount(SmpAccountPo po) throws CommonException {
		// Only state and password are copied from the argument onto the stored entity, and only
		// when they are non-empty; every other field of po is ignored. A new password is hashed
		// and the origin password cleared before saving.
		if(po.getId() == null){
			throw new CommonException("终端账号ID不能为空！");
		}
		List<SmpAccountPo> olds = smpAccountRepository.getSmpAccountById(po.getId());
		if(olds.size() == 0){
			throw new CommonException("终端账号不存在！");
		}
		SmpAccountPo old = olds.get(0);
		if(StringUtils.isNotEmpty(po.getState())){
			old.setState(po.getState());
		}
		if(StringUtils.isNotEmpty(po.getPassword())){
			try {
				old.setPassword(Md5EncyptUtils.getEncryptedPwd(po.getPassword()));
				old.setOrginPassword(null);
			} catch (Exception e) {
				throw new CommonException("密码MD5校验出错！");
			}
		}
		smpAccountRepository.save(old);
	}

	@Override
	@Transactional
	public void updateInfoTest() {
		// Builds delivery addresses for the accounts whose account name equals the fixed string,
		// skipping any whose phone is longer than 11 characters. Each delivery row is filled the
		// same way as in addSmpAccount.
		List<SmpAccountPo> list = smpAccountRepository.findBySmpAccount("13888888888");
		List<SmpAccountVo> volist =  ModelMapperUtils.toParseList(list, SmpAccountVo.class);
		for(SmpAccountVo vo : volist){
			if(StringUtils.length(vo.getPhone())>11) continue;
			SmpAccountPo po = new SmpAccountVoToPo().apply(vo);
			ProvincePo provincePo = geoService.findProvinceByCode(po.getProvinceCode());
    		CityPo city = geoService.findCityByProvinceIdAndCode(provincePo.getId(), po.getCityCode());
			DistrictPo district = geoService.findDistrictByCityIdAndCode(city.getId(), po.getAreaCode());
			ShopDeliveryPo shopDeliveryPo = new ShopDeliveryPo();
			shopDeliveryPo.setAuditStatus(20);
			shopDeliveryPo.setCity(city);
			shopDeliveryPo.setCorporateName(po.getSmpName());
			shopDeliveryPo.setDefaultDetail(1);
			shopDeliveryPo.setDeliveryAddress(po.getSmpAddr());
			shopDeliveryPo.setDeliveryMobile(po.getPhone());
			shopDeliveryPo.setDeliveryName(po.getLinkUser());
			shopDeliveryPo.setDistrict(district);
			shopDeliveryPo.setId(idService.nextId());
			shopDeliveryPo.setMobile(po.getPhone());
			shopDeliveryPo.setName(null);
			shopDeliveryPo.setProvince(provincePo);
			shopDeliveryPo.setUserId(po.getSmpAccount());
			shopDeliveryRepository.save(shopDeliveryPo);
		}
	}

	@Override
	public DataTablesGrid<SmpAccountVo> findAccountListPage(SmpAccountVo vo, PageControl pageInfo) {
		DataTablesGrid<SmpAccountVo> dataTablesGrid = new DataTablesGrid<>();
		// Results are sorted by id, highest first. Each non-empty filter adds a contains match on
		// its column, and the filters are combined with and. Returning null leaves the query
		// unfiltered, so every account is paged.
		PageRequest pageable= pageControl2PageRequest(pageInfo, new Sort(Sort.Direction.DESC, "id"));
		Page<SmpAccountPo> page = smpAccountRepository.findAll(new Specification<SmpAccountPo>() {
			@Override
			public Predicate toPredicate(Root<SmpAccountPo> root,
										 CriteriaQuery<?> query, CriteriaBuilder cb) {
				List<Predicate> predicates = new ArrayList<Predicate>();
				if(org.apache.commons.lang3.StringUtils.isNotEmpty(vo.getSmpName())){
					predicates.add(cb.or(cb.like(root.get("smpName"), "%"+vo.getSmpName()+"%"),cb.like(root.get("smpName"),"%"+ vo.getSmpName()+"%")));
				}
				if(org.apache.commons.lang3.StringUtils.isNotEmpty(vo.getSmpAccount())){
					predicates.add(cb.or(cb.like(root.get("smpAccount"), "%"+vo.getSmpAccount()+"%"),cb.like(root.get("smpAccount"),"%"+ vo.getSmpAccount()+"%")));
				}
				if(org.apache.commons.lang3.StringUtils.isNotEmpty(vo.getPhone())){
					predicates.add(cb.or(cb.like(root.get("phone"), "%"+vo.getPhone()+"%"),cb.like(root.get("phone"),"%"+ vo.getPhone()+"%")));
				}
				if (predicates.size() > 0) {
					return cb.and(predicates.toArray(new Predicate[predicates.size()]));
				}
				return null;
			}
		}, pageable);
		// The grid echoes the page size and current page from pageInfo, and carries the total
		// number of matches cast to int.
		List<SmpAccountPo> poList = page.getContent();
		dataTablesGrid.setData(ModelMapperUtils.toParseList(poList, SmpAccountVo.class));
		dataTablesGrid.setLimit(pageInfo.getPageSize());
		dataTablesGrid.setPage(pageInfo.getCurrentPage());
		dataTablesGrid.setTotal((int)page.getTotalElements());
		return dataTablesGrid;
	}

}
