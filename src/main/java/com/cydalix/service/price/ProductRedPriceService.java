/*
 * Maintains red-line prices, one row per region code and product code, with the price as a long
 * that the import fills in fen. Every write goes to MySQL through ProductRedPriceRepository inside
 * a transaction, and the Redis copy is written by a task handed to
 * CydalixTransactionManager.doWhenTransactionalSuccess rather than directly. Paged queries read
 * MySQL and add to each row the product specification from ProductRepository and, in one query,
 * the sale unit from the product-sale RPC. Lookups by product code read only Redis. Price updates
 * are also passed to DealerProductPriceService, and an Excel import checks each row against region
 * and product master data before saving it.
 */
package com.cydalix.service.price;

import cn.com.bizunited.cp.common.utils.ModelMapperUtils;

import com.biz.eisp.vo.UserInfoVo;
import com.chinayanghe.msp.mdm.enums.OrgType;
import com.chinayanghe.msp.mdm.rpc.org.OrgMessageService;
import com.chinayanghe.msp.mdm.rpc.productSale.ProductSaleRpcService;
import com.chinayanghe.msp.mdm.vo.org.OrgBasicInformationVo;
import com.chinayanghe.msp.mdm.vo.productSale.ProductSaleConvertVo;
import com.cydalix.bean.PageControl;
import com.cydalix.common.SpringContextUtil;
import com.cydalix.common.handler.ExcelDataImportMapHandler;
import com.cydalix.common.handler.ExcelDataImportResut;
import com.cydalix.common.model.IStatus;
import com.cydalix.common.page.DataTablesGrid;
import com.cydalix.common.po.price.RedPricePo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.ro.price.RedPriceRo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.vo.price.RedPriceVo;
import com.cydalix.dao.mysql.product.ProductRedPriceRepository;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.dao.redis.price.RedPriceRedisDao;
import com.cydalix.manage.util.SmpUtils;
import com.cydalix.service.dealer.DealerProductPriceService;
import com.cydalix.util.DozerMapperUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

/**
 * The Excel import base class hands importDataValue each parsed row as a map keyed by column name
 * ("areaCode", "productCode", "redPrice", "itemNo"), together with the response and lock used to
 * stream per-row results back to the client.
 */
@Service("productRedPriceService")
public class ProductRedPriceService  extends ExcelDataImportMapHandler<RedPriceVo>{
	@Autowired
	private ProductRedPriceRepository productRedPriceRepository;
	@Autowired
	private ProductRepository productRepository;
	@Autowired
	private OrgMessageService orgMessageService;
	@Autowired
	private RedPriceRedisDao redPriceRedisDao;
	@Autowired
	private DealerProductPriceService dealerProductPriceService;
	@Autowired
	private ProductSaleRpcService productSaleRpcService;

	/**
	 * 查询红线所有信息
	 * @param vo
	 * @return
	 */
	public List<RedPriceVo> findRedPriceList(RedPriceVo vo){
		List<RedPriceVo> priceVos = new ArrayList<RedPriceVo>();
		// Filtering is left entirely to the repository query; no enrichment is added here.
		priceVos = productRedPriceRepository.findRedPriceList(vo);
		return priceVos;
	}
	
