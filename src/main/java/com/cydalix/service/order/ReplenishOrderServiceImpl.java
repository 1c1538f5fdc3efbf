/*
 * Builds replenishment orders for shops from their pending delivery records, lists and searches
 * those orders, and keeps the delivery records' status in step with them. Shop-side methods find
 * the calling shop from the logged-in admin's mobile number and reject a user with no matching
 * shop. Platform-side methods take the shop id or name from a ReplenishSearchVo. Each create
 * method follows the same order: collect the pending products, save the order header with a new
 * id, save one item per product pointing at that header, then stamp the matching delivery records
 * with the header id. A cron job repeats this for every shop the repository returns.
 */
package com.cydalix.service.order;

import com.cydalix.common.po.admin.Admin;
import com.cydalix.common.po.order.ReplenishCyclePo;
import com.cydalix.common.po.order.ReplenishItemOrderPo;
import com.cydalix.common.po.order.ReplenishOrderPo;
import com.cydalix.common.po.shop.ShopPo;
import com.cydalix.common.vo.order.DeliveryOrderResVo;
import com.cydalix.common.vo.order.DeliveryOrderVo;
import com.cydalix.common.vo.order.ReplenishOrderVo;
import com.cydalix.common.vo.product.ReplenishProductVo;
import com.cydalix.dao.mysql.order.DeliveryItemRepository;
import com.cydalix.dao.mysql.order.DeliveryOrderRepository;
import com.cydalix.dao.mysql.order.ReplenishCycleRepository;
import com.cydalix.dao.mysql.order.ReplenishOrderItemRepository;
import com.cydalix.dao.mysql.order.ReplenishOrderRepository;
import com.cydalix.dao.mysql.shop.ShopRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.security.AuthorityUtil;
import com.cydalix.service.IdService;
import com.cydalix.vo.order.ReplenishSearchVo;

import java.util.ArrayList;
import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The class-level transaction wraps each public method called through the Spring proxy, so the
 * header save, the item saves and the delivery update inside one create call are committed
 * together.
 */
@Service
@Transactional
public class ReplenishOrderServiceImpl  implements  ReplenishOrderService {
    @Autowired
    private ShopRepository shopRepository;
    @Autowired
    private  IdService idService;
    @Autowired
    private ReplenishOrderRepository replenishOrderRepository;
    @Autowired
    private  ReplenishOrderItemRepository replenishOrderItemRepository;
    @Autowired
    private  DeliveryOrderRepository deliveryOrderRepository;
    @Autowired
    private  DeliveryItemRepository deliveryItemRepository;
    @Autowired
    private ReplenishCycleRepository replenishCycleRepository;
    @Override
    public   List<DeliveryOrderVo> findDeliveryOrderVoByCityShop() throws CommonException {
        // The caller's shop is resolved in three steps: login user, then mobile number, then a
        // shop lookup. A null shop is turned into a permission error before any repository read,
        // and the same guard is repeated in the other shop-side methods.
        Admin loginUser = AuthorityUtil.getLoginUser();
        String moblie = loginUser.getMobile();
        ShopPo  shopPo = shopRepository.findShopPoByMobileAndPass(moblie);
        if(shopPo==null){
            throw new CommonException("你不具有申请补货单权限,请于管理员联系");
        }
        return deliveryOrderRepository.findDeliveryOrderVosByShopId(shopPo.getId());
    }

    @Override
    public List<ReplenishProductVo> findReplenishProductVos() throws CommonException {
        Admin loginUser = AuthorityUtil.getLoginUser();
        String moblie = loginUser.getMobile();
        ShopPo  shopPo = shopRepository.findShopPoByMobileAndPass(moblie);
        if(shopPo==null){
            throw new CommonException("你不具有申请补货单权限,请于管理员联系");
        }
        return deliveryOrderRepository.findReplenishProductVoByShopId(shopPo.getId());
    }

