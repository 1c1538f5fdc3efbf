/*
 * Reads and writes customer agreement prices. Read methods hand their arguments straight to the
 * repositories. Write methods load or build CustomerAgrement records, change their status or
 * price, and send each one through saveDepotProduct. That shared save path checks the current
 * admin's price permission and fills in a missing id from IdService before persisting. Incoming
 * prices are multiplied by 100 and checked for a negative value before they are stored. Shop
 * lookups all go through the shop type with the fixed ID.
 */
package com.cydalix.service.product;

import com.cydalix.common.po.admin.Admin;
import com.cydalix.common.po.admin.AdminLevel;
import com.cydalix.common.po.product.CustomerAgrement;
import com.cydalix.common.po.product.PriceOperateRole;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.user.ShopTypePo;
import com.cydalix.common.product.ProductStatus;
import com.cydalix.common.vo.customer.ProAgrementVo;
import com.cydalix.common.vo.product.CustomerAgrementPriceUpdateVo;
import com.cydalix.common.vo.product.ProAgrementPriceVo;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.dao.mysql.shop.CustomerRespository;
import com.cydalix.dao.mysql.shop.ShopPoRepository;
import com.cydalix.dao.mysql.shop.ShopTypeRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.exception.CommonRuntimeException;
import com.cydalix.manage.servlet.ManageServlet;
import com.cydalix.security.AuthorityUtil;
import com.cydalix.service.CommonService;
import com.cydalix.service.IdService;
import com.cydalix.util.DateTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.codelogger.utils.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.ModelMap;

@Service
public class CustomerAgrementService extends CommonService {

    /**
     * Fixed shop type id read by getShopTypeById; getShopPoByID depends on it through that method.
     */
    private static final long ID = 54l;
    @Autowired
    private CustomerRespository customerRespository;
    @Autowired
    private ShopTypeRepository shopTypeRepository;
    @Autowired
    private ShopPoRepository shopPoRepository;
    @Autowired
    private ProductRepository productRepository;
    @Autowired
    private IdService idService;

    public List<ProAgrementVo> getAgrementPrice(Long cid, Long scid) {
        return customerRespository.getCustomerAgrementPrice(cid, scid);
    }

    public ShopTypePo getShopTypeById() {
        return shopTypeRepository.getById(ID);
    }

    /**
     * Loads the shop type for ID, then lists the shops of that type using the id taken from the
     * loaded record.
     */
    public List<ShopPo> getShopPoByID() {
        ShopTypePo shopTypePo = getShopTypeById();
        Long sid = shopTypePo.getId();
        return shopPoRepository.getByShopType_Id(sid);
    }

    public ShopPo getShopPo(long id) {
        return shopPoRepository.findOne(id);
    }

    /**
     * Every write in this class ends here. Null input returns null without saving. Otherwise the
     * current admin must hold OPT_PRICE_UNLIMITED or be at platform level, or a
     * CommonRuntimeException stops the save.
     */
    @Transactional
    private CustomerAgrement saveDepotProduct(CustomerAgrement customerAgrement) throws CommonException {
        if (customerAgrement == null) {
            return null;
        }
        if (!AuthorityUtil.hasAuthentication(ManageServlet.getAdmin(),
                PriceOperateRole.OPT_PRICE_UNLIMITED.name())) {
            Admin admin = ManageServlet.getAdmin();
            if (admin.getAdminLevel() != AdminLevel.ADMIN_PLATFORM) {
                throw new CommonRuntimeException("你无权操作当前商户的商品价格");
            }
        }
        // The id is assigned only after the permission check passes, so a rejected record keeps a
        // null id.
        generateIdIfNull(customerAgrement);
        CustomerAgrement savedCustomerAgrementPo = customerRespository.save(customerAgrement);
        return savedCustomerAgrementPo;
    }

    /**
     * Keeps an existing id, so a record loaded from the repository keeps its identity when saved.
     */
    private void generateIdIfNull(CustomerAgrement customerAgrement) {
        if (customerAgrement.getId() == null) {
            customerAgrement.setId(idService.nextId());
        }
    }

    /**
     * Sets the agreement flag on one record loaded by id; the status is stored as given, with no
     * range check.
     */
    @Transactional
    public void saveDepotProductStatus(Long id, Integer status) throws CommonException {
        CustomerAgrement one = customerRespository.findOne(id);
        one.setIfAgrementPrice(status);
        saveDepotProduct(one);
    }


    /**
     * Applies one status to every id in the list, and each string must parse as a long. A parse
     * failure stops the loop after earlier records have already gone to saveDepotProduct. Empty
     * input returns null rather than the ok map.
     */
    @Transactional
    public ModelMap updateSelectStatus(ArrayList<String> customerAgrementIds, Integer status) throws CommonException {
        if (ArrayUtils.isEmpty(customerAgrementIds)) {
            return null;
        }
        for (String s : customerAgrementIds) {
            Long customerAgrementId = Long.parseLong(s);
            CustomerAgrement po = customerRespository.findOne(customerAgrementId);
            po.setIfAgrementPrice(status);
            saveDepotProduct(po);
        }
        ModelMap mm = new ModelMap();
        mm.put("data","ok");
        return mm;
    }

