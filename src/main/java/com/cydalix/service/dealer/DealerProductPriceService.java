/*
 * Stores and serves dealer product prices. It pages price rows for the admin grid and for
 * order-taking clients, and creates rows by expanding one input into one row per sales unit and
 * channel type. It also edits prices and shelf status against a red-line floor, deletes off-shelf
 * rows, and imports rows from spreadsheet maps. Writes go through DealerProductPriceRepository,
 * and most of them also mirror the affected rows into a Redis store through tasks handed to
 * CydalixTransactionManager.doWhenTransactionalSuccess. importDataValue sends each valid row
 * either to modifyDealerPrice, when checkoutRepeat finds a duplicate, or to saveDealerPriceInfo,
 * which relies on parseProductConvert to build the rows. Entered prices are multiplied by 100
 * before they are compared with red-line prices.
 */
package com.cydalix.service.dealer;

import cn.com.bizunited.cp.common.pagination.Page;
import cn.com.bizunited.cp.common.pagination.Pageable;
import cn.com.bizunited.cp.common.utils.FastJsonUtils;
import cn.com.bizunited.cp.common.utils.ModelMapperUtils;

import com.biz.eisp.vo.PositionVo;
import com.biz.eisp.vo.UserInfoVo;
import com.chinayanghe.msp.mdm.enums.ChannelType;
import com.chinayanghe.msp.mdm.rpc.FranchiserRpcService;
import com.chinayanghe.msp.mdm.rpc.dict.DictDataRpcService;
import com.chinayanghe.msp.mdm.rpc.org.OrgMessageService;
import com.chinayanghe.msp.mdm.rpc.productSale.ProductSaleRpcService;
import com.chinayanghe.msp.mdm.rpc.terminal.TerminalRpcService;
import com.chinayanghe.msp.mdm.vo.dict.DictDataVo;
import com.chinayanghe.msp.mdm.vo.franchiser.FranchiserPositonVo;
import com.chinayanghe.msp.mdm.vo.franchiser.FranchiserVo;
import com.chinayanghe.msp.mdm.vo.org.OrgBasicInformationVo;
import com.chinayanghe.msp.mdm.vo.productSale.ProductSaleConvertVo;
import com.chinayanghe.msp.mdm.vo.terminal.TmRTermCustPosBGVo;
import com.chinayanghe.msp.mdm.vo.terminal.resp.TmTerminalRespVo;
import com.cydalix.bean.PageControl;
import com.cydalix.common.AjaxJson;
import com.cydalix.common.SpringContextUtil;
import com.cydalix.common.handler.ExcelDataImportMapHandler;
import com.cydalix.common.handler.ExcelDataImportResut;
import com.cydalix.common.page.DataTablesGrid;
import com.cydalix.common.po.price.DealerProductPricePo;
import com.cydalix.common.po.user.SmpAccountPo;
import com.cydalix.common.ro.price.DealerProductPriceRo;
import com.cydalix.common.ro.product.DealerProductPriceTranformRo;
import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.vo.price.DealerProductPriceVo;
import com.cydalix.common.vo.price.RedPriceVo;
import com.cydalix.dao.mysql.account.SmpAccountRepository;
import com.cydalix.dao.mysql.dealer.DealerProductPriceRepository;
import com.cydalix.dao.mysql.product.ProductRedPriceRepository;
import com.cydalix.dao.redis.dealer.DealerProductPricrRedisDao;
import com.cydalix.dao.redis.order.OrderRedisDao;
import com.cydalix.dao.redis.product.IncreaseRedisDao;
import com.cydalix.event.product.ProductPriceUpdateEvent;
import com.cydalix.manage.util.SmpUtils;
import com.cydalix.service.IdService;
import com.cydalix.service.price.ProductRedPriceService;
import com.cydalix.service.product.ProductService;
import com.cydalix.util.CydalixQiNiuUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.Transactional;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.ArrayUtils;
import org.codelogger.utils.BeanUtils;
import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

/**
 * 经销商产品定价
 */
@Transactional
@Service("dealerProductPriceService")
public class DealerProductPriceService extends ExcelDataImportMapHandler<DealerProductPriceVo> {

    private Logger logger = LoggerFactory.getLogger(DealerProductPriceService.class);
	
	/**
	 * Substring matched against the current user name in getFranchiser: a name containing it loads
	 * dealers with no sub-company filter, and any other name is limited to its own sub-company.
	 */
	private static final String SUPER_MANAGER = "admin";
	
	/**
	 * Dictionary type code whose entries map terminal-level codes to names; importDataValue loads
	 * it once and uses it to validate and name each row's terminal level.
	 */
	private static final String TERMINAL_TYPE = "terminal_type";

    @Autowired
    private IdService idService;

    /**
     * Receives the id of each newly created price row from saveDealerPriceInfo, inside the same
     * deferred task that writes the row to Redis.
     */
    @Autowired
    private IncreaseRedisDao increaseRedisDao;

    @Autowired
    private ProductSaleRpcService productSaleRpcService;

    /**
     * Redis copy of price rows. saveDealerPriceInfo, modifyDealerPrice, modifyDealerPutWayStatus
     * and modifyRedPrice save into it, and deleteDealerByProductCode deletes from it.
     * modifyWayStatusByProductOpt and convertUpdate never touch it.
     */
    @Autowired
    private DealerProductPricrRedisDao dealerProductPricrRedisDao;

    @Autowired
    private DealerProductPriceRepository dealerProductPriceRepository;

    @Autowired
    private ProductService productService;

    @Autowired
    private TerminalRpcService terminalRpcService;
    
    @Autowired
    private FranchiserRpcService franchiserRpcService;

    @Autowired
    private ProductRedPriceService productRedPriceService;
    
    @Autowired
    private DictDataRpcService dictDataRpcService;

    /**
     * Holds, per user id, the set of frequently bought price-row ids that getOffenProductByUserId
     * reads.
     */
    @Autowired
    private OrderRedisDao orderRedisDao;

    /**
     * Turns an account name into its numeric id, which is the key used for the frequent-purchase
     * set in Redis.
     */
    @Autowired
    private SmpAccountRepository smpAccountRepository;

    @Autowired
    private OrgMessageService orgMessageService;

    @Autowired
    private ProductRedPriceRepository productRedPriceRepository;

    /**
     *  经销商产品定价列表查询
     * @param vo
     * @param pageInfo
     * @param value
     * @return
     */
    public DataTablesGrid<DealerProductPriceVo> findDealerPricePage(DealerProductPriceVo vo, PageControl pageInfo,Integer value){
    	// The count and the page are fetched with the same vo and value filters, so the total
    	// matches the rows; the repository applies pageInfo itself.
    	DataTablesGrid<DealerProductPriceVo> dataTablesGrid = new DataTablesGrid<DealerProductPriceVo>();
		Integer totalRows = dealerProductPriceRepository.getTotalRows(vo, value);
        List<DealerProductPriceVo> poList = dealerProductPriceRepository.findDealerPricePage(vo, pageInfo, value);
        dataTablesGrid.setData(poList);
        dataTablesGrid.setLimit(pageInfo.getPageSize());
        dataTablesGrid.setPage(pageInfo.getCurrentPage());
        dataTablesGrid.setTotal(totalRows);
        // The extra object is always 0, because the AtomicLong starts at 0 and nothing changes it
        // before it is read.
        AtomicLong atomicLong = new AtomicLong(0);
        dataTablesGrid.setExtObj(atomicLong.get());
		return dataTablesGrid;
    }