	/**
	 * 分页查询
	 * @param vo
	 * @param pageInfo
	 * @return
	 */
	public DataTablesGrid<RedPriceVo> findRedPriceListPage(final RedPriceVo vo, PageControl pageInfo) {
		DataTablesGrid<RedPriceVo> dataTablesGrid = new DataTablesGrid<RedPriceVo>();
		// Rows come back with the highest id first; page number and size are converted by
		// pageControl2PageRequest from the base class.
		PageRequest pageable = pageControl2PageRequest(pageInfo,
				new Sort(Sort.Direction.DESC, new String[] { "id" }));
		// Region code must match exactly, and the product name is matched as a substring: "milk"
		// becomes "%milk%", so any % or _ typed by the user also acts as a wildcard. With neither
		// filter set the predicate is null, which Spring Data treats as no restriction.
		Page<RedPricePo> page = productRedPriceRepository.findAll(new Specification<RedPricePo>() {
			public Predicate toPredicate(Root<RedPricePo> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
				List<Predicate> predicates = new ArrayList<Predicate>();
				if (StringUtils.isNotEmpty(vo.getAreaCode())) {
					predicates.add(cb.equal(root.get("areaCode"), vo.getAreaCode()));
				}
				if (StringUtils.isNotEmpty(vo.getProductName())) {
					predicates.add(cb.like(root.get("productName"), "%" + vo.getProductName() + "%"));
				}
				if (predicates.size() > 0) {
					return cb.and(predicates.toArray(new Predicate[predicates.size()]));
				} else {
					return null;
				}
			}
		}, pageable);
		List<RedPricePo> poList = page.getContent();
		dataTablesGrid.setData(ModelMapperUtils.toParseList(poList, RedPriceVo.class));
		List<RedPriceVo> list = dataTablesGrid.getData();
		ProductPo po = null;
		List<ProductSaleConvertVo> convertVos = null;
		Map<String,ProductPo> map = Maps.newHashMap();
		for (RedPriceVo vodata : list) {
			po =  map.get(vodata.getProductCode());
			if(po == null){
				// A red price's productCode is matched against ProductPo's centerId, the same key
				// the import uses when it validates product codes.
				po = productRepository.findByCenterId(vodata.getProductCode());
			}
			if(po !=null){
				vodata.setSpecification(po.getSpecification());
			}
			
			// One RPC call per row; the first conversion's convertName becomes the unit, and an
			// empty list or a null first entry leaves the unit unset.
			convertVos=productSaleRpcService.findProductSaleConvertByCode(vodata.getProductCode());
			if(CollectionUtils.isNotEmpty(convertVos)&&convertVos.get(0)!=null){
				vodata.setUnit(convertVos.get(0).getConvertName());
			
			}
			
		}
		// Paging values are echoed from the request, and the total is the full match count cast to
		// int, not the size of this page.
		dataTablesGrid.setLimit(pageInfo.getPageSize());
		dataTablesGrid.setPage(pageInfo.getCurrentPage());
		dataTablesGrid.setTotal((int) page.getTotalElements());
		return dataTablesGrid;
	}
	
	/**
	 * 查询所有大区
	 * @return
	 */
	public List<OrgBasicInformationVo> findAllBigArea(){
		// Only organisations of type REGION are returned; the two null arguments apply no further
		// filter.
		return orgMessageService.findOrgInfosByHierarchy(OrgType.REGION, null, null);
	}
	
	/**
	 * 查看分页信息by大区或商品
	 * @param type
	 * @param code
	 * @param pageInfo
	 * @return
	 */
	public DataTablesGrid<RedPriceVo> findRedPriceByAreaCodePage(final String type, final String code,  PageControl pageInfo) {
		DataTablesGrid<RedPriceVo> dataTablesGrid = new DataTablesGrid<RedPriceVo>();
		PageRequest pageable = pageControl2PageRequest(pageInfo,
				new Sort(Sort.Direction.DESC, new String[] { "id" }));
		// A type of "area" filters on region code and "product" on product code, both exact
		// matches. Any other type yields a null predicate, so all rows are paged.
		Page<RedPricePo> page = productRedPriceRepository.findAll(new Specification<RedPricePo>() {
			public Predicate toPredicate(Root<RedPricePo> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
				List<Predicate> predicates = new ArrayList<Predicate>();
				if (StringUtils.equals(type, "area")) {
					predicates.add(cb.equal(root.get("areaCode"), code));
				}
				if (StringUtils.equals(type, "product")) {
					predicates.add(cb.equal(root.get("productCode"), code));
				}
				if (predicates.size() > 0) {
					return cb.and(predicates.toArray(new Predicate[predicates.size()]));
				} else {
					return null;
				}
			}
		}, pageable);
		List<RedPricePo> poList = page.getContent();
		// Rows are converted with DozerMapperUtils here, and unlike findRedPriceListPage no sale
		// unit is filled in.
		dataTablesGrid.setData(DozerMapperUtils.mapList(poList, RedPriceVo.class));
		List<RedPriceVo> list = dataTablesGrid.getData();
		ProductPo po = null;
		Map<String,ProductPo> map = Maps.newHashMap();
		for (RedPriceVo vodata : list) {
			po =  map.get(vodata.getProductCode());
			if(po == null){
				po = productRepository.findByCenterId(vodata.getProductCode());
			}
			if(po !=null){
				vodata.setSpecification(po.getSpecification());
			}
		}
		dataTablesGrid.setLimit(pageInfo.getPageSize());
		dataTablesGrid.setPage(pageInfo.getCurrentPage());
		dataTablesGrid.setTotal((int) page.getTotalElements());
		return dataTablesGrid;
	}
	