    @Transactional
    public void updateDepotProductPrice(CustomerAgrementPriceUpdateVo capVo)
            throws CommonException {
        CustomerAgrement po = customerRespository.findOne(capVo.getAgrementPirceId());
        // The entered price is scaled by 100 before validation, so validation and storage both see
        // the scaled value; for example, 12.34 becomes 1234.00.
        BigDecimal bigDecimal = new BigDecimal("100");
        BigDecimal newSalePrice = capVo.getAgrementPrice().multiply(bigDecimal);
        validateSalePrice(po, newSalePrice);
        // Price changes refresh lastUpdateTime; the status updates above do not.
        po.setLastUpdateTime(DateTool.nowTimestamp());
        po.setAgrementPrice(newSalePrice);
        saveDepotProduct(po);
    }

    /**
     * Each value has the form "agrementId:price".
     */
    @Transactional
    public ModelMap updatePriceBySelect(ArrayList<String> values) throws CommonException {
        if (ArrayUtils.isEmpty(values)) {
            return null;
        }
        for (String s : values) {
            // For "7:12.5" this gives id 7 and a stored price of 1250.0 after scaling. A value
            // without a colon makes strings[1] throw ArrayIndexOutOfBoundsException.
            String[] strings = s.split(":");
            Long aId = Long.parseLong(strings[0]);
            BigDecimal bigDecimal = new BigDecimal("100");
            BigDecimal agrementPrice = new BigDecimal(strings[1]).multiply(bigDecimal);
            CustomerAgrement po = customerRespository.findOne(aId);
            validateSalePrice(po, agrementPrice);
            po.setAgrementPrice(agrementPrice);
            po.setLastUpdateTime(DateTool.nowTimestamp());
            saveDepotProduct(po);
        }
        ModelMap mm = new ModelMap();
        mm.put("data","ok");
        return mm;
    }
    /**
     * Compares only the integer part of the scaled price, because intValue truncates toward zero.
     * An entered -0.5 becomes -50 and is rejected, with the product pid shown in the message.
     */
    private void validateSalePrice(CustomerAgrement po, BigDecimal newSalePrice) {
        if (newSalePrice.intValue() < 0) {
            throw new RuntimeException(
                    String.format("商品[%s]价格调整后小于0元，请重新调整价格。", po.getPid()));
        }
    }

    /**
     * A non-empty result means this customer already has an agreement row for the product;
     * addAgrementProduct uses this for its duplicate check.
     */
    public List<CustomerAgrement> checkProduct(Long pid,Long cid){
        return customerRespository.findByPidAndCid(pid,cid);
    }

    @Transactional
    public void addAgrementProduct(List<ProAgrementPriceVo> vos) throws CommonException{

        // Items are checked and saved one at a time, so an error on a later item is thrown after
        // earlier items have already been passed to saveDepotProduct.
        for(ProAgrementPriceVo vo : vos){
            Long cid = vo.getCid();
            Long pid = vo.getPid();
            BigDecimal bigDecimal = new BigDecimal("100");
            // A null price stays null instead of failing in multiply, so the else branch below can
            // report it.
            BigDecimal agrementPrice = vo.getAgrementPrice() == null ? null : vo.getAgrementPrice().multiply(bigDecimal);
            if(pid!= null && !pid.equals("") && agrementPrice!= null && !agrementPrice.equals("")){
                List<CustomerAgrement> list = checkProduct(pid,cid);
                // A duplicate pid and cid pair is reported by product name, which needs one extra
                // product lookup.
                if (list.size()>0){
                    ProductPo productPo = productRepository.findOne(pid);
                    throw new CommonException("该客户已存在名称为"+ productPo.getName() +"的商品,请检查");
                }
                CustomerAgrement po = new CustomerAgrement();
                po.setCid(cid);
                po.setPid(pid);
                po.setAgrementPrice(agrementPrice);
                // New agreements start with the ON_SALE status value and the current time.
                po.setIfAgrementPrice(ProductStatus.ON_SALE.getValue());
                po.setLastUpdateTime(DateTool.nowTimestamp());
                saveDepotProduct(po);
            }else{
                // The product is checked before the price, so an item missing both reports the
                // missing product.
                if(pid == null || pid.equals("")){
                    throw new CommonException("请选择商品");
                }else if(agrementPrice== null || agrementPrice.equals("")){
                    throw new CommonException("请填写价格");
                }else{
                    throw new CommonException("未知错误");
                }
            }
        }
    }

    public List<ProAgrementPriceVo> findAgrementPrice(Long pid) {
        return customerRespository.findAgrementPrice(pid);
    }
}
