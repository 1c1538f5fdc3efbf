/*
 * Keeps product limit-price strategies at platform or company level, with the level chosen from
 * the current admin. Listing gives strategies still in INIT a status by comparing now with their
 * time window, and turns stored depot type ids into names. Saving and updating parse the window,
 * scale the price to hundredths and reject a strategy whose depot types and window overlap an
 * existing INIT strategy of the same scope. After a successful save or update, and after a status
 * change, a "productLimitChanges" message is sent through CydalixTransactionManager. The admin and
 * the selected company come from ManageServlet.
 */
package com.cydalix.service.product;

import com.cydalix.common.Result;
import com.cydalix.common.po.admin.Admin;
import com.cydalix.common.po.admin.AdminLevel;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.product.ProductLimitLevel;
import com.cydalix.common.po.product.ProductLimitPricePo;
import com.cydalix.common.po.product.ProductLimitStatus;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.vo.product.ProductLimitPriceVo;
import com.cydalix.dao.mysql.product.ProductLimitPriceRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.manage.servlet.ManageServlet;
import com.cydalix.service.CommonService;
import com.cydalix.vo.mq.MQMessage;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProductLimitPriceService extends CommonService {

    private static final Logger logger = LoggerFactory.getLogger(ProductLimitPriceService.class);

    @Autowired
    private ProductLimitPriceRepository productLimitPriceRepository;

    @Autowired
    private ProductRepository productRepository;

    public ProductLimitPricePo findProductLimitById(Long id) {
        return productLimitPriceRepository.findOne(id);
    }

    /**
     * Returns the strategies the current admin can see: platform ones for a platform admin, those
     * of the currently selected company for a company admin, and an empty list for any other
     * level.
     */
    public List<ProductLimitPricePo> findByLimitLevel() {
        Admin admin = ManageServlet.getAdmin();
        List<ProductLimitPricePo> limitPriceList = new ArrayList<>();
        //平台级别的限价策略
        if (admin.getAdminLevel() == AdminLevel.ADMIN_PLATFORM) {
            limitPriceList = productLimitPriceRepository.findByProductLimitLevel(ProductLimitLevel.LEVEL_PLATFORM);
        }
        //公司级别的限价策略
        else if (admin.getAdminLevel() == AdminLevel.ADMIN_COMPANY) {
            limitPriceList = productLimitPriceRepository.findByProductLimitLevelAndCompany(ProductLimitLevel.LEVEL_COMPANY, ManageServlet.getCompanyOfCurrentSelected());
        }


        // Formatting and then parsing drops the milliseconds, so now is compared at whole-second
        // precision, the same precision at which save parses its window strings.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String dateStr = df.format(new Date());
        Date currentDate = null;
        try {
            currentDate = df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        for (ProductLimitPricePo pricePo : limitPriceList) {

            // Only INIT strategies get a status derived here. With start 10:00 and end 12:00, now
            // 11:30 gives EFFECTIVE, 12:30 gives EXPIRED and 09:00 gives INVALID; both ends of the
            // window count as inside. Other statuses are left as stored.
            if (pricePo.getStatus() == ProductLimitStatus.INIT) {
                //有效日期
                if (pricePo.getStartTime().getTime() <= currentDate.getTime() && currentDate.getTime() <= pricePo.getEndTime().getTime()) {
                    pricePo.setStatus(ProductLimitStatus.EFFECTIVE);
                    //过期
                } else if (pricePo.getEndTime().getTime() < currentDate.getTime()) {
                    pricePo.setStatus(ProductLimitStatus.EXPIRED);
                    // 无效
                } else if (currentDate.getTime() < pricePo.getStartTime().getTime()) {
                    pricePo.setStatus(ProductLimitStatus.INVALID);
                }

            }

            // Overwrites the ids with display names on the returned objects, so callers of this
            // list get names, not ids, in depotTypeIds.
            pricePo.setDepotTypeIds(convertDepotTypeValueToName(pricePo));
        }
        return limitPriceList;
    }

    /**
     * Maps each comma-separated id to the name of the DepotType whose value equals it, joins the
     * names with commas and drops the trailing comma. Returns null when the field is blank or no
     * id matches a type. Ids that match no type are skipped, and each id must parse as an integer.
     */
    private String convertDepotTypeValueToName(ProductLimitPricePo pricePo) {
        String[] depotTypeIds = StringUtils.isBlank(pricePo.getDepotTypeIds()) ? null : pricePo.getDepotTypeIds()
                .split(",");

        StringBuilder depotTypeNames = new StringBuilder();
        if (depotTypeIds != null && depotTypeIds.length > 0) {
            for (String depotTypeId : depotTypeIds) {
                DepotType[] depotTypes = DepotType.values();
                for (DepotType depotType : depotTypes) {
                    if (depotType.getValue().equals(Integer.valueOf(depotTypeId))) {
                        depotTypeNames.append(depotType.getName() + ",");
                    }
                }
            }
        }

        return depotTypeNames.length() < 1 ? null : depotTypeNames.substring(0, depotTypeNames.length() - 1)
                .toString();
    }

    /**
     * Creates a strategy for the product in vo at the admin's level; company-level strategies are
     * bound to the currently selected company. Returns a failed Result with a message when the
     * dates do not parse or the window clashes with an existing INIT strategy of the same level.
     * Otherwise it saves, sends the change message and returns success.
     */
    @Transactional
    public Result<Object> save(ProductLimitPriceVo vo, Admin admin) throws CommonException {
        ProductLimitPricePo po = new ProductLimitPricePo();

        ProductPo productPo = productRepository.getOne(Long.valueOf(vo.getProduct()));
        List<ProductLimitPricePo> productLimits = new ArrayList<>();

        if (admin.getAdminLevel() == AdminLevel.ADMIN_PLATFORM) {
            po.setProductLimitLevel(ProductLimitLevel.LEVEL_PLATFORM);
            // Only INIT strategies of the same product and level are checked for clashes below.
            productLimits = productLimitPriceRepository.findByProductAndProductLimitLevelAndStatus(productPo, ProductLimitLevel.LEVEL_PLATFORM, ProductLimitStatus.INIT);
        } else if (admin.getAdminLevel() == AdminLevel.ADMIN_COMPANY) {
            po.setProductLimitLevel(ProductLimitLevel.LEVEL_COMPANY);
            po.setCompany(ManageServlet.getCompanyOfCurrentSelected());
            productLimits = productLimitPriceRepository.findByProductAndProductLimitLevelAndStatus(productPo, ProductLimitLevel.LEVEL_COMPANY, ProductLimitStatus.INIT);
        }
        po.setProduct(productPo);
        if (vo.getLimitPrice() != null) {
            // The price is given in units and stored as an integer in hundredths. intValue
            // truncates, so 12.345 becomes 1234.
            po.setLimitPrice(vo.getLimitPrice().multiply(new BigDecimal("100")).intValue());
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date startTime = new Date();
        Date endTime = new Date();
        try {
            // Both times must match yyyy-MM-dd HH:mm:ss. A single bad string returns the failure
            // Result before anything is saved.
            startTime = sdf.parse(vo.getStartTime());
            endTime = sdf.parse(vo.getEndTime());
        } catch (ParseException e) {
            logger.warn("转换日期字符串[{}{}]出错", vo.getStartTime(), vo.getEndTime());
            Result<Object> failed = new Result<>();
            failed.setSuccess(false);
            failed.setMessage("日期格式错误,请重新选择");
            return failed;
        }

        po.setStartTime(startTime);
        po.setEndTime(endTime);
        Result<Object> result = new Result<>();

        // Two strategies are compared only when both have depot types, both lists have the same
        // length, and every entry of the new list also appears in the existing one. So "1,2"
        // against "2,1" is compared, but "1,2" against "1,3" is not.
        for (ProductLimitPricePo productLimitPo : productLimits) {
            List<String> voDepotTypeIds = Arrays.asList(vo.getDepotTypeIds().split(","));
            List<String> productLimitPoDepotTypeIds = StringUtils.isBlank(productLimitPo.getDepotTypeIds()) ? null : Arrays.asList(productLimitPo.getDepotTypeIds().split(","));

            if (CollectionUtils.isNotEmpty(productLimitPoDepotTypeIds) && CollectionUtils.isNotEmpty(voDepotTypeIds)) {
                Collection<String> retainDepotTypeIds = CollectionUtils.retainAll(voDepotTypeIds, productLimitPoDepotTypeIds);
                if (voDepotTypeIds.size() == productLimitPoDepotTypeIds.size() && retainDepotTypeIds.size() == voDepotTypeIds.size()) {
                    // Windows overlap when the new one starts no later than the existing start and
                    // ends after it, or starts after the existing start but no later than its end.
                    // An existing 10:00–12:00 clashes with 11:00–13:00 but not with 08:00–10:00,
                    // because ending exactly at the other's start is allowed.
                    if (po.getStartTime().getTime() <= productLimitPo.getStartTime().getTime() && po.getEndTime().getTime() > productLimitPo.getStartTime().getTime() || po.getStartTime().getTime() > productLimitPo.getStartTime().getTime() && po.getStartTime().getTime() <= productLimitPo.getEndTime().getTime()) {
                        // Two platform strategies clash directly. Company strategies clash only
                        // when they belong to the same company id.
                        if (productLimitPo.getCompany() == null && po.getCompany() == null) {
                            result.setSuccess(false);
                            result.setMessage("商品" + productLimitPo.getProduct().getName() + "时间存在重叠区域,请重新选择");
                            return result;
                        }
                        if (productLimitPo.getCompany() != null && po.getCompany() != null) {
                            if (Objects.equals(productLimitPo.getCompany().getId(), po.getCompany().getId())) {
                                if (CollectionUtils.isEqualCollection(voDepotTypeIds, productLimitPoDepotTypeIds)) {
                                    result.setSuccess(false);
                                    result.setMessage(productLimitPo.getCompany().getName() + "的商品" + productLimitPo.getProduct().getName() + "时间存在重叠区域,请重新选择");
                                    return result;
                                }
                            }
                        }
                    }
                }
            }
        }

        po.setCreateTime(new Date());
        // The creator is the admin from ManageServlet, not the admin parameter, which only chooses
        // the level.
        po.setCreateAdmin(ManageServlet.getAdmin());
        po.setDepotTypeIds(vo.getDepotTypeIds());

        productLimitPriceRepository.save(po);

        // The third argument is ten seconds expressed in milliseconds, 10000.
        MQMessage msg = new MQMessage("productLimitChanges", true, TimeUnit.SECONDS.toMillis(10), 5, null);

        CydalixTransactionManager.sendMessage(msg);
        result.setSuccess(true);

        return result;
    }

    /**
     * Edits an existing strategy's price, window and depot types. A missing id returns a failed
     * Result without a message. Unlike save, this method needs the price to be present. The clash
     * check here runs over every INIT strategy of the product at any level.
     */
    @Transactional
    public Result<Object> update(ProductLimitPriceVo vo, Admin admin) throws CommonException {
        ProductLimitPricePo po = productLimitPriceRepository.findOne(vo.getId());
        ProductPo productPo = po == null ? null : productRepository.getOne(po.getProduct().getId());
        Result<Object> result = new Result<>();

        if (po != null) {

            po.setLimitPrice(vo.getLimitPrice().multiply(new BigDecimal("100")).intValue());

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            Date startTime = new Date();
            Date endTime = new Date();
            try {
                startTime = sdf.parse(vo.getStartTime());
                endTime = sdf.parse(vo.getEndTime());
            } catch (ParseException e) {
                logger.warn("转换日期字符串[{}{}]出错", vo.getStartTime(), vo.getEndTime());
                result.setSuccess(false);
                result.setMessage("日期格式错误,请重新选择");
                return result;
            }

            po.setStartTime(startTime);
            po.setEndTime(endTime);

            // The new window is already set on po, so the overlap test below uses it.
            List<ProductLimitPricePo> productLimits = productLimitPriceRepository.findByProductAndStatus(productPo, ProductLimitStatus.INIT);

            for (ProductLimitPricePo productLimitPo : productLimits) {

                List<String> voDepotTypeIds = Arrays.asList(vo.getDepotTypeIds().split(","));
                List<String> productLimitPoDepotTypeIds = StringUtils.isBlank(productLimitPo.getDepotTypeIds()) ? null : Arrays.asList(productLimitPo.getDepotTypeIds().split(","));

                if (CollectionUtils.isNotEmpty(productLimitPoDepotTypeIds) && CollectionUtils.isNotEmpty(voDepotTypeIds)) {
                    Collection<String> retainDepotTypeIds = CollectionUtils.retainAll(voDepotTypeIds, productLimitPoDepotTypeIds);
                    if (voDepotTypeIds.size() == productLimitPoDepotTypeIds.size() && retainDepotTypeIds.size() == voDepotTypeIds.size()) {
                        if (po.getStartTime().getTime() <= productLimitPo.getStartTime().getTime() && po.getEndTime().getTime() > productLimitPo.getStartTime().getTime() || po.getStartTime().getTime() > productLimitPo.getStartTime().getTime() && po.getStartTime().getTime() <= productLimitPo.getEndTime().getTime()) {
                            // Comparing by id keeps the strategy from clashing with its own stored
                            // version.
                            if (!Objects.equals(productLimitPo.getId(), po.getId())) {
                                if (productLimitPo.getCompany() == null && po.getCompany() == null) {
                                    result.setSuccess(false);
                                    result.setMessage("商品" + productLimitPo.getProduct().getName() + "时间存在重叠区域,请重新选择");
                                    return result;
                                }
                                // Here matching company ids are enough, because the depot type
                                // lists were already found to hold the same entries.
                                if (productLimitPo.getCompany() != null && po.getCompany() != null) {
                                    if (Objects.equals(productLimitPo.getCompany().getId(), po.getCompany().getId())) {
                                        result.setSuccess(false);
                                        result.setMessage(productLimitPo.getCompany().getName() + "的商品" + productLimitPo.getProduct().getName() + "时间存在重叠区域,请重新选择");
                                        return result;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Stores the current admin's username as a string, whereas save stores the admin
            // object.
            po.setUpdateAdmin(ManageServlet.getAdmin().getUsername());
            po.setUpdateTime(new Date());
            po.setDepotTypeIds(vo.getDepotTypeIds());

            productLimitPriceRepository.save(po);
            MQMessage msg = new MQMessage("productLimitChanges", true, TimeUnit.SECONDS.toMillis(10), 5, null);

            CydalixTransactionManager.sendMessage(msg);
            result.setSuccess(true);
            return result;
        } else {
            result.setSuccess(false);
            return result;
        }
    }

    /**
     * Changes the status of one strategy directly in the repository without loading it, then sends
     * the same change message as save and update.
     */
    @Transactional
    public void updateStatus(Long productLimitId, ProductLimitStatus status) throws CommonException {
        productLimitPriceRepository.updateProductLimitStatus(productLimitId, status);

        MQMessage msg = new MQMessage("productLimitChanges", true, TimeUnit.SECONDS.toMillis(10), 5, null);

        CydalixTransactionManager.sendMessage(msg);
    }
}
