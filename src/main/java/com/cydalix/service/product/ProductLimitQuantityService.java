/*
 * Manages per-product maximum purchase quantity limits for the management console, scoped by the
 * logged-in administrator's level. A platform administrator works on platform-level limits, while
 * a company administrator works on limits tied to the currently selected company. Reads turn
 * stored depot type ids into names and derive a display status from the time window. Writes reject
 * a new or edited limit whose depot type set and time window clash with an existing INIT limit of
 * the same scope. Every successful write publishes a "productLimitChanges" message, which
 * ProductLimitService subscribes to so that it reloads its cached limit map.
 */
package com.cydalix.service.product;

import com.cydalix.common.Result;
import com.cydalix.common.po.admin.Admin;
import com.cydalix.common.po.admin.AdminLevel;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.product.ProductLimitLevel;
import com.cydalix.common.po.product.ProductLimitQuantityPo;
import com.cydalix.common.po.product.ProductLimitStatus;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.vo.product.ProductLimitQuantityVo;
import com.cydalix.dao.mysql.product.ProductLimitQuantityRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.manage.servlet.ManageServlet;
import com.cydalix.service.CommonService;
import com.cydalix.vo.mq.MQMessage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.ValueUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProductLimitQuantityService extends CommonService {
    private static final Logger logger = LoggerFactory.getLogger(ProductLimitQuantityService.class);

    @Autowired
    private ProductLimitQuantityRepository productLimitQuantityRepository;
    @Autowired
    private ProductRepository productRepository;

    /**
     * Looks up a single limit record by primary key, with no status or scope filtering.
     */
    public ProductLimitQuantityPo findProductLimitById(Long id) {
        return productLimitQuantityRepository.findOne(id);
    }

    /**
     * Returns the limits visible to the current administrator: platform-level limits for a
     * platform admin, or company-level limits for the selected company for a company admin. Any
     * other admin level gets an empty list. Each returned record is changed in memory before it is
     * returned: its status and its depot type field are both rewritten.
     */
    public List<ProductLimitQuantityPo> findByLimitLevel() {
        Admin admin = ManageServlet.getAdmin();
        List<ProductLimitQuantityPo> limitList = new ArrayList<ProductLimitQuantityPo>();
        if (admin.getAdminLevel() == AdminLevel.ADMIN_PLATFORM) {
            limitList = productLimitQuantityRepository.findByProductLimitLevel(ProductLimitLevel.LEVEL_PLATFORM);
        } else if(admin.getAdminLevel() == AdminLevel.ADMIN_COMPANY){
            limitList = productLimitQuantityRepository.findByProductLimitLevelAndCompany(ProductLimitLevel.LEVEL_COMPANY,ManageServlet.getCompanyOfCurrentSelected());
        }

        // Formatting the current time and parsing it back drops the milliseconds, so the time
        // compared below is whole seconds, for example 10:00:00.750 becomes 10:00:00.000.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateStr = df.format(new Date());
        Date currentDate = null;
        try {
            currentDate = df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        for (ProductLimitQuantityPo pricePo : limitList) {
            // Only INIT records get a derived status; other statuses are left as stored. Example
            // with a window of 1st 00:00 to 3rd 00:00: now on the 2nd gives EFFECTIVE, now on the
            // 4th gives EXPIRED, and now on the 1st's eve gives INVALID. Both window ends are
            // inclusive for EFFECTIVE.
            if (pricePo.getStatus() == ProductLimitStatus.INIT) {
                if (pricePo.getStartTime().getTime() <= currentDate.getTime() && currentDate.getTime() <= pricePo.getEndTime().getTime()) {
                    pricePo.setStatus(ProductLimitStatus.EFFECTIVE);
                } else if (pricePo.getEndTime().getTime() < currentDate.getTime()) {
                    pricePo.setStatus(ProductLimitStatus.EXPIRED);
                } else if (currentDate.getTime() < pricePo.getStartTime().getTime()) {
                    pricePo.setStatus(ProductLimitStatus.INVALID);
                }
            }
            // After this line the depotTypeIds field holds comma-joined depot type names rather
            // than ids, so records returned here should not be saved back as they are.
            pricePo.setDepotTypeIds(convertDepotTypeValueToName(pricePo));
        }
        return limitList;
    }


    /**
     * Maps a comma-separated id string such as "1,3" to the names of the DepotType constants whose
     * value equals each id, joined by commas in input order. Ids that match no constant are
     * dropped, and a blank input or no matches gives null. A non-numeric id makes Integer.valueOf
     * throw NumberFormatException.
     */
    private String convertDepotTypeValueToName(ProductLimitQuantityPo quantityPo) {
        String[] depotTypeIds = StringUtils.isBlank(quantityPo.getDepotTypeIds()) ? null : quantityPo.getDepotTypeIds().split(",");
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
        // Removes the trailing comma left by the append loop, so "A,B," becomes "A,B".
        return depotTypeNames.length() < 1 ? null : depotTypeNames.substring(0, depotTypeNames.length() - 1).toString();
    }


    /**
     * Creates a new limit from the form values. The product, level and company are set first, then
     * the dates are parsed, then the overlap check runs against existing INIT limits of the same
     * product and level, and only then is the record saved. A failure in any step returns a failed
     * Result without saving.
     */
    @Transactional
    public Result<Object> save(ProductLimitQuantityVo vo, Admin admin) throws CommonException {
        ProductLimitQuantityPo po = new ProductLimitQuantityPo();
        // getOne gives a JPA reference to the product by id; the id string must parse as a Long or
        // NumberFormatException is thrown.
        ProductPo productPo = productRepository.getOne(Long.valueOf(vo.getProduct()));
        List<ProductLimitQuantityPo> productLimits = new ArrayList<ProductLimitQuantityPo>();
        // The admin passed in decides the level and which existing limits are compared against; an
        // admin of neither level leaves the level unset and skips the overlap check.
        if (admin.getAdminLevel() == AdminLevel.ADMIN_PLATFORM) {
            po.setProductLimitLevel(ProductLimitLevel.LEVEL_PLATFORM);
            productLimits = productLimitQuantityRepository.findByProductAndProductLimitLevelAndStatus(productPo,ProductLimitLevel.LEVEL_PLATFORM,ProductLimitStatus.INIT);
        } else if (admin.getAdminLevel() == AdminLevel.ADMIN_COMPANY) {
            po.setProductLimitLevel(ProductLimitLevel.LEVEL_COMPANY);
            po.setCompany(ManageServlet.getCompanyOfCurrentSelected());
            productLimits = productLimitQuantityRepository.findByProductAndProductLimitLevelAndStatus(productPo,ProductLimitLevel.LEVEL_COMPANY,ProductLimitStatus.INIT);
        }
        po.setProduct(productPo);
        po.setMaxQuantity(vo.getMaxQuantity());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startTime = new Date();
        Date endTime = new Date();
        // If either string fails to parse, nothing is saved and a failed result is returned.
        try {
            startTime = sdf.parse(vo.getStartTime());
            endTime = sdf.parse(vo.getEndTime());
        } catch (ParseException e) {
            logger.warn("转换日期字符串[{}{}]出错", vo.getStartTime(), vo.getEndTime());
            Result<Object> failure = new Result<Object>();
            failure.setSuccess(false);
            failure.setMessage("时间格式不正确,请重新选择");
            return failure;
        }
        po.setStartTime(startTime);
        po.setEndTime(endTime);

        Result<Object> result = new Result<Object>();
        for(ProductLimitQuantityPo productLimitPo :productLimits){
            // The submitted depot type string is split on each iteration; a null depotTypeIds on
            // the form makes this line throw only when there is at least one existing limit.
            List<String> voDepotTypeIds = Arrays.asList(vo.getDepotTypeIds().split(","));
            List<String> productLimitPoDepotTypeIds = StringUtils.isBlank(productLimitPo.getDepotTypeIds()) ? null : Arrays.asList(productLimitPo.getDepotTypeIds().split(","));
            if(CollectionUtils.isNotEmpty(productLimitPoDepotTypeIds) && CollectionUtils.isNotEmpty(voDepotTypeIds)){
                // retainAll returns the submitted ids that also appear in the existing record.
                // Example: submitted "1,2" against existing "2,1" retains two ids, and with equal
                // list sizes the two are treated as the same depot type set. Against "1,3" only
                // one id is retained, so that record is not compared further.
                final Collection<String> retainDepotTypeIds = CollectionUtils.retainAll(voDepotTypeIds, productLimitPoDepotTypeIds);
                if(voDepotTypeIds.size() == productLimitPoDepotTypeIds.size() && retainDepotTypeIds.size()==voDepotTypeIds.size()) {
                    // Windows clash when the new window starts at or before the existing start and
                    // ends after it, or starts after the existing start but no later than the
                    // existing end. Example: existing 5th to 10th, a new 1st to 6th clashes under
                    // the first test, a new 8th to 12th clashes under the second, and a new 1st to
                    // 5th does not clash because its end must be strictly after the existing
                    // start.
                    if ((po.getStartTime().getTime() <= productLimitPo.getStartTime().getTime()
                            && po.getEndTime().getTime() > productLimitPo.getStartTime().getTime()) || po.getStartTime().getTime() > productLimitPo.getStartTime().getTime()
                            && po.getStartTime().getTime() <= productLimitPo.getEndTime().getTime()) {
                        // Two platform-level limits (no company on either) with the same depot
                        // types and overlapping windows are rejected, naming the product.
                        if (productLimitPo.getCompany() == null && po.getCompany() ==null) {
                            result.setSuccess(false);
                            result.setMessage("商品"+productLimitPo.getProduct().getName()+"时间存在重叠区域,请重新选择");
                            return result;
                        }

                        // Two limits for the same company id clash; limits of different companies
                        // may overlap freely.
                        if (productLimitPo.getCompany() != null && po.getCompany() != null && java.util.Objects.equals(productLimitPo.getCompany().getId(), po.getCompany().getId())) {
                            result.setSuccess(false);
                            result.setMessage(productLimitPo.getCompany().getName()+"的商品"+productLimitPo.getProduct().getName()+"时间存在重叠区域,请重新选择");
                            return result;
                        }

                    }
                }
            }
        }
        po.setCreateTime(new Date());
        // The creator is taken from the servlet session admin, not from the admin parameter.
        po.setCreateAdmin(ManageServlet.getAdmin());
        po.setDepotTypeIds(vo.getDepotTypeIds());
        productLimitQuantityRepository.save(po);
        // Notifies subscribers of the "productLimitChanges" queue after the save, so cached limit
        // data is rebuilt.
        MQMessage msg = new MQMessage("productLimitChanges", true, TimeUnit.SECONDS.toMillis(10), 5, null);
        CydalixTransactionManager.sendMessage(msg);
        result.setSuccess(true);
        return result;
    }

    /**
     * Edits an existing limit's quantity, time window and depot types, keeping its product, level
     * and company. The same overlap rules as save apply. The record being edited is excluded from
     * the comparison.
     */
    @Transactional
    public Result<Object> update(ProductLimitQuantityVo vo, Admin admin) throws CommonException {
        ProductLimitQuantityPo po = productLimitQuantityRepository.findOne(vo.getId());
        // The product is reloaded through the record's own product id; it stays null when the
        // record does not exist.
        ProductPo productPo = po == null ? null : productRepository.getOne(po.getProduct().getId());
        Result<Object> result = new Result<Object>();
        if (po != null) {
            po.setMaxQuantity(vo.getMaxQuantity());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startTime = new Date();
            Date endTime = new Date();
            try {
                startTime = sdf.parse(vo.getStartTime());
                endTime = sdf.parse(vo.getEndTime());
            } catch (ParseException e) {
                logger.warn("转换日期字符串[{}{}]出错", vo.getStartTime(), vo.getEndTime());
                result.setSuccess(false);
                result.setMessage("时间格式不正确,请重新选择");
                return result;
            }
            po.setStartTime(startTime);
            po.setEndTime(endTime);

            // Unlike save, all INIT limits of the product are fetched regardless of level; the
            // company checks below keep the comparison within the same scope.
            List<ProductLimitQuantityPo> productLimits = productLimitQuantityRepository.findByProductAndStatus(productPo,ProductLimitStatus.INIT);
            for(ProductLimitQuantityPo productLimitPo :productLimits){
                List<String> voDepotTypeIds = Arrays.asList(vo.getDepotTypeIds().split(","));
                List<String> productLimitPoDepotTypeIds = StringUtils.isBlank(productLimitPo.getDepotTypeIds()) ? null : Arrays.asList(productLimitPo.getDepotTypeIds().split(","));
                if(CollectionUtils.isNotEmpty(productLimitPoDepotTypeIds) && CollectionUtils.isNotEmpty(voDepotTypeIds)){
                    final Collection<String> retainDepotTypeIds = CollectionUtils.retainAll(voDepotTypeIds, productLimitPoDepotTypeIds);
                    if(voDepotTypeIds.size() == productLimitPoDepotTypeIds.size() && retainDepotTypeIds.size()==voDepotTypeIds.size()) {
                        if ((po.getStartTime().getTime() <= productLimitPo.getStartTime().getTime()
                                && po.getEndTime().getTime() > productLimitPo.getStartTime().getTime()) || po.getStartTime().getTime() > productLimitPo.getStartTime().getTime()
                                && po.getStartTime().getTime() <= productLimitPo.getEndTime().getTime()) {
                            // Skips the record being edited, which would otherwise always overlap
                            // with itself.
                            if (!java.util.Objects.equals(productLimitPo.getId(), po.getId())) {
                                if (productLimitPo.getCompany() == null && po.getCompany() == null) {
                                    result.setSuccess(false);
                                    result.setMessage("商品" + productLimitPo.getProduct().getName() + "时间存在重叠区域,请重新选择");
                                    return result;
                                }

                                if (productLimitPo.getCompany() != null && po.getCompany() != null && java.util.Objects.equals(productLimitPo.getCompany().getId(), po.getCompany().getId())) {
                                    result.setSuccess(false);
                                    result.setMessage(productLimitPo.getCompany().getName() + "的商品" + productLimitPo.getProduct().getName() + "时间存在重叠区域,请重新选择");
                                    return result;
                                }
                            }
                        }
                    }
                }
            }

            po.setUpdateTime(new Date());
            // updateAdmin stores only the username, whereas createAdmin holds the Admin object.
            po.setUpdateAdmin(ManageServlet.getAdmin().getUsername());
            po.setDepotTypeIds(vo.getDepotTypeIds());
            productLimitQuantityRepository.save(po);

            MQMessage msg = new MQMessage("productLimitChanges", true, TimeUnit.SECONDS.toMillis(10), 5, null);
            CydalixTransactionManager.sendMessage(msg);
            result.setSuccess(true);
            return result;
        }else{
            // An id that matches no record gives a failed Result with no message and sends no
            // change notification.
            result.setSuccess(false);

            return result;
        }



    }


    /**
     * Sets a limit's status directly through the repository with no overlap check, then notifies
     * subscribers so the cached map drops or gains the record.
     */
    @Transactional
    public void updateStatus(Long productLimitId,ProductLimitStatus status) throws CommonException {
        productLimitQuantityRepository.updateProductLimitStatus(productLimitId,status);
        MQMessage msg = new MQMessage("productLimitChanges", true, TimeUnit.SECONDS.toMillis(10), 5, null);
        CydalixTransactionManager.sendMessage(msg);
    }

    /**
     * Bulk-saves prepared limit records, for platform administrators only; any other level saves
     * nothing and returns 0. The return value is the number of records actually saved.
     */
    @Transactional
    public int SaveProductLimit(List<ProductLimitQuantityPo> productLimitQuantityPo) throws CommonException {
        int count = 0;
        Admin admin = ManageServlet.getAdmin();
        if (admin.getAdminLevel() == AdminLevel.ADMIN_PLATFORM) {
            for (ProductLimitQuantityPo productPo : productLimitQuantityPo) {
                // Entries that are null, have no product, or whose max quantity is not positive
                // are skipped and not counted. No overlap check is done here.
                if (productPo != null && productPo.getProduct() != null && ValueUtils.getValue(productPo.getMaxQuantity()) > 0) {
                    productPo.setCreateAdmin(admin);
                    productLimitQuantityRepository.save(productPo);
                    count++;
                }
            }
            // One notification is sent after the loop, even when no record was saved.
            MQMessage msg = new MQMessage("productLimitChanges", true, TimeUnit.SECONDS.toMillis(10), 5, null);
            CydalixTransactionManager.sendMessage(msg);
        } else {
            logger.debug("不是平台用户!");
        }

        return count;
    }

    /**
     * Returns every product, with no status filter.
     */
    public List<ProductPo> findAll() {
        return productRepository.findAll();
    }



}