    @Override
    public void applyReplenishByCityShop() throws CommonException {
        Admin loginUser = AuthorityUtil.getLoginUser();
        String moblie = loginUser.getMobile();
        ShopPo  shopPo = shopRepository.findShopPoByMobileAndPass(moblie);
        if(shopPo==null){
            throw new CommonException("你不具有申请补货单权限,请于管理员联系");
        }
        // findReplenishProductVos repeats the login lookup and returns this shop's pending
        // products. A null or empty result falls through to the "缺少补货商品" exception, so no empty
        // order header is ever saved.
        List<ReplenishProductVo> products = findReplenishProductVos();
        if(products!=null&&products.size()>=1){
            //1. 保存补货单
            ReplenishOrderPo replenishOrderPo = new ReplenishOrderPo();
            // The header is saved before the items because each item points at it and the delivery
            // update needs its id. Status is not set here, whereas the platform and scheduled
            // paths set it to 2.
            replenishOrderPo.setId(idService.nextId());
            replenishOrderPo.setShopPo(shopPo);
            replenishOrderRepository.save(replenishOrderPo);
            //2. 保存 补货商品详情
            ReplenishItemOrderPo replenishItemOrderPo = null;
            List<ReplenishItemOrderPo> replenishItemOrderPos = new ArrayList<>();
            for(ReplenishProductVo  replenishProductVo:products){
                replenishItemOrderPo = new ReplenishItemOrderPo();
                replenishItemOrderPo.setCenterId(replenishProductVo.getCenterId());
                // Each item takes its own id from idService, separate from the header id. Name,
                // quantity and centerId are copied one-to-one from the product row.
                replenishItemOrderPo.setId(idService.nextId());
                replenishItemOrderPo.setProductName(replenishProductVo.getName());
                replenishItemOrderPo.setQuantity(replenishProductVo.getQuantity());
                replenishItemOrderPo.setReplenishOrderPo(replenishOrderPo);
                replenishItemOrderPos.add(replenishItemOrderPo);
            }
            // All items are saved in one call; only after that are this shop's delivery records
            // linked to the new header id.
            replenishOrderItemRepository.save(replenishItemOrderPos);
            //3. 修改发货配送中间表pos 的状态
            deliveryOrderRepository.updateDeliveryOrderPoByShopId(shopPo.getId(),replenishOrderPo.getId());
        }else{
            throw new CommonException("缺少补货商品");
        }

    }

    @Override
    public List<ReplenishOrderVo> findReplenishOrderVoByConditions(ReplenishSearchVo replenishSearchVo) throws CommonException {
        Admin loginUser = AuthorityUtil.getLoginUser();
        String moblie = loginUser.getMobile();
        ShopPo  shopPo = shopRepository.findShopPoByMobileAndPass(moblie);
        if(shopPo==null){
            throw new CommonException("你不具有申请补货单权限,请于管理员联系");
        }
       // Results are restricted to the logged-in shop's id whatever shop the search object names,
       // and only its id and status are used as filters. The search object must not be null.
       return replenishOrderRepository.findReplenishOrderVosByContions(replenishSearchVo.getId(),replenishSearchVo.getStatus(),shopPo.getId());
    }

    @Override
    public  List<ReplenishProductVo> findReplenishProductVosById(Long id) {

        return replenishOrderItemRepository.findReplenishProductVosById(id);
    }

    @Override
    public List<ReplenishOrderVo> findAllReplenishOrderVoByConditions(ReplenishSearchVo replenishSearchVo) {
        // No login shop check is done here, so the id, status, shopId and name criteria are passed
        // straight through and can match orders of any shop.
        return replenishOrderRepository.findAllReplenishOrderVoByConditions(replenishSearchVo.getId(),replenishSearchVo.getStatus(),replenishSearchVo.getShopId(),replenishSearchVo.getName());
    }

    @Override
    public List<DeliveryOrderResVo> findDeliveryOrderResVosById(Long id) {
        return deliveryOrderRepository.findDeliveryOrderResVosById(id);
    }

    /**
     * 确认补货
     * @param id
     * @throws CommonException
     */
    @Override
    public void comfirmRepenish(Long id) throws CommonException {
        //1. 修改。补货单状态已经审核，为后续配送状态
        replenishOrderRepository.updateReplenishOrderPoStatus(2,id);
        //2. 修改配送单状态未已配送
        deliveryOrderRepository.updateReplenishStatus(3,id);
    }

    @Override
    public List<ReplenishProductVo> findDeliveryProductsById(Long id) {
        // Reads items from the delivery item repository, whereas findReplenishProductVosById reads
        // replenishment order items; both return ReplenishProductVo rows.
        return  deliveryItemRepository.findReplenishProductVosById(id);
    }

    @Override
    public List<DeliveryOrderResVo> findDeliveryOrderResVosByConditions(ReplenishSearchVo replenishSearchVo) throws CommonException {
        // The guard throws only when both shopId and name are blank, so one of them is enough. For
        // example, shopId "12" with a null name passes, and "" with "  " throws. The start and end
        // times are optional and are passed on as they are, null included.
        if(!StringUtils.isNotBlank(replenishSearchVo.getShopId())&&!StringUtils.isNotBlank(replenishSearchVo.getName())){
            throw new CommonException("请选择商户编号或者商户编号");
        }
        return deliveryOrderRepository.findDeliveryOrderByConditions(replenishSearchVo.getShopId(),replenishSearchVo.getName(),replenishSearchVo.getStartTime(),replenishSearchVo.getEndTime());
    }