    /**
     *  批量保存经销商产品定价信息
     * @param list
     * @return
     */
    @Transactional
    public void saveDealerPriceInfo(List<DealerProductPriceVo> list){
        // Rows are built first, then saved one by one. Next, a Redis save and an id registration
        // are queued for each saved row. Finally one ProductPriceUpdateEvent listing every new row
        // id is published. A null or empty list skips all of this, the event included.
        final List<DealerProductPricePo> poList = Lists.newArrayList();
        if(CollectionUtils.isNotEmpty(list)){
        	// The user's area is found once through their position and reused for every
        	// placeholder red-line record created below; parseProductConvert later stamps the
        	// sub-company instead.
        	final UserInfoVo userInfo = SpringContextUtil.getCurrentUserInfoVo();
        	OrgBasicInformationVo orgVo = SpringContextUtil.getAreaByPosition(
        			SpringContextUtil.getPositionByUsername(userInfo.getUserName()).getPositionCode());
            for(DealerProductPriceVo priceVo : list){
            	// An item with no red-line price id gets a new red-line record for the user's area
            	// with price 0, and the id of that record is written back onto the item, so every
            	// row built from it references a red-line record.
            	if(priceVo.getRedPriceId() == null){
            		RedPriceVo redPriceVo = new RedPriceVo();
            		redPriceVo.setRedPrice(0L);
            		redPriceVo.setProductCode(priceVo.getProductCode());
            		redPriceVo.setProductName(priceVo.getProductName());
            		redPriceVo.setAreaCode(orgVo.getOrgCode());
            		redPriceVo.setAreaName(orgVo.getOrgName());
            		redPriceVo.setCreateBy(userInfo.getUserName());
            		redPriceVo.setCreateByName(userInfo.getFullName());
            		redPriceVo.setCreateDate(new Date());
            		redPriceVo = productRedPriceService.saveRedPrice(redPriceVo);
            		priceVo.setRedPriceId(redPriceVo.getId());
            	}
                // Each item becomes an entity and goes to parseProductConvert, which appends its
                // expanded rows to poList; an item whose product has no conversion data adds
                // nothing.
                DealerProductPricePo po =ModelMapperUtils.toParse(priceVo, DealerProductPricePo.class);
                parseProductConvert(po, userInfo, poList);
            }
            // 保存数据
            if( CollectionUtils.isNotEmpty(poList)){
            	// Ids were already set by idService inside parseProductConvert, so po.getId()
            	// below does not depend on what save returns.
            	for(DealerProductPricePo po : poList){
            		dealerProductPriceRepository.save(po);
            	}
            }
            
            List<DealerProductPriceTranformRo> products = Lists.newArrayList();
            // One transform entry per saved row carries only the row id; together these form the
            // event payload.
            for(final DealerProductPricePo po : poList){
            	DealerProductPriceTranformRo ro = new DealerProductPriceTranformRo();
            	ro.setProductPriceId(po.getId());
            	products.add(ro);
				// 推送数据在事务提交成功的情况下进行，
				// 保存数据至Redis
				AtomicReference<DealerProductPricePo> atomicReference = new AtomicReference<>();
				atomicReference.set(po);

				// The Redis save and the id registration for this row are queued through
				// doWhenTransactionalSuccess instead of running inline with the database writes.
				CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
					@Override
					public void justDoIt() {
						// 将修改后的数据保存到Redis中
						dealerProductPricrRedisDao.save(
								ModelMapperUtils.toParse(po, DealerProductPriceRo.class));
						increaseRedisDao.addProduct(atomicReference.get().getId());
					}
				});
            }
            
