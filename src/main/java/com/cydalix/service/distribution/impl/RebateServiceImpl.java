/*
 * Maintains the rebate rate settings and turns each order into two-level referral rebates. The
 * rates are percentages: lowerRate pays the ordering shop's inviter, and underLowerRate pays that
 * inviter's inviter. saveRebateData sums the order and raises the ordering shop's growth value and
 * consumption amount. For each inviter level it finds, it writes a rebate detail row and adds the
 * money to that inviter's total rebate record. findRebateDetailReqVos later lists those rows for a
 * shop's total.
 */
package com.cydalix.service.distribution.impl;

import com.cydalix.common.po.distribution.RebateDetailPo;
import com.cydalix.common.po.distribution.RebatePo;
import com.cydalix.common.po.distribution.TotalRebatePo;
import com.cydalix.common.po.order.OrderItemPo;
import com.cydalix.common.po.order.OrderPo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.dao.mysql.distribution.RebateDetailRepository;
import com.cydalix.dao.mysql.distribution.RebatePoRepository;
import com.cydalix.dao.mysql.distribution.TotalRebateRepository;
import com.cydalix.dao.mysql.order.OrderRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.distribution.RebateService;
import com.cydalix.util.DateTool;
import com.cydalix.vo.distribution.RebateDetailReqVo;
import com.cydalix.vo.distribution.RebateEditVo;
import com.cydalix.vo.distribution.RebatePercentageReqVo;
import com.cydalix.vo.distribution.RebateReqVo;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class RebateServiceImpl implements RebateService{

    @Autowired
    private RebatePoRepository rebatePoRepository;
    @Autowired
    private OrderRepository orderRepository;
    @Autowired
    private ProductRepository productRepository;
    @Autowired
    private ShopRepository shopRepository;
    @Autowired
    private RebateDetailRepository rebateDetailRepository;
    @Autowired
    private TotalRebateRepository totalRebateRepository;

    @Override
    public RebateEditVo findOneRebateEditVo(){

        // Only the first row returned is used. With no rows, a blank object with a null id comes
        // back, which updateOrSaveRebate then treats as a new record.
        List<RebatePo> rebatePos =rebatePoRepository.findAll();

        if(rebatePos.size()==0)
            return new RebateEditVo();

        RebatePo rebatePo = rebatePos.get(0);

        RebateEditVo rebateEditVo=new RebateEditVo();
        rebateEditVo.setId(rebatePo.getId());
        rebateEditVo.setLowerRate(rebatePo.getLowerRate());
        rebateEditVo.setUnderLowerRate(rebatePo.getUnderLowerRate());
        return rebateEditVo;
    }

    @Override
    public void updateOrSaveRebate(RebateEditVo rebateEditVo) throws CommonException {
        // A null id means no settings row exists yet, so a new row with founder and create date is
        // inserted. Otherwise the existing row is loaded and must exist; it gets a modifier and a
        // modify date.
        if(rebateEditVo.getId()==null || rebateEditVo.equals("")) {
            RebatePo rebatePo = new RebatePo();
            rebatePo.setFounder(rebateEditVo.getOptPerson());
            rebatePo.setCreateDate(DateTool.nowTimestamp());
            rebatePo.setLowerRate(rebateEditVo.getLowerRate());
            rebatePo.setUnderLowerRate(rebateEditVo.getUnderLowerRate());
            rebatePoRepository.save(rebatePo);
        }else{
            RebatePo rebatePo = rebatePoRepository.findOne(rebateEditVo.getId());
            rebatePo.setModifyDate(DateTool.nowTimestamp());
            rebatePo.setModifier(rebateEditVo.getOptPerson());
            rebatePo.setLowerRate(rebateEditVo.getLowerRate());
            rebatePo.setUnderLowerRate(rebateEditVo.getUnderLowerRate());
            rebatePoRepository.save(rebatePo);
        }
    }

    @Override
    public void saveRebateData(RebateReqVo rebateReqVo){

        Long orderId = rebateReqVo.getOrderId();
        // The rates come from the settings row with id 1, the same row findRebatePercentageReqVo
        // reads.
        RebatePo rebatePo = rebatePoRepository.findOne(new Long(1));
        BigDecimal totalCount = new BigDecimal(0);
        StringBuilder sb = new StringBuilder();
        // The order and its shop must exist, as both are used without a check.
        OrderPo orderPo = orderRepository.findOne(orderId);                         //订单
        ShopPo shopPo = shopRepository.findOne(orderPo.getShopId());                //商店
        List<OrderItemPo> items = orderPo.getItems();
        // Only items whose product still exists count: each adds price times quantity to the total
        // and its name to the list. Example: 2 × 50 and 1 × 30 give a total of 130.
        for(OrderItemPo orderItemPo : items){
            ProductPo productPo = productRepository.findOne(orderItemPo.getProductId());
            if(productPo != null){
                sb.append(productPo.getName()).append(",");
                totalCount = totalCount.add(new BigDecimal(orderItemPo.getPrice()).multiply(new BigDecimal(orderItemPo.getQuantity())));
            }

        }
        // If no item had a product, nothing is changed or saved.
        if(!StringUtils.isNotBlank(sb.toString())){
            return;
        }
        // Drops the trailing comma, so "A,B," becomes "A,B".
        String productName = sb.substring(0, sb.length()-1);
        // Growth rises by one point per 100 of order value, truncated: a total of 1234.50 gives
        // 12.345, added as 12.
        shopPo.setGrowthValue(shopPo.getGrowthValue() + totalCount.multiply(BigDecimal.valueOf(0.01)).intValue());
        shopPo.setConsumptionAmount(shopPo.getConsumptionAmount().add(totalCount));

        // The inviter code holds the inviter's numeric shop id; Long.parseLong throws
        // NumberFormatException for a non-numeric code.
        String upShop = shopPo.getInviterCode();                                    //上级商户

        if (StringUtils.isNotBlank(upShop)){
            ShopPo upShopPo = shopRepository.findShopByIdPass(Long.parseLong(upShop));//查找上级商户
            if(upShopPo != null){
                //上级商户返利明细新增明细
                RebateDetailPo uprebateDetailPo = new RebateDetailPo();
                uprebateDetailPo.setCreateDate(DateTool.nowTimestamp());                                //创建时间
                // The rebate is total × rate × 0.01, rounded to two places with rounding mode 4
                // (half-up): a total of 130 at rate 5 gives 6.50.
                uprebateDetailPo.setMoney(totalCount.multiply(rebatePo.getLowerRate()).multiply(new BigDecimal(0.01)).setScale(2, 4));                //根据订单钱计算返利金额
                uprebateDetailPo.setType("1");                                                          //一级返利
                uprebateDetailPo.setRebateRate(rebatePo.getLowerRate());
                uprebateDetailPo.setOrderPo(orderPo);                                                   //订单
                // The detail records the ordering shop; the inviter is reached only through the
                // total rebate record set below.
                uprebateDetailPo.setShopPo(shopPo);                                                     //商店
                uprebateDetailPo.setProductMoney(totalCount);                                           //订单金额
                uprebateDetailPo.setProductName(productName);                                           //商品名字
                // The inviter must already have a total rebate record with a non-null lower total,
                // since both are used unchecked.
                TotalRebatePo uptotalRebatePo = upShopPo.getTotalRebatePo();
                uptotalRebatePo.setLowerTotalMoney(uptotalRebatePo.getLowerTotalMoney().add(uprebateDetailPo.getMoney()));//累计下一级返利
                totalRebateRepository.save(uptotalRebatePo);
                uprebateDetailPo.setTotalRebatePo(uptotalRebatePo);
                rebateDetailRepository.save(uprebateDetailPo);
                // The second level is looked up only when the first-level inviter was found.
                String upupShop=upShopPo.getInviterCode();

                if(StringUtils.isNotBlank(upupShop)){
                    ShopPo upupShopPo = shopRepository.findShopByIdPass(Long.parseLong(upupShop));
                    if(upupShopPo != null){

                        //上上级商户返利明细新增明细
                        RebateDetailPo upuprebateDetailPo = new RebateDetailPo();
                        upuprebateDetailPo.setCreateDate(DateTool.nowTimestamp());
                        // Same formula with the second-level rate: a total of 130 at rate 2 gives
                        // 2.60, which is added to the grand-inviter's lowerLowerTotalMoney.
                        upuprebateDetailPo.setMoney(totalCount.multiply(rebatePo.getUnderLowerRate()).multiply(new BigDecimal(0.01)).setScale(2, 4));
                        upuprebateDetailPo.setType("2");                                                    //二级返利
                        upuprebateDetailPo.setRebateRate(rebatePo.getUnderLowerRate());
                        upuprebateDetailPo.setOrderPo(orderPo);                                             //订单
                        upuprebateDetailPo.setShopPo(shopPo);                                               //商店
                        upuprebateDetailPo.setProductMoney(totalCount);                                    //订单金额
                        upuprebateDetailPo.setProductName(productName);                                   //商品名字
                        TotalRebatePo upuptotalRebatePo = upupShopPo.getTotalRebatePo();
                        upuptotalRebatePo.setLowerLowerTotalMoney(upuptotalRebatePo.getLowerLowerTotalMoney().add(upuprebateDetailPo.getMoney()));//累计下下级返利
                        totalRebateRepository.save(upuptotalRebatePo);
                        upuprebateDetailPo.setTotalRebatePo(upuptotalRebatePo);
                        rebateDetailRepository.save(upuprebateDetailPo);
                    }
                }
            }
        }
        // The ordering shop's growth and consumption changes are saved last, after any rebate
        // rows.
        shopRepository.save(shopPo);
    }

    @Override
    public RebatePercentageReqVo findRebatePercentageReqVo() throws CommonException {
        // Reads the settings row with id 1, which must exist.
        RebatePo po = rebatePoRepository.findOne(new Long(1));
        RebatePercentageReqVo vo = new RebatePercentageReqVo();
        vo.setLowerRate(po.getLowerRate());
        vo.setUnderLowerRate(po.getUnderLowerRate());
        return vo;
    }

    @Override
    public List<RebateDetailReqVo> findRebateDetailReqVos(Long shopId) throws CommonException {
        // Dates print in year/month/day form separated by slashes.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        List<RebateDetailReqVo> vos = new ArrayList<>();
        ShopPo shopPo = shopRepository.findOne(shopId);
        if (shopPo == null){
            throw new CommonException("商户不存在");
        }
        // The shop must have a total rebate record; its detail rows are listed in the repository's
        // create-date order.
        TotalRebatePo totalPo = shopPo.getTotalRebatePo();
        List<RebateDetailPo> pos = rebateDetailRepository.findByTotalIdOrderCreateDate(totalPo.getId());
        for (RebateDetailPo po : pos){
            RebateDetailReqVo vo = new RebateDetailReqVo();
            vo.setRebateMoney(po.getMoney());
            vo.setRebateDate(df.format(po.getCreateDate()));
            // Type 1 rows are first-level rebates and type 2 rows second-level ones, each showing
            // its rate with a percent sign. A type 2 row with no rate gets a not-set label
            // instead. Rows of any other type carry only money, date and shop name.
            if ("1".equals(po.getType())){
                vo.setRebatePercent(po.getRebateRate()+"%");
                vo.setProductMoney(po.getProductMoney());
                vo.setRankName("下一级会员");
            }else if ("2".equals(po.getType())){
                if (po.getRebateRate() != null) {
                    vo.setRebatePercent(po.getRebateRate()+"%");
                }else {
                    vo.setRebatePercent("未设置");
                }
                vo.setProductMoney(po.getProductMoney());
                vo.setRankName("下二级会员");
            }
            // The shop name is the ordering shop stored on the detail, not the shop whose rebates
            // are listed.
            vo.setShopName(po.getShopPo().getName());
            vos.add(vo);
        }
        return vos;
    }
}