    @Override
    public List<ReplenishProductVo> findReplenishProductVosByConditions(ReplenishSearchVo replenishSearchVo) throws CommonException {
        // Same guard as the delivery search. createReplenish and createReplenishByShopId rely on
        // it again when they fetch products.
        if(!StringUtils.isNotBlank(replenishSearchVo.getShopId())&&!StringUtils.isNotBlank(replenishSearchVo.getName())){
            throw new CommonException("请选择商户编号或者商户编号");
        }
        return  deliveryOrderRepository.findReplenishProductVosByConditions(replenishSearchVo.getShopId(),replenishSearchVo.getName(),replenishSearchVo.getStartTime(),replenishSearchVo.getEndTime());
    }

    @Override
    public void createReplenish(ReplenishSearchVo replenishSearchVo) throws CommonException {
        ShopPo shopPo =null;
        //1. 查询商户
        if(!StringUtils.isNotBlank(replenishSearchVo.getName())&&!StringUtils.isNotBlank(replenishSearchVo.getShopId())){
            throw new CommonException("请选择商户编号或者商户名称");
        }
        // When both id and name are given, the shop is loaded by id and its name must equal the
        // given name exactly. If the id finds no shop, the name check is skipped and the null
        // check below reports the missing shop.
        if(StringUtils.isNotBlank(replenishSearchVo.getName())&&StringUtils.isNotBlank(replenishSearchVo.getShopId())){
            // Long.valueOf throws NumberFormatException for a non-numeric shopId, and this method
            // does not catch it.
            shopPo = shopRepository.findOne(Long.valueOf(replenishSearchVo.getShopId()));
           if(shopPo!=null&&!replenishSearchVo.getName().equals(shopPo.getName())){
               throw new CommonException("你选择的商户编号和商户名称不匹配");
           }
        }
        if(!StringUtils.isNotBlank(replenishSearchVo.getName())&&StringUtils.isNotBlank(replenishSearchVo.getShopId())){
            shopPo = shopRepository.findOne(Long.valueOf(replenishSearchVo.getShopId()));
        }
        // Name only: any exception from findByName is replaced by a message asking for the shop id
        // instead.
        if(StringUtils.isNotBlank(replenishSearchVo.getName())&&!StringUtils.isNotBlank(replenishSearchVo.getShopId())){
            try{
                shopPo = shopRepository.findByName(replenishSearchVo.getName());
            }catch (Exception e){
                throw  new CommonException("商户名称可能重名 ,请核实后,填写商户编号");
            }
        }
        if(shopPo==null){
            throw  new CommonException("商户不存在");
        }
        //2 . 查找配送商品
        List<ReplenishProductVo> products = findReplenishProductVosByConditions(replenishSearchVo);
        // Products are fetched with the same search object, so the time range filters them too.
        // Only one of shopId or name may be set, but the shop has already been resolved above.
        if(products!=null&&products.size()>=1){
            //2.1 保存补货单
            ReplenishOrderPo replenishOrderPo = new ReplenishOrderPo();
            replenishOrderPo.setId(idService.nextId());
            // Orders built by the platform start at status 2, while shop-built orders leave the
            // status unset.
            replenishOrderPo.setStatus(2);
            replenishOrderPo.setShopPo(shopPo);
            replenishOrderRepository.save(replenishOrderPo);
            //2.2 保存 补货商品详情
            ReplenishItemOrderPo replenishItemOrderPo = null;
            List<ReplenishItemOrderPo> replenishItemOrderPos = new ArrayList<>();
            for(ReplenishProductVo  replenishProductVo:products){
                replenishItemOrderPo = new ReplenishItemOrderPo();
                replenishItemOrderPo.setCenterId(replenishProductVo.getCenterId());
                replenishItemOrderPo.setId(idService.nextId());
                replenishItemOrderPo.setProductName(replenishProductVo.getName());
                replenishItemOrderPo.setQuantity(replenishProductVo.getQuantity());
                replenishItemOrderPo.setReplenishOrderPo(replenishOrderPo);
                replenishItemOrderPos.add(replenishItemOrderPo);
            }
            // The delivery update gets the same shopId, name and time range as the product lookup,
            // together with the new header id.
            replenishOrderItemRepository.save(replenishItemOrderPos);
            //3。 更新中间表状态
            deliveryOrderRepository.updateDeliveryOrderPoByPlat(replenishSearchVo.getShopId(),
                    replenishSearchVo.getName(),replenishSearchVo.getStartTime(),replenishSearchVo.getEndTime(),replenishOrderPo.getId());
        }else{
            throw new CommonException("缺少补货商品");
        }



    }

