/*
 * Answers eligibility questions for a shop's ZSGF payment option and stores loan records, all
 * through Spring-injected repositories. The two status checks each load the shop's apply record by
 * shop id and compare its status with one enum constant. A shop with no record therefore gets
 * false from both checks.
 */
package com.cydalix.service.zsgf;

import com.cydalix.common.po.payment.ZsgfApplyStatus;
import com.cydalix.common.po.payment.ZsgfLoanApplyPo;
import com.cydalix.common.po.zsgf.ZsgfLoanPo;
import com.cydalix.dao.mysql.account.ZsgfLoanApplyRepository;
import com.cydalix.dao.mysql.zsgf.ZsgfLoanRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;
import com.cydalix.service.ShopService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZsgfService extends CommonService {

	private static final Logger logger = LoggerFactory.getLogger(ZsgfService.class);
	@Autowired
	private ZsgfLoanRepository loanRepository;
	@Autowired
	private ZsgfLoanApplyRepository zsgfLoanApplyRepository;
	@Autowired
	private ShopService shopService;

	/**
	 * 保存放款记录
	 * @throws com.cydalix.exception.CommonException
	 */
	public ZsgfLoanPo saveLoanOrder(ZsgfLoanPo po) throws CommonException {
		// Returns whatever the repository's save returns, so callers should keep using the result
		// rather than the argument.
		return loanRepository.save(po);
	}

	/**
	 * 是否能用直赊购付款
	 */
	// todo 这里应该调接口查询用户能不能用这种付款方式
	public Boolean isShopCanLoan(Long shopId) {
		// A null id short-circuits to false before any lookup.
		if (shopId == null) {
			return false;
		}
		ZsgfLoanApplyPo zsgfLoanApplyPo = zsgfLoanApplyRepository.findByShopId(shopId);
		// True only when a record exists and its status is exactly APPLY_SUCCESS; any other
		// status, including AUDIT_FAILED, gives false.
		if (zsgfLoanApplyPo != null && zsgfLoanApplyPo.getApplyStatus() == ZsgfApplyStatus.APPLY_SUCCESS) {
			return true;
		}
		return false;
	}

	/**
	 * 用户能不能开通余额贷
	 */
	// todo 大部分逻辑还没写
	public Boolean isShopCanApply(Long shopId) throws CommonException {
		if (shopId == null) {
			return false;
		}
		return false;
	}

	/**
	 * 判断直赊购申请是否审核失败
	 */
	public Boolean isApplyFailed(Long shopId) {
		if (shopId == null) {
			return false;
		}
		ZsgfLoanApplyPo zsgfLoanApplyPo = zsgfLoanApplyRepository.findByShopId(shopId);
		if (zsgfLoanApplyPo != null && zsgfLoanApplyPo.getApplyStatus() == ZsgfApplyStatus.AUDIT_FAILED) {
			return true;
		}
		return false;
	}


}
