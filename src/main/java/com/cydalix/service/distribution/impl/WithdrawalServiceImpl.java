/*
 * Handles a shop's rebate withdrawals in two steps. Applying reserves the requested amount in the
 * rebate's pending (current) withdrawal money and records an application tied to a bank card.
 * Remitting later marks that application paid and moves its amount from pending into the rebate's
 * total withdrawn. Both steps update the same rebate entity's sums, and a history method formats a
 * shop's applications for display.
 */
package com.cydalix.service.distribution.impl;

import com.cydalix.common.distribution.WithdrawalStatus;
import com.cydalix.common.po.distribution.BankCardPo;
import com.cydalix.common.po.distribution.TotalRebatePo;
import com.cydalix.common.po.distribution.WithdrawalPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.vo.distribution.WithdrawalDetailVo;
import com.cydalix.dao.mysql.distribution.BankCradRepository;
import com.cydalix.dao.mysql.distribution.TotalRebateRepository;
import com.cydalix.dao.mysql.distribution.WithdrawalRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.distribution.WithdrawalService;
import com.cydalix.util.DateTool;
import com.cydalix.vo.distribution.WithdrawalDetailReqVo;
import com.cydalix.vo.distribution.WithdrawalReqVo;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class WithdrawalServiceImpl implements WithdrawalService {
	@Autowired
	private WithdrawalRepository withdrawalRepository;

	@Autowired
	private ShopRepository shopRepository;

	@Autowired
	private TotalRebateRepository totalRebateRepository;
	
	@Autowired
	private BankCradRepository bankCradRepository;

	@Override
	public List<WithdrawalDetailVo> findWithdrawalEditVosByTotalRebateId(
			Long id) {
		return withdrawalRepository.findWithdrawalDetailVos(id);
	}

	@Override
	public void applyWithdrawal(WithdrawalReqVo withdrawalReqVo)
			throws CommonException {
		Long shopId = withdrawalReqVo.getShopId();
		BigDecimal applyWithdrawalMoney = withdrawalReqVo.getApplyWithdrawalMoney();
		// A null, zero or negative amount is rejected before any lookup.
		if (applyWithdrawalMoney == null || applyWithdrawalMoney.signum() <= 0) {
			throw new CommonException("申请金额有误");
		}
		TotalRebatePo totalRebatePo = totalRebateRepository.findByShopId(shopId);
		// Available balance is lower total plus lower-lower total minus total withdrawn minus
		// pending. For example 100 + 50 - 30 - 20 = 100, so a request of 120 compares as -1 and
		// fails with code 3110, while exactly 100 passes.
		if ((totalRebatePo.getLowerTotalMoney().add(totalRebatePo.getLowerLowerTotalMoney()).subtract(totalRebatePo
				.getTotalWithdrawalMoney()).subtract(totalRebatePo
				.getCurrentWithdrawalMoney())).compareTo(withdrawalReqVo.getApplyWithdrawalMoney()) == -1) {
			throw new CommonException("申请金额大于可提现金额",3110);
		}
		//修改当前提现金额
		totalRebatePo.setCurrentWithdrawalMoney(totalRebatePo.getCurrentWithdrawalMoney().add(withdrawalReqVo.getApplyWithdrawalMoney()));
		WithdrawalPo withdrawalPo = new WithdrawalPo();
		withdrawalPo.setCurrentMoney(totalRebatePo.getLowerTotalMoney().add(totalRebatePo.getLowerLowerTotalMoney()));
		withdrawalPo.setStatus(WithdrawalStatus.IN_THE_APPLICATION.getValue());
		//设置总提现金额为0
		withdrawalPo.setTotalWithdrawalAmount(BigDecimal.valueOf(0L));
		//设置商户当前提现金额
		withdrawalPo.setCurrentWithdrawalAmount(withdrawalReqVo.getApplyWithdrawalMoney());
		// Pending was raised above, so the lower withdrawal amount set next is the balance after
		// this request: with the numbers above and 60 applied, pending becomes 80 and 150 - 30 -
		// 80 = 40.
		withdrawalPo.setApplyDate(DateTool.nowTimestamp());
		//下级可提现金额=下级返现总额-总提现金额-当前提现金额
		withdrawalPo.setLowerWithdrawalAmount(withdrawalPo.getCurrentMoney().subtract(totalRebatePo.getTotalWithdrawalMoney()).subtract(totalRebatePo.getCurrentWithdrawalMoney()));
		withdrawalPo.setTotalRebatePo(totalRebatePo);
		// The card lookup comes last, and the application is saved only when the card exists.
		BankCardPo bankCardPo = bankCradRepository.findOne(withdrawalReqVo.getBankCardId());
		if (bankCardPo == null) {
			throw new CommonException("银行卡有误");
		}
		withdrawalPo.setBankCardPo(bankCardPo);
		withdrawalRepository.save(withdrawalPo);
	}

	@Override
	public List<WithdrawalDetailReqVo> findWithdrawalDetailReqVos(Long shopId)
			throws CommonException {
		List<WithdrawalDetailReqVo> vos = new ArrayList<> ();
		ShopPo shopPo = shopRepository.findOne(shopId);
		if (shopPo == null) {
			throw new CommonException("商户不存在");
		}
		// The pattern puts spaces around the colon between hour and minute.
		DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH : mm");
		// Applications are found through the shop's rebate record, so the shop must have one.
		List<WithdrawalPo> pos = withdrawalRepository.findByTotalidOrderApplyDate(shopPo.getTotalRebatePo().getId());
		for (WithdrawalPo po : pos) {
			WithdrawalDetailReqVo vo = new WithdrawalDetailReqVo();
			vo.setWithdrawalMoney(po.getCurrentWithdrawalAmount());
			vo.setWithdrawalDate(df.format(po.getApplyDate()));
			BankCardPo bankCardPo = po.getBankCardPo();
			String cardType = bankCardPo.getCardType();
			// Shows the last four characters of the card number followed by the card type, so card
			// numbers need at least four characters.
			String cardNumber = bankCardPo.getCardNumber().substring(bankCardPo.getCardNumber().length()-4);
			vo.setBankCardMessage(cardNumber + cardType);
			vo.setWithdrawalStatus(WithdrawalStatus.valueOf(po.getStatus()).getDescription());
			vos.add(vo);
		}
		return vos;
	}

	@Override
	public void remittance(Long withdrawalId) throws CommonException {
		WithdrawalPo withdrawalPo = withdrawalRepository.findOne(withdrawalId);
		// Only an application already remitted is refused; any other status can be paid.
		if (WithdrawalStatus.REMITTED.getValue().equals(withdrawalPo.getStatus())) {
			throw new CommonException("该提现已打款");
		}
		TotalRebatePo totalRebatePo = withdrawalPo.getTotalRebatePo();
		//修改提现状态、总提现金额、提现打款时间
		withdrawalPo.setPayDate(DateTool.nowTimestamp());
		// The application's total is computed from the rebate's total before that total is raised
		// below, so both end at the same running sum: withdrawn 30 plus this payout of 60 gives 90
		// in each.
		withdrawalPo.setStatus(WithdrawalStatus.REMITTED.getValue());
		//总提现金额=已提现总额+本次提现金额
		withdrawalPo.setTotalWithdrawalAmount(totalRebatePo.getTotalWithdrawalMoney().add(withdrawalPo.getCurrentWithdrawalAmount()));
		withdrawalRepository.save(withdrawalPo);
		//修改总提现金额，当前提现金额
		totalRebatePo.setTotalWithdrawalMoney(totalRebatePo.getTotalWithdrawalMoney().add(withdrawalPo.getCurrentWithdrawalAmount()));
		// Moving the amount from pending into total withdrawn leaves the available balance
		// unchanged, since it was already subtracted at application time; with the example,
		// pending drops from 80 to 20.
		totalRebatePo.setCurrentWithdrawalMoney(totalRebatePo.getCurrentWithdrawalMoney().subtract(withdrawalPo.getCurrentWithdrawalAmount()));
		totalRebateRepository.save(totalRebatePo);
	}
	
}