            // 发布产品价格更新事件
            ProductPriceUpdateEvent event = new ProductPriceUpdateEvent(this, products);
            // Published once, after every row has been queued, with one entry per saved row.
            CydalixTransactionManager.publishEvent(event);
            
        }
    }

    /**
     * 经销商产品定价数据修改
     * @param list
     */
    @Transactional
    public void modifyDealerPrice(List<DealerProductPriceVo> list){
        // Each item is checked against the rows that findDealerProductPriceVoByVo matches for it.
        // The first item that fails throws a RuntimeException, which under @Transactional marks
        // the whole call for rollback, including items already updated earlier in the loop.
        if(CollectionUtils.isNotEmpty(list)){
            for(DealerProductPriceVo vo : list){
            	List<DealerProductPriceVo> voList = dealerProductPriceRepository.findDealerProductPriceVoByVo(vo);
            	// checkPrice also returns false when no rows match, so an item with no stored
            	// counterpart is rejected with the red-line message.
            	Boolean flag = checkPrice(vo, voList);
            	if(!flag){
            		throw new RuntimeException("修改价格失败，此商品销售价格不能低于红线价");
            	}
                // Audit fields and the sub-company of the current user's position are stamped onto
                // the vo before the repository update uses it.
                final UserInfoVo userInfo = SpringContextUtil.getCurrentUserInfoVo();
                vo.setUpdateBy(StringUtils.trimToEmpty(userInfo.getUserName()));
                vo.setUpdateByName(StringUtils.trimToEmpty(userInfo.getFullName()));
                vo.setUpdateDate(new Date());
                PositionVo positionVo = SpringContextUtil.getPositionByUsername(userInfo.getUserName());
                OrgBasicInformationVo orgVo = SpringContextUtil.getSubCompanyByPosition(positionVo.getPositionCode());
                vo.setSubCompanyCode(orgVo.getOrgCode());
                vo.setSubCompanyName(orgVo.getOrgName());
                dealerProductPriceRepository.modifyDealerProductPrice(vo);
                // Rows are read again after the update, so Redis receives their state after the
                // change rather than the input vo.
                final List<DealerProductPriceVo> updatedList = dealerProductPriceRepository.findDealerProductPriceVoByVo(vo);

                // The Redis saves for this item are queued through doWhenTransactionalSuccess, one
                // task per item in the loop.
                CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
                    @Override
                    public void justDoIt() {
                        if(CollectionUtils.isNotEmpty(updatedList)){
                        	for(DealerProductPriceVo tempVo : updatedList){
                        		dealerProductPricrRedisDao.save(
                                        ModelMapperUtils.toParse(tempVo, DealerProductPriceRo.class));
                        	}
                        }

                    }
                });
            }
        }
    }
    
    /**
     * 产品上下架
     * @param vo
     */
    @Transactional
    public void modifyDealerPutWayStatus(DealerProductPriceVo vo){
    	// A null vo is ignored. putWayStatus must be non-null, because it is unboxed here. Only
    	// putting a product on the shelf is checked; taking it off skips both checks.
    	if(vo != null){
    		// Matching rows are read before the update so checkPrice sees the stored scales and
    		// red-line prices.
    		List<DealerProductPriceVo> voList = dealerProductPriceRepository.findDealerProductPriceVoByVo(vo);
    		if(vo.getPutWayStatus()){
    			ProductRo productRo = productService.getProductRoByCenterId(vo.getProductCode());
    			// The product found through getProductRoByCenterId must report status 10, or the
    			// shelf change is refused.
    			if(productRo.getStatus() != 10){
    				throw new RuntimeException("上架失败，此商品未在<商品列表>中上架，请联系产品部上架此产品");
    			}
    			// The price on the incoming vo is checked against the red line here, even though
    			// it is cleared just before the update below.
    			Boolean flag = checkPrice(vo, voList);
    			if(!flag){
    				throw new RuntimeException("上架失败，此商品销售价格不能低于红线价");
    			}
    		}
    		final UserInfoVo userInfo = SpringContextUtil.getCurrentUserInfoVo();
            vo.setUpdateBy(StringUtils.trimToEmpty(userInfo.getUserName()));
            vo.setUpdateByName(StringUtils.trimToEmpty(userInfo.getFullName()));
            vo.setUpdateDate(new Date());
            PositionVo positionVo = SpringContextUtil.getPositionByUsername(userInfo.getUserName());
            OrgBasicInformationVo orgVo = SpringContextUtil.getSubCompanyByPosition(positionVo.getPositionCode());
            vo.setSubCompanyCode(orgVo.getOrgCode());
            vo.setSubCompanyName(orgVo.getOrgName());
            // The price is set to null so that this call, which shares modifyDealerProductPrice
            // with price edits, carries no price value.
            vo.setPrice(null);
            dealerProductPriceRepository.modifyDealerProductPrice(vo);
            // Rows are read again after the update so the queued Redis saves hold the new shelf
            // status.
            final List<DealerProductPriceVo> updatedList = dealerProductPriceRepository.findDealerProductPriceVoByVo(vo);

            CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
                @Override
                public void justDoIt() {
                    if(CollectionUtils.isNotEmpty(updatedList)){
                    	for(DealerProductPriceVo tempVo : updatedList){
                    		dealerProductPricrRedisDao.save(
                                    ModelMapperUtils.toParse(tempVo, DealerProductPriceRo.class));
                    	}
                    }
                }
            });
    	}
    }
    
    /**
     * Returns true as soon as any row satisfies price*100/scale >= redPrice. Rows with a null
     * red-line price are skipped, and an empty or null list gives false. Example: price 12.5
     * becomes 1250; a row with scale 6 and red price 200 gives 1250/6 ≈ 208.3, which is at least
     * 200, so it passes. vo.getPrice() and the scale of any row with a red price are unboxed, so
     * they must be non-null.
     */
    private Boolean checkPrice(DealerProductPriceVo vo, List<DealerProductPriceVo> voList){
    	Boolean flag = false;
    	if(CollectionUtils.isNotEmpty(voList)){
    		Double price = vo.getPrice()*100;
    		for(DealerProductPriceVo tempVo : voList){
    			Double redPrice = tempVo.getRedPrice();
    			Double scale = tempVo.getScale();
    			if(redPrice != null){
    				if(price/scale >= redPrice){
    					flag = true;
    					break;
    				}
    			}
    		}
    	}
    	return flag;
    }

    /**
     * 删除经销商定价
     * @param vo
     */
    @Transactional
    public void deleteDealerByProductCode(DealerProductPriceVo vo){
        // The stored row is loaded by id, and deletion goes ahead only when its putWayStatus is
        // exactly false; true or null throws, because BooleanUtils.isNotFalse treats null as not
        // false.
        if(vo != null){
        	DealerProductPriceVo priceVo = dealerProductPriceRepository.findDealerProductPriceVoById(vo.getId());
        	if(BooleanUtils.isNotFalse(priceVo.getPutWayStatus())){
        		throw new RuntimeException("只有下架状态的产品才能删除");
        	}
        	// The rows are read before the delete, for the Redis cleanup below.
        	List<DealerProductPriceVo> voList = dealerProductPriceRepository.findDealerProductPriceVoByVo(vo);
        	// The delete scope follows the vo. A non-blank terminal level code selects the
        	// level-scoped delete, even if a terminal code is also set. Otherwise a terminal code
        	// selects the terminal-scoped delete, and failing both the dealer, product and channel
        	// delete runs. Every branch passes privreLevel.
        	if(StringUtils.isNotBlank(vo.getTerminalLevelCode())){
				dealerProductPriceRepository.deleteDealerByProductCodeByTerminalLevel(vo.getProductCode(),vo.getDealerCode(),vo.getTerminalLevelCode(),
						vo.getChannelTypeCode(),vo.getPrivreLevel());
			}else if(StringUtils.isNotBlank(vo.getTerminalCode())){
        		dealerProductPriceRepository.deleteDealerByProductCodeByTerminalCode(vo.getProductCode(),vo.getDealerCode(),vo.getTerminalCode(),
						vo.getPrivreLevel());
        	}else {
        		dealerProductPriceRepository.deleteDealerByProductCode(vo.getProductCode(),vo.getDealerCode(),vo.getChannelTypeCode(),
						vo.getPrivreLevel());
        	}

            // Redis entries are removed for the rows read before the delete, through a task queued
            // with doWhenTransactionalSuccess.
            CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
				@Override
				public void justDoIt() {
					if(CollectionUtils.isNotEmpty(voList)){
						for(DealerProductPriceVo tempVo : voList){
							dealerProductPricrRedisDao.delete(
									ModelMapperUtils.toParse(tempVo, DealerProductPriceRo.class));
						}
					}
				}
			});
        }
    }

    /**
     * 重复校验  -- 渠道类型，终端等级，经销商,商品
     * @param vo
     * @return
     */
    public Boolean checkoutRepeat(final DealerProductPriceVo vo, final Integer value,List<String> msgInfos){
        // Returns false and appends exactly one message to msgInfos when any stored row matches;
        // returns true when nothing matches or vo is null. value picks the scope: 1 requires both
        // terminal fields to be null, 2 matches the terminal level code, 3 matches the terminal
        // code, and any other value adds no scope predicate.
        List<DealerProductPricePo> pos = Lists.newArrayList();
        List<DealerProductPricePo> voList = null;
        if (vo != null) {
            voList = dealerProductPriceRepository.findAll(new Specification<DealerProductPricePo>() {
                @Override
                public Predicate toPredicate(Root<DealerProductPricePo> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                    List<Predicate> predicates = new ArrayList<>();
                    // Product and dealer predicates are added only when their codes are present,
                    // so an empty code widens the match instead of failing it.
                    if(StringUtils.isNotEmpty(vo.getProductCode())){
                        predicates.add(cb.equal(root.get("productCode"),vo.getProductCode()));
                    }
                    if (StringUtils.isNotBlank(vo.getDealerCode())) {
                        predicates.add(cb.equal(root.get("dealerCode"), vo.getDealerCode()));
                    }
                    if(value != null){
                    	if(value == 1){
                    		predicates.add(cb.isNull(root.get("terminalLevelCode")));
                    		predicates.add(cb.isNull(root.get("terminalCode")));
                    	}else if(value == 2){
                    		predicates.add(cb.equal(root.get("terminalLevelCode"),vo.getTerminalLevelCode()));
                    	}else if(value == 3){
                    		predicates.add(cb.equal(root.get("terminalCode"),vo.getTerminalCode()));
                    	}
                    }
                    // The channel code may hold several comma-separated codes, and a row matches
                    // if its channel is any of them; "1,2" becomes IN ("1","2").
                    if (StringUtils.isNoneBlank(vo.getChannelTypeCode())) {
						String[] channels = StringUtils.split(vo.getChannelTypeCode(), ",");
						predicates.add(root.get("channelTypeCode").in(channels));
					}
                    if (predicates.size() > 0) {
                        return cb.and(predicates.toArray(new Predicate[predicates.size()]));
                    }
                    // With no predicates this returns null, which Spring Data JPA treats as no
                    // restriction, so findAll returns every stored row.
                    return null;
                }
            });
            if (CollectionUtils.isNotEmpty(voList)) {
                // The message names the dealer and product and, outside terminal scope 3, the
                // channel from the first matched row. It adds the level or terminal name from the
                // input vo. importDataValue relies on this message being the last entry in
                // msgInfos.
                StringBuffer sb = new StringBuffer();
                sb.append("经销商:").append(vo.getDealerName()).append(" + 商品：").append(vo.getProductCode());
                if(value != 3){
                	sb.append(" + 渠道类型: ").append(voList.get(0).getChannelTypeName());
                }
                if(value == 2){
                	sb.append(" + 终端等级: ").append(vo.getTerminalLevelName());
                }else if(value == 3){
                	sb.append(" + 终端: ").append(vo.getTerminalName());
                }
                sb.append(",存在重复记录。");
                msgInfos.add(sb.toString());
                return false;
            }
        }
        return true;
    }

    /**
     * 解析产品单位转换换算
     * @param productPriceVo
     * @param userInfo
     */
    private void parseProductConvert(DealerProductPricePo productPriceVo,UserInfoVo userInfo,List<DealerProductPricePo> poList){
        // Expands one entity into one row for each conversion unit and channel code: 2 units with
        // channel codes "1,2" give 4 rows. Nothing is added when the product code is blank or the
        // sale service returns no conversions. The channel code and name strings must be non-null,
        // and must split into at least as many names as codes, because names are read by the same
        // index.
        if(StringUtils.isNotBlank(productPriceVo.getProductCode())) {
            List<ProductSaleConvertVo> convertVos = productSaleRpcService.findProductSaleConvertByCode(productPriceVo.getProductCode());
            if (CollectionUtils.isNotEmpty(convertVos)) {
                String userName = userInfo.getUserName();
                // Audit fields, the sub-company and putWayStatus false are stamped on the shared
                // template before it is copied, so every new row starts off the shelf.
                productPriceVo.setCreateBy(StringUtils.trimToEmpty(userName));
                productPriceVo.setCreateByName(StringUtils.trimToEmpty(userInfo.getFullName()));
                productPriceVo.setCreateDate(new Date());
                productPriceVo.setUpdateBy(StringUtils.trimToEmpty(userInfo.getUserName()));
                productPriceVo.setUpdateByName(StringUtils.trimToEmpty(userInfo.getFullName()));
                productPriceVo.setUpdateDate(new Date());
                productPriceVo.setPutWayStatus(false);
                PositionVo positionVo = SpringContextUtil.getPositionByUsername(userName);
                OrgBasicInformationVo orgVo = SpringContextUtil.getSubCompanyByPosition(positionVo.getPositionCode());
                productPriceVo.setSubCompanyCode(orgVo.getOrgCode());
                productPriceVo.setSubCompanyName(orgVo.getOrgName());
                String channelTypeCodeStr = productPriceVo.getChannelTypeCode();
                String channelTypeNameStr = productPriceVo.getChannelTypeName();
                String [] typeCodes = StringUtils.split(channelTypeCodeStr,",");
                String [] typeNames = StringUtils.split(channelTypeNameStr,",");
                for (ProductSaleConvertVo convertVo : convertVos) {// 产品计量单位
                    for (int i =0;i < typeCodes.length ;i++ ){
                        // The template is changed for each channel before each copy, so copies
                        // differ only in channel and unit fields. After the loops the template
                        // holds the last channel.
                        productPriceVo.setChannelTypeCode(typeCodes[i]);
                        productPriceVo.setChannelTypeName(typeNames[i]);
                        // The unit whose measure code is BOT, in any letter case, keeps the
                        // entered price copied from the template and is flagged isMaintain true.
                        // Every other unit is flagged false and gets a converted price.
                        if (StringUtils.equalsIgnoreCase(convertVo.getMeasureCode(), "BOT")) {// 保底单位
                            DealerProductPricePo tempPricePo = new DealerProductPricePo();
                            BeanUtils.copyProperties(productPriceVo,tempPricePo);
                            // Ids come from idService before the rows are saved, which lets
                            // saveDealerPriceInfo queue Redis tasks keyed by them.
                            Long id = idService.nextId();
                            tempPricePo.setId(id);
                            tempPricePo.setScale(convertVo.getConvertNumber().doubleValue());
                            tempPricePo.setUnit(convertVo.getMeasureName());
                            tempPricePo.setUnitCode(convertVo.getMeasureCode());
                            tempPricePo.setIsMaintain(true);
                            poList.add(tempPricePo);
                        } else {
                            DealerProductPricePo tempPricePo = new DealerProductPricePo();
                            BeanUtils.copyProperties(productPriceVo, tempPricePo);
                            tempPricePo.setScale(convertVo.getConvertNumber().doubleValue());
                            tempPricePo.setUnit(convertVo.getMeasureName());
                            tempPricePo.setUnitCode(convertVo.getMeasureCode());
                            tempPricePo.setIsMaintain(false);
                            // Other units get the entered price times the conversion number.
                            // Price 1250 with convertNumber 6 gives 7500, and a convertNumber
                            // of 2.5 multiplies by 2.5.
                            tempPricePo.setPrice(productPriceVo.getPrice() * convertVo.getConvertNumber().doubleValue());
                            Long id = idService.nextId();
                            tempPricePo.setId(id);
                            poList.add(tempPricePo);
                        }
                    }
                }
            }
        }
    }
    
    /**
     * A blank product code is ignored; the repository update here is not followed by any Redis
     * update.
     */
    public void modifyWayStatusByProductOpt(String productCode) {
		if(StringUtils.isNotBlank(productCode)){
			dealerProductPriceRepository.modifyWayStatusByProductOpt(productCode);
		}
	}
    
    /**
     * Finds the rows tied to redPriceId, with the new red price also set on the probe vo, then
     * takes each one off the shelf with its price cleared. The vos queued for Redis are the ones
     * read before the update, with putWayStatus and price changed in memory; they are not read
     * again. No rows means no update and no Redis task.
     */
    public void modifyRedPrice(Long redPriceId, Double redPrice) {
		DealerProductPriceVo tempVo = new DealerProductPriceVo();
        tempVo.setRedPriceId(redPriceId);
        tempVo.setRedPrice(redPrice);
		List<DealerProductPriceVo> voList = dealerProductPriceRepository.findDealerProductPriceVoByVo(tempVo);
		if(CollectionUtils.isNotEmpty(voList)){
			for(DealerProductPriceVo vo : voList){
				vo.setPutWayStatus(false);
				vo.setPrice(null);
				dealerProductPriceRepository.modifyDealerProductPrice(vo);
			}
			CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
                @Override
                public void justDoIt() {
                    if(CollectionUtils.isNotEmpty(voList)){
                    	for(DealerProductPriceVo tempVo : voList){
                    		dealerProductPricrRedisDao.save(
                                    ModelMapperUtils.toParse(tempVo, DealerProductPriceRo.class));
                    	}
                    }
                }
            });
		}
	}
	
	/**
     * 分页获取经销商数据
     *
     * @param pageable 分页查询
     * @return 商品展示结果
     */
    public AjaxJson findDealerPricePage(Pageable pageable) {
        // Resolves which dealers supply a terminal, then pages their price rows. Every failure,
        // RPC exceptions included, comes back as code 0 with a message instead of an exception;
        // code 1 with the page as data means success.
        AjaxJson ajaxJson = new AjaxJson();
        Map<String, Object> queryCondition = pageable.getQueryCondition();
        try {
            String positionCode = ConvertUtils.convert(queryCondition.get("posCode"));
            String terminalCode = ConvertUtils.convert(queryCondition.get("terminalCode"));
            logger.debug("分页查询经销商产品价格接口:传入的参数为==>{}", FastJsonUtils.toJson(queryCondition));
            if (StringUtils.isBlank(terminalCode)) {
            	ajaxJson.setCode(0);
                ajaxJson.setMessage("终端编码为必传参数,不能为空!");
                return ajaxJson;
            }
            Map<String, String> mustQueryCondition = new HashMap<String, String>();
            List<FranchiserVo> franchiserList = Lists.newArrayList();
            // Without posCode, positions are looked up from the terminal, and the dealers of every
            // position are merged; positions with no dealers are skipped. With posCode only that
            // position is used, and an empty dealer list ends the call.
            if (StringUtils.isBlank(positionCode)) {// 未传岗位编码时根据终端编码查询岗位
            	logger.debug("开始查询岗位编码 ....");
            	List<TmRTermCustPosBGVo> termCustPosBGVos = terminalRpcService.getTmRTermCustPosBGs(1, terminalCode, "0");
            	logger.debug("查询岗位编码结束,获取到的数据:{}", FastJsonUtils.toJson(termCustPosBGVos));
            	if (!CollectionUtils.isNotEmpty(termCustPosBGVos)) {
                	ajaxJson.setCode(0);
                    ajaxJson.setMessage("根据终端编码找不到对应的岗位!");
            		return ajaxJson;
            	}
            	for (TmRTermCustPosBGVo vo : termCustPosBGVos) {
            		positionCode = vo.getRelPositionCode();
            		logger.debug("开始根据岗位查询经销商...");
            		FranchiserPositonVo relationVo = franchiserRpcService.findFranchisePositionRelations(null,positionCode);
            		if (relationVo !=null && CollectionUtils.isNotEmpty(relationVo.getFranchiserList())) {
            			logger.debug("查询经销商结束,获取到的数据:{}", FastJsonUtils.toJson(relationVo));
                		franchiserList.addAll(relationVo.getFranchiserList());
    				}
            	}
            } else {
            	logger.debug("开始根据岗位查询经销商...");
            	FranchiserPositonVo relationVo = franchiserRpcService.findFranchisePositionRelations(null,positionCode);
            	if (relationVo == null || CollectionUtils.isEmpty(relationVo.getFranchiserList())) {
                	ajaxJson.setCode(0);
                    ajaxJson.setMessage("当前终端无供货经销商，请检查供货关系");
                    return ajaxJson;
            	}
            	logger.debug("查询经销商结束,获取到的数据:{}", FastJsonUtils.toJson(relationVo));
        		franchiserList.addAll(relationVo.getFranchiserList());
            }
            List<String> dealerCodeList = Lists.newArrayList();
            // Dealer codes from different positions are not de-duplicated, so a dealer linked to
            // two positions appears twice in dealerCodeList.
            if (CollectionUtils.isNotEmpty(franchiserList)) {
            	for (FranchiserVo franchiserVo : franchiserList) {
                	dealerCodeList.add(franchiserVo.getFranchiserCode());
    			}
			} else {
            	ajaxJson.setCode(0);
                ajaxJson.setMessage("当前终端无供货经销商，请检查供货关系");
				return ajaxJson;
			}
            if (StringUtils.isNotBlank(ConvertUtils.convert(queryCondition.get("productName")))) {
                mustQueryCondition.put("productName", ConvertUtils.convert(queryCondition.get("productName")));
            }
            //获取终端等级编码，渠道类型编码
            mustQueryCondition.put("terminalCode", terminalCode);

            // The terminal type and channel are taken from the first row of a terminal search
            // filtered by terminalCode. If no row comes back, both stay empty strings and are
            // still passed to the query as conditions.
            Pageable tempPageable = new Pageable();
            Map<String, Object> tempQuery = new HashMap<String, Object>();
            tempQuery.put("terminalCode", terminalCode);
            tempPageable.setQueryCondition(tempQuery);
            String terminalLevelCode = "";
            String channelTypeCode = "";
            logger.debug("开始根据终端编码查询终端信息..");
            Page<TmTerminalRespVo> terminalRespVoPage = terminalRpcService.getTmTerminals(tempPageable);
            logger.debug("查询终端信息结束,获取到的数据:{}", FastJsonUtils.toJson(terminalRespVoPage));
            if (CollectionUtils.isNotEmpty(terminalRespVoPage.getRows())) {
                terminalLevelCode = terminalRespVoPage.getRows().get(0).getTerminalType();
                channelTypeCode = terminalRespVoPage.getRows().get(0).getChannelType();
            }
            mustQueryCondition.put("terminalLevelCode", terminalLevelCode);
            mustQueryCondition.put("channelTypeCode", channelTypeCode);
            Page<DealerProductPriceVo> page = queryCommon(pageable, mustQueryCondition, dealerCodeList);
            // A null or empty page becomes code 0 with a message asking for products to be
            // maintained; the page is attached as data only when it has rows.
            if (page ==null || CollectionUtils.isEmpty(page.getRows())) {
            	ajaxJson.setCode(0);
                ajaxJson.setMessage("未获取到可代下单产品，请联系分公司移动访销专员或文员维护代下单产品");
			} else {
				ajaxJson.setData(page);
	            ajaxJson.setCode(1);
			}
        } catch(Exception e) {
        	e.printStackTrace();
        	ajaxJson.setCode(0);
            ajaxJson.setMessage("获取产品失败，请联系管理员");
        }
        return ajaxJson;
    }

    /**
     * 分页获取经销商价格数据,可分页获取商品
     *
     * @param pageable 分页查询
     * @return 商品展示结果
     */
    public Page<DealerProductPriceVo> findDealerProductPage(Pageable pageable) {
        // Category "99" short-circuits to frequently bought products. Page 1 returns up to 10 of
        // them, and any later page returns an empty page with total 0, so that list is never paged
        // further.
        Map<String, Object> queryCondition = pageable.getQueryCondition();
        String categoryCode=ConvertUtils.convert(queryCondition.get("categoryCode"));
        String dealerCodes = ConvertUtils.convert(queryCondition.get("dealerCode"));
        if(StringUtils.equals(categoryCode,"99")){
            Page<DealerProductPriceVo> page = new Page<>();
            if(pageable.getPage()>1){
                page.setTotal(0l);
                page.setRows(null);
                return page;
            }
            String userId=ConvertUtils.convert(queryCondition.get("userId"));
            // getOffenProductByUserId always returns a list, possibly empty, so rows.size() below
            // does not meet a null.
            List<DealerProductPriceVo> rows = getOffenProductByUserId(userId,dealerCodes);
            logger.info("进入常购产品接口................{}",rows==null?null:FastJsonUtils.toJson(rows));
            if(CollectionUtils.isNotEmpty(rows)){
                for(DealerProductPriceVo vo:rows){
                    if(StringUtils.isNotEmpty(vo.getLogo())){
                        vo.setLogo(CydalixQiNiuUtils.getProductUrl(vo.getLogo()));
                    }
                }
            }
            page.setRows(rows);
            page.setTotal(rows.size());
            return page;
        }
        String terminalCode = ConvertUtils.convert(queryCondition.get("terminalCode"));
        logger.debug("分页查询经销商产品接口:传入的参数为==>{}", FastJsonUtils.toJson(queryCondition));
        // Terminal code, terminal level code, channel type code and dealer codes are all required.
        // A blank one throws a RuntimeException prefixed PARAMATER_ERROR; this method does not
        // return an error object the way the AjaxJson variant does.
        if (StringUtils.isBlank(terminalCode)) {
            throw new RuntimeException("PARAMATER_ERROR =======> 终端编码为必传参数,不能为空!");
        }
        String terminalLevelCode = ConvertUtils.convert(queryCondition.get("terminalLevelCode"));
        if (StringUtils.isBlank(terminalLevelCode)) {
            throw new RuntimeException("PARAMATER_ERROR =======> 终端等级为必传参数,不能为空!");
        }
        String channelTypeCode = ConvertUtils.convert(queryCondition.get("channelTypeCode"));
        if (StringUtils.isBlank(channelTypeCode)) {
            throw new RuntimeException("PARAMATER_ERROR =======> 终端渠道类型为必传参数,不能为空!");
        }

        if (StringUtils.isBlank(dealerCodes)) {
            throw new RuntimeException("PARAMATER_ERROR =======> 经销商编码为必传参数,不能为空!");
        }
        Map<String, String> mustQueryCondition = new HashMap<String, String>();
        List<String> dealerCodeList = Lists.newArrayList();
        // Dealer codes arrive as one comma-separated string; "D1,D2" becomes the list [D1, D2].
        String[] dealerCodeArray = StringUtils.split(dealerCodes, ",");
        dealerCodeList = ArrayUtils.toList(dealerCodeArray);
        mustQueryCondition.put("terminalCode", terminalCode);
        mustQueryCondition.put("terminalLevelCode", terminalLevelCode);
        mustQueryCondition.put("channelTypeCode", channelTypeCode);
        // Fixed conditions passed as strings: putWayStatus "1", status "10" and redPrice "1". The
        // repository turns them into filters on the client-facing results.
        mustQueryCondition.put("putWayStatus", String.valueOf(1));
        mustQueryCondition.put("status", String.valueOf(10));
        mustQueryCondition.put("redPrice", String.valueOf(1));
        return queryCommon(pageable, mustQueryCondition, dealerCodeList);
    }

    /**
     * Copies each non-blank optional filter from the request into mustQueryCondition, which is
     * changed in place: product name, category, brand, series, the big and small category, unit
     * and dealer name. It then adds the sort column and direction and fetches one page for the
     * given dealer codes.
     */
    private Page<DealerProductPriceVo> queryCommon(Pageable pageable, Map<String, String> mustQueryCondition,
												   List<String> dealerCodeList) {
        //其他筛选条件
        Map<String, Object> queryCondition = pageable.getQueryCondition();
        if (StringUtils.isNotBlank(ConvertUtils.convert(queryCondition.get("productName")))) {
            mustQueryCondition.put("productName", ConvertUtils.convert(queryCondition.get("productName")));
        }


        if (StringUtils.isNotBlank(ConvertUtils.convert(queryCondition.get("categoryCode")))) {
            mustQueryCondition.put("categoryCode", ConvertUtils.convert(queryCondition.get("categoryCode")));
        }

        if (StringUtils.isNotBlank(ConvertUtils.convert(queryCondition.get("brandCode")))) {
            mustQueryCondition.put("brandCode", ConvertUtils.convert(queryCondition.get("brandCode")));
        }

        if (StringUtils.isNotBlank(ConvertUtils.convert(queryCondition.get("seriesCode")))) {
            mustQueryCondition.put("seriesCode", ConvertUtils.convert(queryCondition.get("seriesCode")));
        }

        if (StringUtils.isNotBlank(ConvertUtils.convert(queryCondition.get("bigCategoryCode")))) {
            mustQueryCondition.put("bigCategoryCode", ConvertUtils.convert(queryCondition.get("bigCategoryCode")));
        }

        if (StringUtils.isNotBlank(ConvertUtils.convert(queryCondition.get("smallCategoryCode")))) {
            mustQueryCondition.put("smallCategoryCode", ConvertUtils.convert(queryCondition.get("smallCategoryCode")));
        }

        if (StringUtils.isNotBlank(ConvertUtils.convert(queryCondition.get("unitCode")))) {
            mustQueryCondition.put("unitCode", ConvertUtils.convert(queryCondition.get("unitCode")));
        }
        if (StringUtils.isNotBlank(ConvertUtils.convert(queryCondition.get("dealerName")))) {
            mustQueryCondition.put("dealerName", ConvertUtils.convert(queryCondition.get("dealerName")));
        }
        //分页获取经销商产品价格信息
        if (pageable.getSortCondition() != null) {
            if (StringUtils.isNotBlank(pageable.getSortCondition().getColumnName())) {
                mustQueryCondition.put("columnName", pageable.getSortCondition().getColumnName());
                mustQueryCondition.put("dir", pageable.getSortCondition().getDir());
            }
        }
        List<DealerProductPriceVo> rows = dealerProductPriceRepository.findDealerPricePage(pageable.getPage(), pageable
				.getRows(), mustQueryCondition, dealerCodeList);

        // Stored logo keys are replaced by URLs from CydalixQiNiuUtils.getProductUrl; rows with an
        // empty logo keep it as is.
        if(CollectionUtils.isNotEmpty(rows)){
            for(DealerProductPriceVo vo:rows){
                if(StringUtils.isNotEmpty(vo.getLogo())){
                    vo.setLogo(CydalixQiNiuUtils.getProductUrl(vo.getLogo()));
                }
            }
        }
        // The caller's pageable has its rows count overwritten with the number of rows returned
        // before the Page is built from it. A request for 20 that returns 7 yields a page whose
        // size is 7.
        pageable.setRows(rows.size());
        Page<DealerProductPriceVo> page = new Page<>(pageable);
        page.setRows(rows);
        return page;
    }

    /**
     * 根据用户编码获取常购的10个产品
     * @param userCode
     * @return
     */
    public List<DealerProductPriceVo> getOffenProductByUserId(String userCode,String dealerCodes){
        // Blank dealerCodes give an empty list at once. The user code becomes the id of its first
        // matching account if there is one, and is used unchanged otherwise; that value keys the
        // Redis set.
        List<DealerProductPriceVo> rows = Lists.newArrayList();
        if(StringUtils.isEmpty(dealerCodes)){
           return rows;
        }
        String userId = userCode;
        SmpAccountPo po = null;

        List<SmpAccountPo> pos = smpAccountRepository.findBySmpAccount(userCode);
        if(CollectionUtils.isNotEmpty(pos)){
            po = pos.get(0);
            if(po != null){
                userId = String.valueOf(po.getId());
            }
        }


        List<String> dealerList = Lists.newArrayList(StringUtils.split(dealerCodes,","));

        // Each set entry is parsed as a Long row id, and a non-numeric entry throws
        // NumberFormatException. A row is kept only if it exists, its trimmed dealer code is in
        // the list and it is on the shelf. Collection stops at 10, so the set's iteration order
        // decides which ones are returned.
        Set<String> sets = orderRedisDao.getOffenBuyProduct(userId);
        if(CollectionUtils.isNotEmpty(sets)){
            for(String s:sets){
            	DealerProductPriceVo vo = dealerProductPriceRepository.findDealerProductPriceVoById(Long.valueOf(s));
            	logger.info("当前产品={}",vo==null?null:FastJsonUtils.toJson(vo));
           		if(vo != null && dealerList.contains(StringUtils.trimToEmpty(vo.getDealerCode())) && vo.getPutWayStatus()){
           			rows.add(vo);
           		}
           		if(rows.size()==10){
                    break;
                }
            }
        }
        return rows;
    }

    /**
     *  根据id查询产品定价信息
     * @param id
     * @return
     */
    public DealerProductPriceVo findDealerProductPriceVoById(Long id){
        // Plain delegate to the repository; a missing id yields whatever the repository returns
        // for it.
        return dealerProductPriceRepository.findDealerProductPriceVoById(id);
    }

    /**
     *  根据id查询经销商定价信息
     * @param id
     * @return
     */
    @Deprecated
    public DealerProductPriceVo findDealerProductPriceVoAndSubCompanyById(Long id){
        // Returns exactly what findDealerProductPriceVoById returns, with no sub-company data
        // added.
        DealerProductPriceVo vo = this.findDealerProductPriceVoById(id);
        return vo;
    }

    @Override
    @Transactional
    public ExcelDataImportResut<DealerProductPriceVo> importDataValue(List<Map<String, Object>> list,
			HttpServletResponse response, Lock lock) {
    	// Checks each spreadsheet map in order. A rejected row is added to errorMsgList and
    	// errorList, streamed to the client through SmpUtils.writeImprotResut2Client under the
    	// given lock, and the loop moves to the next row. A valid row is either saved as a new
    	// price or, when checkoutRepeat finds a duplicate, applied as a price change.
    	ExcelDataImportResut<DealerProductPriceVo> t = new ExcelDataImportResut<DealerProductPriceVo>();
		Object tempObj = null;
    	List<Map<String, Object>> errorList = Lists.newArrayList();
    	List<String> errorMsgList = Lists.newArrayList();
    	// Lookups are loaded once before the loop: dealers in the user's scope, terminal-level
    	// names and all terminals, the paged ones in batches of 1000. In the maps built from them,
    	// a duplicate code keeps its last name.
    	List<FranchiserVo> franchiserVos = getFranchiser();
		List<DictDataVo> dictDataVos = dictDataRpcService.getDictDataByTypeCode(TERMINAL_TYPE, null);
		List<TmTerminalRespVo> terminalRespVos = getTerminal();
		Map<String, String> dealerMap = Maps.newHashMap();
		if(CollectionUtils.isNotEmpty(franchiserVos)){
			franchiserVos.forEach(franchiser -> {
				dealerMap.put(franchiser.getFranchiserCode(), franchiser.getFranchiserName());
			});
		}
		Map<String, String> dictMap = Maps.newHashMap();
		if(CollectionUtils.isNotEmpty(dictDataVos)){
			dictDataVos.forEach(dictData -> {
				dictMap.put(dictData.getDictCode(), dictData.getDictValue());
			});
		}
		Map<String, String> terminalMap = Maps.newHashMap();
		if(CollectionUtils.isNotEmpty(terminalRespVos)){
			terminalRespVos.forEach(terminal -> {
				terminalMap.put(terminal.getTerminalCode(), terminal.getTerminalName());
			});
		}
		// Red-line prices are looked up for the current user's area, the same area scope
		// saveDealerPriceInfo uses for placeholder red-line records.
		OrgBasicInformationVo orgVo = SpringContextUtil.getAreaByPosition(
    			SpringContextUtil.getPositionByUsername(SpringContextUtil.getCurrentUserName()).getPositionCode());
		Map<String,Object> map = new HashMap<>();
		for (Map<String, Object> o : list) { 
			// type starts at 1, becomes 2 when a terminal level is given and 3 when a terminal
			// code is given. With both, 3 wins but the level fields stay set on the vo.
			Integer type = 1;
			DealerProductPriceVo priceVo = new DealerProductPriceVo();
			List<DealerProductPriceVo> priceVos = Lists.newArrayList();
			
			tempObj = o.get("channelTypeCode");
			if(tempObj == null){
				StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">渠道类型</span>不能为空！");
				errorMsgList.add(msgBuffer.toString());
				errorList.add(o);
				SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
				continue;
			}
			// The channel cell must arrive as a Double, which is how numeric cells come in, and a
			// value of any other type fails the cast. It is truncated to an integer string, so 2.0
			// becomes "2", and must be known to ChannelType.getObj.
			Double tempCode = (Double) tempObj;
			String channelTypeCode = String.valueOf(tempCode.intValue());
			ChannelType channelType = ChannelType.getObj(channelTypeCode);
			if(channelType == null){
				StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">渠道类型</span>导入不正确！");
				errorMsgList.add(msgBuffer.toString());
				errorList.add(o);
				SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
				continue;
			}
			priceVo.setChannelTypeCode(channelTypeCode);
			priceVo.setChannelTypeName(channelType.getDesc());
			
			// 经销商编码
			tempObj = o.get("dealerCode");
			if(tempObj == null){
				StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">经销商编码</span>不能为空！");
				errorMsgList.add(msgBuffer.toString());
				errorList.add(o);
				SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
				continue;
			}
			String dealerCode = StringUtils.trim(tempObj.toString());
			if(StringUtils.isBlank(dealerCode)){
				StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">经销商编码</span>导入不正确！");
				errorMsgList.add(msgBuffer.toString());
				errorList.add(o);
				SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
				continue;
			}
			// The dealer must be present in dealerMap, meaning it lies within the scope
			// getFranchiser loaded for the current user.
			String dealerName = dealerMap.get(dealerCode);
			if(StringUtils.isBlank(dealerName)){
				StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">经销商编码</span>导入不正确,当前登录人对应的分公司没有该经销商！");
				errorMsgList.add(msgBuffer.toString());
				errorList.add(o);
				SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
				continue;
			}
			priceVo.setDealerCode(dealerCode);
			priceVo.setDealerName(dealerName);
			
			//商品编码
			tempObj = o.get("productCode");
			if(tempObj == null){
				StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">商品编码</span>不能为空！");
				errorMsgList.add(msgBuffer.toString());
				errorList.add(o);
				SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
				continue;
			}
			String productCode = StringUtils.trim(tempObj.toString());
			if(StringUtils.isBlank(productCode)){
				StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">商品编码</span>导入不正确！");
				errorMsgList.add(msgBuffer.toString());
				errorList.add(o);
				SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
				continue;
			}
			List<String> productList = Lists.newArrayList(); 
			productList.add(productCode);
			// At least one red-line price must exist for the product in the user's area; the first
			// one found is the one compared and linked below.
			List<RedPriceVo> redPriceVos = productRedPriceService.findRedPriceVos(orgVo.getOrgCode(), productList);
			if(CollectionUtils.isEmpty(redPriceVos)){
				StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">商品编码</span>导入不正确,没有维护红线价！");
				errorMsgList.add(msgBuffer.toString());
				errorList.add(o);
				SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
				continue;
			}
			priceVo.setProductCode(productCode);
			
			//终端等级
			tempObj = o.get("terminalLevelCode");
			String terminalLevelCode = "";
			if(tempObj != null){
				// A terminal level cell is also cast from Double and truncated, so 3.0 becomes
				// "3", and is then looked up in the dictionary map.
				Double tempPrice = (Double)tempObj;
				terminalLevelCode = String.valueOf(tempPrice.intValue());
			}
			if(StringUtils.isNotBlank(terminalLevelCode)){
				String terminalLevelName = dictMap.get(terminalLevelCode);
				if(StringUtils.isBlank(terminalLevelName)){
					StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">终端等级</span>导入不正确！");
					errorMsgList.add(msgBuffer.toString());
					errorList.add(o);
					SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
					continue;
				}
				priceVo.setTerminalLevelCode(terminalLevelCode);
				priceVo.setTerminalLevelName(terminalLevelName);
				type = 2;
			}
			
			//终端
			tempObj = o.get("terminalCode");
			String terminalCode = "";
			if(tempObj != null){
				terminalCode = StringUtils.trim(tempObj.toString());
			}
			if(StringUtils.isNotBlank(terminalCode)){
				String terminalName = terminalMap.get(terminalCode);
				if(StringUtils.isBlank(terminalName)){
					StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">终端编码</span>导入不正确！");
					errorMsgList.add(msgBuffer.toString());
					errorList.add(o);
					SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
					continue;
				}
				priceVo.setTerminalCode(terminalCode);
				priceVo.setTerminalName(terminalName);
				type = 3;
			}
			
			//销售价格
			tempObj = o.get("price");
			if(tempObj == null){
				StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">销售价格</span>不能为空！");
				errorMsgList.add(msgBuffer.toString());
				errorList.add(o);
				SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
				continue;
			}
			String tempPrice = StringUtils.trim(tempObj.toString());
			Double price = null;
			// The price text is parsed and multiplied by 100 for comparison with the red-line
			// price: "12.5" becomes 1250.0, which passes against a red price of 1200. Text that
			// cannot be parsed leaves price null, and the row is rejected.
			try{
				price = Double.valueOf(tempPrice)*100;
			} catch(NumberFormatException e){
				e.printStackTrace();
			} 
			if(price == null){
				StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">销售价格</span>导入不正确！");
				errorMsgList.add(msgBuffer.toString());
				errorList.add(o);
				SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
				continue;
			}
			RedPriceVo redPriceVo = redPriceVos.get(0);
			Double redPrice = redPriceVo.getRedPrice().doubleValue();
			// The comparison here uses the red price directly, with no unit scale, unlike
			// checkPrice, which divides by each row's scale.
			if(price < redPrice){
				StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">销售价格</span>不能低于红线价格！");
				errorMsgList.add(msgBuffer.toString());
				errorList.add(o);
				SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
				continue;
			}
			priceVo.setProductName(redPriceVo.getProductName());
			priceVo.setRedPriceId(redPriceVo.getId());
			priceVo.setRedPrice(redPrice);
			// The vo keeps the entered price; checkPrice applies the factor 100 itself.
			priceVo.setPrice(Double.valueOf(tempPrice));
			priceVo.setPrivreLevel(type);
			priceVos.add(priceVo);
			// On a duplicate, checkoutRepeat has appended its message last, and the row is sent to
			// modifyDealerPrice. A red-line failure there throws and ends the whole import.
			// Otherwise the last message is swapped for a version that carries the row number and
			// a replaced note, and the row is still added to errorList.
			Boolean flag = checkoutRepeat(priceVo,type,errorMsgList);
			if(!flag){
				modifyDealerPrice(priceVos);
				StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo"))
						.append("行").append(errorMsgList.get(errorMsgList.size() - 1)).append("已经替换");
				errorMsgList.remove(errorMsgList.size() - 1);
				errorMsgList.add(msgBuffer.toString());
				errorList.add(o);
				SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
				continue;
			}
			// A new row goes through saveDealerPriceInfo, which expands it per unit and channel
			// and queues its Redis writes.
			saveDealerPriceInfo(priceVos);
		}
		return null;
    }
    
    /**
     * Pages through dealers 1000 at a time until a page returns fewer than 1000: 2,300 dealers
     * take pages of 1000, 1000 and 300, and exactly 2,000 take a third, empty page. An admin-like
     * name gets no filter. Other users are filtered by their sub-company code under the key
     * "ordCode", and a missing sub-company or code throws.
     */
    private List<FranchiserVo> getFranchiser(){
    	 List<FranchiserVo> franchiserVos = Lists.newArrayList();
    	 String userName = SpringContextUtil.getCurrentUserName();
    	 if(logger.isDebugEnabled()){
    		 logger.debug("当前登陆人为={},flag={}", userName, StringUtils.contains(userName, SUPER_MANAGER));
    	 }
		 List<FranchiserVo> tempFranchiserVos = null;
		 AtomicInteger count = new AtomicInteger(1);
    	 while (tempFranchiserVos == null || tempFranchiserVos.size() >= 1000) {
    		Pageable pageable = new Pageable(count.get(), 1000, null, null);
    		tempFranchiserVos = Lists.newArrayList();
			if (StringUtils.contains(userName, SUPER_MANAGER)) {
				tempFranchiserVos = franchiserRpcService.findFranchiserDetailsPageFromOrg(pageable).getRows();
			} else {
				PositionVo vo = SpringContextUtil.getPositionByUsername(userName);
				OrgBasicInformationVo orgPath = SpringContextUtil.getSubCompanyByPosition((vo.getPositionCode()));
				if (orgPath == null) {
					throw new RuntimeException("当前登录人组织不能为空!!");
				}
				Map<String, Object> map = Maps.newHashMap();
				if (StringUtils.isNotEmpty(orgPath.getOrgCode())) {
					map.put("ordCode", orgPath.getOrgCode());
				} else {
					throw new RuntimeException("当前登录人所属分公司不能为空!!");
				}
				pageable.setQueryCondition(map);
				Page<FranchiserVo> pageResut = franchiserRpcService.findFranchiserDetailsPageFromOrg(pageable);
				tempFranchiserVos = pageResut.getRows();
			}
			franchiserVos.addAll(tempFranchiserVos);
			count.incrementAndGet();
    	 }
    	 
    	 return franchiserVos;
    }
    
    /**
     * Pages through all terminals, 1000 at a time with an empty condition map, until a page
     * returns fewer than 1000 rows.
     */
    private List<TmTerminalRespVo> getTerminal(){
    	
    	List<TmTerminalRespVo> list = Lists.newArrayList();
    	
    	List<TmTerminalRespVo> tempList = null;
    	AtomicInteger count = new AtomicInteger(1);
    	
    	while (tempList == null || tempList.size() >= 1000) {
    		Pageable pageable = new Pageable(count.get(), 1000);
    		Map<String, Object> queryCondition = new HashMap<String, Object>();
    		pageable.setQueryCondition(queryCondition);
    		Page<TmTerminalRespVo> tmTerminalVos = terminalRpcService.getTmTerminals(pageable);
    		tempList = tmTerminalVos.getRows();
    		list.addAll(tempList);
    		count.incrementAndGet();
		}
    	
    	return list;
    }

	public void redPriceIdUpdate() {
	}
	
	/**
	 * For every product code in the price table, rewrites unit scale and the maintain flag from
	 * the current conversions. The scale is convertNumber / measureNumber, so 12/2 gives 6.0, and
	 * the flag is true when the conversion code equals the measure code. A failure for one product
	 * is printed, and the loop goes on with the next.
	 */
	public void convertUpdate(){
		List<String> productCodelist = dealerProductPriceRepository.queryProductList();
		if(CollectionUtils.isNotEmpty(productCodelist)){
			for(String productCode : productCodelist){
				try {
					List<ProductSaleConvertVo> convertVos = productSaleRpcService.findProductSaleConvertByCode(productCode);
					if(CollectionUtils.isNotEmpty(convertVos)){
						for(ProductSaleConvertVo convertVo : convertVos){
							String convertCode = convertVo.getConvertCode();
							String unitCode = convertVo.getMeasureCode();
							Double scale = convertVo.getConvertNumber().doubleValue()/convertVo.getMeasureNumber().doubleValue();
							if(StringUtils.equals(convertCode, unitCode)){
								dealerProductPriceRepository.modifyConvert(productCode, unitCode, scale, true);
							} else {
								dealerProductPriceRepository.modifyConvert(productCode, unitCode, scale, false);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
