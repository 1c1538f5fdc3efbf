/*
 * Manages city-customer product agreements, which hold per-customer stock and safe-stock values,
 * together with their listings and related shop lookups. Every write path loads or builds a
 * CustomerAgrement, rejects a negative quantity, stamps the update time, and then goes through
 * saveDepotProduct. That method applies the admin permission check and assigns an id from
 * IdService when one is missing. Batch updates take "agreementId:quantity" strings and apply them
 * one at a time, so an exception stops processing at the failing entry.
 */
package com.cydalix.service.product;

import com.cydalix.common.po.admin.Admin;
import com.cydalix.common.po.admin.AdminLevel;
import com.cydalix.common.po.product.CustomerAgrement;
import com.cydalix.common.po.product.PriceOperateRole;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.po.user.ShopTypePo;
import com.cydalix.common.vo.customer.CityOptionVo;
import com.cydalix.common.vo.customer.ProAgrementVo;
import com.cydalix.common.vo.product.CityCustomerStorageVo;
import com.cydalix.common.vo.product.ProAgrementPriceVo;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.dao.mysql.shop.CustomerRespository;
import com.cydalix.dao.mysql.shop.ShopPoRepository;
import com.cydalix.dao.mysql.shop.ShopTypeRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.manage.servlet.ManageServlet;
import com.cydalix.security.AuthorityUtil;
import com.cydalix.service.CommonService;
import com.cydalix.service.IdService;
import com.cydalix.util.DateTool;

import java.util.ArrayList;
import java.util.List;

import org.codelogger.utils.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.ui.ModelMap;

@Service
public class CityCustomerService extends CommonService {
	
	/**
	 * Fixed shop-type id used by getShopTypeById and, through it, by getShopPoByID.
	 */
	private static final long ID = 52L ; 
	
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
	
	public List<ProAgrementVo> getAgrementPrice(Long cid,Long scid){
		return this.customerRespository.listCityCustomerProduct(cid,scid);
	}
	
	public ShopTypePo getShopTypeById(){
		return this.shopTypeRepository.getById(ID);
	}
	
	public List<ShopPo> getShopPoByID(){
		
		ShopTypePo shopTypePo =getShopTypeById();
		
		Long sid = shopTypePo.getId();
		return shopPoRepository.getByShopType_Id(sid);
		
	}
	
	public ShopPo getShopPo(long id){
		return shopPoRepository.findOne(id);
	}
	
	/**
     * 保存商品报价，判断是否具有在任意时间修改库存和安全库存的权限
     *
     * @param customerAgrement
     * @return
     */
    @Transactional
    private CustomerAgrement saveDepotProduct(CustomerAgrement customerAgrement) throws CommonException {
        // A null agreement is a no-op that returns null without the permission check.
        if (customerAgrement == null) {
            return null;
        }
        //检查当前管理员是否有特殊权限，如果有则跳过检查操作限制的权限，用于特殊时间对商品库存与价格的更新
        if (!AuthorityUtil.hasAuthentication(ManageServlet.getAdmin(),
                PriceOperateRole.OPT_PRICE_UNLIMITED.name())) {
            // Without the unlimited-price role only platform-level admins pass; any other admin
            // level gets an unchecked exception. Every stock and safe-stock write in this class
            // goes through this check.
            Admin admin = ManageServlet.getAdmin();
            if (admin.getAdminLevel() != AdminLevel.ADMIN_PLATFORM) {

                throw new RuntimeException("你无权操作当前商户的商品价格");

            }
        }
        // An id is drawn from IdService only when absent, so loaded agreements keep their id and
        // new ones built in addAgrementProduct get one before saving.
        generateIdIfNull(customerAgrement);
        CustomerAgrement savedCustomerAgrementPo = customerRespository.save(customerAgrement);
        return savedCustomerAgrementPo;
    }
    
    private void generateIdIfNull(CustomerAgrement customerAgrement) {
        if (customerAgrement.getId() == null) {
            customerAgrement.setId(idService.nextId());
        }
    }
	
	/**
	 * 城市公司记录安全库存更新
	 * @param ccsVo
	 * @throws CommonException 
	 */
	@Transactional
	public void updateCitySafeStock(CityCustomerStorageVo ccsVo) throws CommonException{
		
		// Loads the agreement by the VO's id and rejects a negative value. It then stamps the time
		// and replaces the safe stock with the new value; the value is not added to the old one.
		CustomerAgrement po = customerRespository.findOne(ccsVo.getCityCustomerProductId());
		
		Integer newStorage = ccsVo.getCityCustomerStorage();
		
		validateSafeStock(po,newStorage);
		
		po.setLastUpdateTime(DateTool.nowTimestamp());
		
		po.setSafeStock(newStorage);
		
		saveDepotProduct(po);
	}
	