    /**
     * 到了指定的时间，进行查询区域可以补货商户,并进行自动补货
     */
    @Override
    @Scheduled(cron = "${timer.replenish.cron}")
    public void createReplenishByTime() {
        //1. 查找可以补货商户
        List<ShopPo> cityShops = shopRepository.findCityShopsAndPass();
        // A CommonException from one shop, for example "缺少补货商品" when it has nothing pending,
        // is printed and the loop goes on with the next shop.
        for(ShopPo shopPo:cityShops){
           try {
                // Each shop is processed with only its id, so the product query has no name or
                // time range.
                createReplenishByShopId(shopPo.getId());
            }catch (CommonException e){
               e.printStackTrace();
           }
        }
    }
    /**
     * Creates an order for one shop, with the search object filled with the shop id alone; name,
     * start and end stay null in both the product query and the delivery update. The flow and
     * status 2 match createReplenish.
     */
    public  void  createReplenishByShopId(Long shopId) throws CommonException {
        ShopPo shopPo =shopRepository.findOne(shopId);
        ReplenishSearchVo replenishSearchVo = new ReplenishSearchVo();
        // The id is turned into a String because the search fields and the blank-check guard work
        // on strings.
        replenishSearchVo.setShopId(String.valueOf(shopId));
        List<ReplenishProductVo> products = findReplenishProductVosByConditions(replenishSearchVo);
        if(products!=null&&products.size()>=1){
            //2.1 保存补货单
            ReplenishOrderPo replenishOrderPo = new ReplenishOrderPo();
            replenishOrderPo.setId(idService.nextId());
            replenishOrderPo.setStatus(2);
            replenishOrderPo.setShopPo(shopPo);
            replenishOrderRepository.save(replenishOrderPo);
            //2.2 保存 补货商品详情
            ReplenishItemOrderPo replenishItemOrderPo = null;
            List<ReplenishItemOrderPo> replenishItemOrderPos = new ArrayList<>();
            for(ReplenishProductVo  replenishProductVo:products){
                replenishItemOrderPo = new ReplenishItemOrderPo();
                replenishItemOrderPo.setCenterId(replenishProductVo.getCenterId());
                replenishItemOrderPo.setId(idService.nextId());
                replenishItemOrderPo.setProductName(replenishProductVo.getName());
                replenishItemOrderPo.setQuantity(replenishProductVo.getQuantity());
                replenishItemOrderPo.setReplenishOrderPo(replenishOrderPo);
                replenishItemOrderPos.add(replenishItemOrderPo);
            }
            replenishOrderItemRepository.save(replenishItemOrderPos);
            //3。 更新中间表状态
            deliveryOrderRepository.updateDeliveryOrderPoByPlat(replenishSearchVo.getShopId(),
                    replenishSearchVo.getName(),replenishSearchVo.getStartTime(),replenishSearchVo.getEndTime(),replenishOrderPo.getId());
        }else{
            throw new CommonException("缺少补货商品");
        }


    }

    /**
     * 确认收货
     * @param id
     */
    @Override
    public void comfirmReceipt(Long id) throws CommonException {
        // 1. 修改 平台补货单状态
        replenishOrderRepository.updateReplenishOrderPoStatus(3,id);
        //2. 修改配送单状态
        deliveryOrderRepository.updateReplenishStatus(4,id);
    }


    @Override
    public List<ReplenishCycleVo> findReplenishCycleVos() {
        // Each cycle row is copied to a view object with its id, name and status. No rows gives an
        // empty list.
        List<ReplenishCyclePo> pos = replenishCycleRepository.findAll();
        List<ReplenishCycleVo> vos = new ArrayList<ReplenishCycleVo>();
        for(ReplenishCyclePo po:pos){
            ReplenishCycleVo vo = new ReplenishCycleVo();
            vo.setId(po.getId());
            vo.setName(po.getName());
            vo.setStatus(po.getStatus());
            vos.add(vo);
        }
        return  vos;
    }

    /**
     * 修改补货周期
     * @param id
     * @throws CommonException
     */
    @Override
    public void updateReplenishCyclePo(Long id) throws CommonException {
        //1. 全部更新为不可用
        replenishCycleRepository.updateDisableReplenishCyclePos();
        //2. 更新指定
        replenishCycleRepository.updateReplenishCycleEnablePoById(id);

    }
}