	/**
	 * 删除某个商品 
	 * @param id
	 */
	@Transactional
	public void deleteProductById(Long id){
		//1。1查询是否存在
		final RedPricePo redPricePo = productRedPriceRepository.findOne(id);
		//1。2删除mysql中的数据
		productRedPriceRepository.delete(id);
		//1。3删除redis中对应的数据
		if(redPricePo!=null){
			// The row is loaded before deletion because Redis is keyed by region and product code,
			// which the id alone does not give. An id with no row still reaches delete but leaves
			// Redis untouched.
			CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
	            @Override
	            public void justDoIt() {
	            	redPriceRedisDao.delete(redPricePo.getAreaCode(),redPricePo.getProductCode());
	            }
	        });
		}
	}
	
	
	/**
	 * 新增商品
	 * @param areaCodesList
	 * @param productList
	 */
	@Transactional
	public void saveProductInfo(List<RedPriceVo> areaCodesList,List<RedPriceVo> productList){
		// Rows are built as the cross product of regions and products: 2 regions and 3 products
		// give 6 rows. Region fields come from areaCodesList, while name, price and specification
		// come from productList. If either list is empty, nothing is saved and no Redis task is
		// registered.
		List<RedPricePo> poList = Lists.newArrayList();
		if(CollectionUtils.isNotEmpty(areaCodesList) && CollectionUtils.isNotEmpty(productList)){
			// Creator and updater are taken from the current user, with both names trimmed to
			// empty strings so they are never null.
			UserInfoVo userInfo = SpringContextUtil.getCurrentUserInfoVo();
			for (RedPriceVo areaVo : areaCodesList) {
				for (RedPriceVo product : productList) {
					RedPricePo po = new RedPricePo();
					po.setAreaCode(areaVo.getAreaCode());
					po.setAreaName(areaVo.getAreaName());
					po.setCreateBy(StringUtils.trimToEmpty(userInfo.getUserName()));
					po.setCreateByName(StringUtils.trimToEmpty(userInfo.getFullName()));
					po.setCreateDate(new Date());
					po.setProductCode(product.getProductCode());
					po.setProductName(product.getProductName());
					po.setRedPrice(product.getRedPrice());
					po.setStatus(IStatus.STATUS_NORMAL);
					po.setUpdateBy(StringUtils.trimToEmpty(userInfo.getUserName()));
					po.setUpdateByName(StringUtils.trimToEmpty(userInfo.getFullName()));
					po.setUpdateDate(new Date());
					po.setSpecification(product.getSpecification());
					poList.add(po);
				}
			}
			//存入mysql
			if(CollectionUtils.isNotEmpty(poList)){
				// No duplicate check is made here; checkoutRepeat is the separate method that
				// reports existing pairs. The whole list goes to Redis in a single task.
				productRedPriceRepository.batchSave(poList);
				//存入redis
				CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
		            @Override
		            public void justDoIt() {
		            	redPriceRedisDao.save(poList);
		            }
		        });
			}
		}
	}
	
	/**
	 * 更新某个商品 修改某个商品信息
	 * @param id
	 * @param price
	 */
	@Transactional
	public void updateSingleRedPriceInfo(Long id,Long price){
		// The row is re-read after the update so that the Redis copy is built from the stored row
		// rather than from the id and price alone.
		productRedPriceRepository.updateByRedPriceById(id, price);
		final RedPricePo po = productRedPriceRepository.findOne(id);
		// A missing row skips only the Redis step; the dealer price update that follows still runs
		// with the id and the price converted to double.
		if(po != null){
			CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
	            @Override
	            public void justDoIt() {
	            	redPriceRedisDao.save(po);
	            }
	        });
		}
		//更新经销商商品价格
		dealerProductPriceService.modifyRedPrice(id, price.doubleValue());
	}
	
	/**
	 * 批量更新
	 * @param voList
	 */
	@Transactional
	public void updateSingleRedPriceInfo(List<RedPriceVo> voList){
		// A null or empty list does nothing. Each entry repeats the single-row steps in order: SQL
		// update, re-read, Redis task, dealer price update.
		if(CollectionUtils.isNotEmpty(voList)){
			voList.forEach(o->{
				productRedPriceRepository.updateByRedPriceById(o.getId(), o.getRedPrice());
				final RedPricePo po = productRedPriceRepository.findOne(o.getId());
				//更新redis
				CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
		            @Override
		            public void justDoIt() {
		            	redPriceRedisDao.save(po);
		            }
		        });
				//更新经销商商品价格
				dealerProductPriceService.modifyRedPrice(o.getId(), o.getRedPrice().doubleValue());
			});
		}
	}
	
	/**
	 * 校验数据是否存在
	 * @param areaCode
	 * @param productCode
	 * @return
	 */
	public boolean checkoutRepeat(String areaCode,String productCode){
		Long id = productRedPriceRepository.getIdByAreaCodeAndProduct(areaCode, productCode);
		// An id that is null or not positive counts as no existing record.
		return (id!=null && id > 0)?Boolean.TRUE:Boolean.FALSE;
	}
	
	/**
	 * （针对批量dataModal操作）校验数据是否存在
	 * @param areaProductInfos
	 * @param msgInfos
	 * @return
	 */
	public List<String> checkoutRepeat(List<RedPriceVo> areaProductInfos,List<String> msgInfos){
		// Returns the product codes found duplicated and appends one readable message per
		// duplicate to the caller's msgInfos. Once a product code is in the result, later entries
		// with that code are skipped without a query, even for other regions: if (R1,P1) exists,
		// (R2,P1) is never checked.
		List<String> retList = Lists.newArrayList();
		if(CollectionUtils.isNotEmpty(areaProductInfos)){
			 Long id = null;
			 for (RedPriceVo vo : areaProductInfos) {
				 if(retList.contains(vo.getProductCode())){
					 continue;
				 }
				 id = productRedPriceRepository.getIdByAreaCodeAndProduct(vo.getAreaCode(), vo.getProductCode());
				 if (id!=null && id > 0){
					msgInfos.add(new StringBuffer ("大区:").append(vo.getAreaCode()).append(" + 商品：").append(vo.getProductCode()).append(",存在重复记录。").toString());
					 retList.add(vo.getProductCode());
				 }
			}
		}
		return retList;
	}

	@Override
	@Transactional
	public ExcelDataImportResut<RedPriceVo> importDataValue(List<Map<String, Object>> list, HttpServletResponse response,
			Lock lock) {
		// Region code-to-name and product centerId-to-name maps are built once up front, so each
		// row is validated in memory except for the duplicate check. Rows are checked in order for
		// region, then product, then price, then duplicate. The first failure records the row and
		// its message and moves on to the next row.
		ExcelDataImportResut<RedPriceVo> resut = new ExcelDataImportResut<RedPriceVo>();
		try {
			List<OrgBasicInformationVo> allBigAreaList = findAllBigArea();
			Map<String, String> areaMaps = Maps.newHashMap();
			if (CollectionUtils.isNotEmpty(allBigAreaList)) {
				allBigAreaList.forEach(o -> {
					areaMaps.put(o.getOrgCode(), o.getOrgName());
				});
			}
			List<ProductPo> allProduts = productRepository.findAllProduct();
			Map<String, String> productMap = Maps.newHashMap();
			if (CollectionUtils.isNotEmpty(allProduts)) {
				allProduts.forEach(o -> {
					productMap.put(o.getCenterId(), o.getName());
				});
			}
			// 错误数据
			List<Map<String, Object>> errorList = Lists.newArrayList();
			//错误是哪条
			List<String> errorMsgList = Lists.newArrayList();
			// 成功的 条数
			int sucessNum = 0;
			Long id = null;
			UserInfoVo userInfo = SpringContextUtil.getCurrentUserInfoVo();
			Object tempObj = null;
			// Each row writes exactly one result to the client, either an error message or null on
			// success, so the client's progress count matches the number of rows.
			for (Map<String, Object> o : list) {
				RedPricePo po = new RedPricePo();
				tempObj = o.get("areaCode");
				//检查 大区编码是否存在
				if(tempObj!=null){
					// Codes are trimmed before lookup, so " R01 " matches region R01; a code with
					// no name in the map is reported as incorrect.
					String name = areaMaps.get(StringUtils.trim(tempObj.toString()));
					if(StringUtils.isEmpty(name)){
						StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">大区编码</span>导入不正确！");
						errorMsgList.add(msgBuffer.toString());
				        errorList.add(o);
				        SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
				        continue;
					}
					po.setAreaCode(StringUtils.trim(tempObj.toString()));
					po.setAreaName(name);
				}else{
					StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">大区编码</span>为空！");
					errorMsgList.add(msgBuffer.toString());
			        errorList.add(o);
			        SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
			        continue;
				}
				
				//检查 商品编码是否存在
				tempObj = o.get("productCode");
				if(tempObj!=null){
					String name = productMap.get(StringUtils.trim(tempObj.toString()));
					if(StringUtils.isEmpty(name)){
						StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">商品编码</span>导入不正确！");
						errorMsgList.add(msgBuffer.toString());
				        errorList.add(o);
				        SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
				        continue;
					}
					po.setProductCode(StringUtils.trim(tempObj.toString()));
					po.setProductName(name);
					
				}else{
					StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">商品编码</span>为空！");
					errorMsgList.add(msgBuffer.toString());
			        errorList.add(o);
			        SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
			        continue;
				}
				
				//检查 红线价格
				tempObj = o.get("redPrice");
				if(tempObj!=null){
					String name = StringUtils.trim(tempObj.toString());
					Double dbValue = null;
					try {
						dbValue = Double.valueOf(name);
					} catch (Exception e) {
					}
					// A value that Double.valueOf cannot parse leaves dbValue null and is reported
					// as a bad price. A parsed value in yuan is multiplied by 100 and rounded to
					// the nearest long in fen: 5.5 gives 550, and 1.239 gives 124.
					if(dbValue == null){
						StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">红线价格</span>有误！");
						errorMsgList.add(msgBuffer.toString());
				        errorList.add(o);
				        SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
				        continue;
					}
					// 元转换为分
					dbValue = dbValue*100.0;
					//设置红线价格
					po.setRedPrice(Math.round(dbValue));
					// The duplicate check queries MySQL for the trimmed region and product pair,
					// so a pair that already exists is rejected and not overwritten.
					id = productRedPriceRepository.getIdByAreaCodeAndProduct(StringUtils.trim(po.getAreaCode()), StringUtils.trim(po.getProductCode()));
					if(id!=null && id > 0){
						StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">大区编码+商品编码</span>重复！");
						errorMsgList.add(msgBuffer.toString());
				        errorList.add(o);
				        SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
				        continue;
					}
					po.setCreateBy(StringUtils.trimToEmpty(userInfo.getUserName()));
					po.setCreateByName(StringUtils.trimToEmpty(userInfo.getFullName()));
					po.setCreateDate(new Date());
					po.setUpdateBy(StringUtils.trimToEmpty(userInfo.getUserName()));
					po.setUpdateByName(StringUtils.trimToEmpty(userInfo.getFullName()));
					po.setUpdateDate(new Date());
					// Each valid row is saved on its own, and a separate Redis task is registered
					// for it.
					productRedPriceRepository.save(po);
					CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
                        @Override
                        public void justDoIt() {
                            redPriceRedisDao.save(po);
                        }
                    });
					//成功次数+1
					sucessNum++;
					//写入导入结果到客户端
					SmpUtils.writeImprotResut2Client(response, 1, null, lock);
				}else{
					StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">红线价格</span>为空！");
					errorMsgList.add(msgBuffer.toString());
			        errorList.add(o);
			        SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
			        continue;
				}
			}
			// 失败 条数
			resut.setErrorNum(errorList.size());
			resut.setMsgList(errorMsgList);
	        //错误 数据 数据
			resut.setMapList(errorList);
			// 成功数据 条数
			resut.setSucessNum(sucessNum);
			// 总条数
			resut.setTotalNum(list.size());

		} catch (Exception e) {
			// Exceptions are printed and rethrown, so the transaction rolls back and the caller
			// sees the failure.
			e.printStackTrace();
			// Wrapping in RuntimeException lets the failure escape a method that declares no
			// checked exceptions.
			throw new RuntimeException(e);
		}
		return resut;
	
	}
	
	
	/**
	 * 根据code查询
	 * @param areaCode
	 * @param productCodes
	 */
	public List<RedPriceVo> findRedPriceVos(String areaCode,List<String> productCodes){
		// Reads only Redis. A blank region or an empty code list returns an empty list. Codes with
		// no cached entry, or whose entry has a null id, are left out, so the result can be
		// shorter than productCodes and follows its order.
		List<RedPriceVo> voList = Lists.newArrayList();
		if((StringUtils.isEmpty(areaCode)) || (CollectionUtils.isEmpty(productCodes))){
			return voList;
		}else{
			productCodes.forEach(o->{
				RedPriceVo vo = null;
				RedPriceRo ro = redPriceRedisDao.getRedPriceRo(areaCode, o);
				if((ro!=null) && (ro.getId()!=null)){
					vo = ModelMapperUtils.toParse(ro, RedPriceVo.class);
					voList.add(vo);
				}
			});
			return voList;
		}
	}
	/**
	 * 保存 
	 * @param redPriceVo
	 * @return
	 */
	@Transactional
	public RedPriceVo saveRedPrice(RedPriceVo redPriceVo){
		RedPricePo po = ModelMapperUtils.toParse(redPriceVo, RedPricePo.class);
		// saveAndFlush writes the row immediately instead of waiting for commit.
		RedPricePo resultPo = productRedPriceRepository.saveAndFlush(po);
		// 缓存 
		CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
            @Override
            public void justDoIt() {
            	// The Redis task is given po, the object mapped from the input, while the returned
            	// VO is mapped from the entity returned by saveAndFlush.
            	redPriceRedisDao.save(po);
            }
        });
		return ModelMapperUtils.toParse(resultPo, RedPriceVo.class);
	}
}