	@Transactional
	public ModelMap updateSafeStockBySelect(ArrayList<String> values) throws CommonException{
		
		// Null or empty input returns null instead of the "ok" map.
		if (ArrayUtils.isEmpty(values)) return null;
		
		for (String s : values) {
			
			// Each entry is "agreementId:safeStock"; for example "1024:15" sets agreement 1024's
			// safe stock to 15. Parts after the second are ignored, and a non-numeric part throws
			// NumberFormatException.
			String[] strings = s.split(":");
			
			Long aId = Long.parseLong(strings[0]);
			
			Integer safeStock  =Integer.parseInt(strings[1]);
			CustomerAgrement po = customerRespository.findOne(aId);
			
			validateSafeStock(po,safeStock);
			
			po.setSafeStock(safeStock);
			
			po.setLastUpdateTime(DateTool.nowTimestamp());
			
			saveDepotProduct(po);
		}
		
		ModelMap mm = new ModelMap();
		mm.put("data", "ok");
		return mm;
	}
	
	/**
	 * 城市公司记录库存更新
	 * @param ccsVo
	 * @throws CommonException 
	 */
	@Transactional
	public void updateCityStorage(CityCustomerStorageVo ccsVo) throws CommonException{
		
		// Same flow as updateCitySafeStock, but the validated value replaces storage.
		CustomerAgrement po = customerRespository.findOne(ccsVo.getCityCustomerProductId());
		
		Integer newStorage = ccsVo.getCityCustomerStorage();
		
		validateStock(po,newStorage);
		
		po.setLastUpdateTime(DateTool.nowTimestamp());
		
		po.setStorage(newStorage);
		
		saveDepotProduct(po);
	}
	
	@Transactional
	public ModelMap updateStockBySelect(ArrayList<String> values) throws CommonException{
		
		if (ArrayUtils.isEmpty(values)) return null;
		
		for (String s : values) {
			
			// Uses the same "id:quantity" format as the safe-stock batch, but the quantity is
			// written to storage.
			String[] strings = s.split(":");
			
			Long aId = Long.parseLong(strings[0]);
			
			Integer stock  =Integer.parseInt(strings[1]);
			CustomerAgrement po = customerRespository.findOne(aId);
			
			validateStock(po,stock);
			
			po.setStorage(stock);
			
			po.setLastUpdateTime(DateTool.nowTimestamp());
			
			saveDepotProduct(po);
		}
		
		ModelMap mm = new ModelMap();
		mm.put("data", "ok");
		return mm;
	}
	
	/**
	 * 安全库存修改验证库存
	 * @param po
	 * @param newStorage
	 */
	private void validateSafeStock(CustomerAgrement po,Integer newStorage){
		// Only the lower bound is enforced, so zero is accepted; the message includes the product
		// id and the rejected value.
		if (newStorage < 0) {
            throw new RuntimeException(String.format("商品[%s : %s]安全库存调整后小于0，请重新调整。", po.getPid(), newStorage));
        }
	}
	/**
	 * 库存修改验证库存
	 * @param po
	 * @param newStorage
	 */
	private void validateStock(CustomerAgrement po,Integer newStorage){
		if (newStorage < 0) {
            throw new RuntimeException(String.format("商品[%s : %s]库存调整后小于0，请重新调整。", po.getPid(), newStorage));
        }
	}
	
	/**
	 * addAgrementProduct treats any non-empty result for the product and customer pair as a
	 * duplicate.
	 */
	public List<CustomerAgrement> checkProduct(Long pid,Long cid){
		return customerRespository.findByPidAndCid(pid,cid);
	}
	
	public List<CityOptionVo>  getAreaProduct(Long cid){
		return customerRespository.findCityOptionProduct(cid);
		
	}
	/**
	 * Each VO needs a product id, storage and safe stock, checked in that order, and the first one
	 * missing raises a CommonException. A product the customer already has aborts with that
	 * product's name. Otherwise a new agreement is saved through the permission-checked path, and
	 * entries before a failing one have already been passed to save.
	 */
	@Transactional
	public void addAgrementProduct(List<ProAgrementPriceVo> vos) throws CommonException{
				for (ProAgrementPriceVo  vo : vos){
					Long cid = vo.getCid();
					Long pid = vo.getPid();
					Integer storage = vo.getStorage();
					Integer safeStock =vo.getSafeStock();
					if(pid!=null && !pid.equals("")){
						if(storage!=null && !storage.equals("")){
							if(safeStock!=null && !safeStock.equals("")){
								//判断新增商品是否存在
								List<CustomerAgrement> list = checkProduct(pid, cid);
								if(list.size()>0){
									ProductPo productPo = productRepository.findOne(pid);
									throw new CommonException("该客户已存在名称为"+productPo.getName()+"的商品,请检查");
								}
								CustomerAgrement po = new CustomerAgrement();
								po.setCid(cid);
								po.setPid(pid);
								po.setStorage(storage);
								po.setSafeStock(safeStock);
								po.setLastUpdateTime(DateTool.nowTimestamp());
								
								saveDepotProduct(po);
							}else{
								throw new CommonException("请填写安全库存");
							}
						}else{
							throw new CommonException("请填写库存");
						}
					}else{
						throw new CommonException("请选择商品");
					}
				}
	
	}
	
}
