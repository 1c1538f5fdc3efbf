/*
 * Keeps depot records in the MySQL repositories and mirrors them into Redis as DepotRo objects.
 * Every save path, whether an import row, an admin form, an MNS message or a bulk resync, ends in
 * save(DepotPo). That method fills in the company and the provincial warehouse, persists the depot
 * and hands a Redis sync task to CydalixTransactionManager. Reads such as findDepotRo and
 * findDepotRosByAreaNo try Redis first and fill it from the database on a miss. Partner depot ids
 * for online depots live only in Redis and are kept by savePartnerDepotIds.
 */
package com.cydalix.service;

import com.cydalix.bean.PageControl;
import com.cydalix.bean.Pair;
import com.cydalix.common.GeoStatus;
import com.cydalix.common.po.CommonAuditStatus;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.common.po.depot.WarehousePo;
import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.po.organization.CompanyPo;
import com.cydalix.common.po.product.DepotProductPo;
import com.cydalix.common.ro.depot.DepotRo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.transformer.depot.DepotPoToDepotRo;
import com.cydalix.common.vo.depot.DepotQueryReqVo;
import com.cydalix.common.vo.depot.DepotVo;
import com.cydalix.dao.mysql.depot.DepotRepository;
import com.cydalix.dao.mysql.depot.WarehouseRepository;
import com.cydalix.dao.mysql.product.DepotProductRepository;
import com.cydalix.dao.redis.depot.DepotRedisDao;
import com.cydalix.dao.redis.product.DepotProductRedisDao;
import com.cydalix.event.depot.FinishedTransDepotEvent;
import com.cydalix.manage.util.GetLatAndLongByBaidu;
import com.cydalix.service.depot.DepotProductService;
import com.cydalix.transformer.CityPoToCityId;
import com.cydalix.transformer.mns.MnsDepotVoToDepotPo;
import com.cydalix.vo.mns.MnsDepotVo;
import com.google.common.cache.CacheLoader;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;
import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service built on CommonService, which supplies the loadFromCacheOrCacheLoader and
 * pageControl2PageRequest helpers used below.
 */
@Service
public class DepotService extends CommonService {

    protected static final Logger logger = LoggerFactory.getLogger(DepotService.class);

    @Autowired
    DepotRepository depotRepository;
    @Autowired
    DepotProductRepository depotProductRepository;
    @Autowired
    DepotProductRedisDao depotProductRedisDao;
    @Autowired
    private GeoService geoService;
    @Autowired
    private CompanyService companyService;
    /**
     * Holds the DepotRo copies, the mcuCode-to-id lookups and the partner depot id sets that the
     * lookup methods read before falling back to MySQL.
     */
    @Autowired
    private DepotRedisDao depotRedisDao;
    @Autowired
    private WarehouseRepository warehouseRepository;
    @Autowired
    private DepotProductService depotProductService;

    public DepotPo getDepotById(final String id) {
        return depotRepository.findOne(id);
    }

    public List<DepotPo> findAll() {
        // Wraps the full table read in a CacheLoader under the key "findAll" with a 10-second
        // setting, so the loader's debug log appears only when the loader is actually invoked.
        return loadFromCacheOrCacheLoader("findAll", new CacheLoader<String, List<DepotPo>>() {
            @Override
            public List<DepotPo> load(String key) throws Exception {
                logger.debug("load all depots form db.");
                return depotRepository.findAll();
            }
        }, "findAll", TimeUnit.SECONDS, 10L);
    }

    public List<DepotPo> findDepotPoByDepotType(DepotType depotType) {
        return this.depotRepository.findByDepotType(depotType);
    }

    public List<DepotProductPo> findByDepotId(String depotId) {
        return depotProductRepository.findByDepot(depotId);
    }

    public List<DepotProductPo> findByDepotAndDepotType(String depotId, DepotType depotType) {
        return depotProductRepository.findByDepotAndDepotType(depotId, depotType);
    }

    /**
     * When the request's company exists, its city ids are written into reqVo before the repository
     * query, which narrows the search to that company's cities. If no company is found, reqVo's
     * city ids are left as they were.
     */
    public List<DepotPo> searchDepots(final DepotQueryReqVo reqVo, PageControl pc) {
        List<Integer> cityIds = Lists.newArrayList();
        CompanyPo companyPo = companyService.findOne(reqVo.getCompanyId());
        if (companyPo != null) {
            List<Integer> ids = Lists.transform(companyPo.getCities(), new CityPoToCityId());
            cityIds.addAll(ids);
            reqVo.setCityIds(cityIds);
        }
        // Pages are always sorted by id ascending. The total match count is copied into pc, cast
        // to int, so the caller can render paging.
        Page<DepotPo> page = depotRepository.searchDepots(reqVo, pageControl2PageRequest(pc, new Sort(Sort.Direction.ASC, "id")));
        pc.setCount((int) page.getTotalElements());
        return page.getContent();
    }

    /**
     * Central persistence path: company and warehouse are filled in before the save, and the Redis
     * sync task is given the entity returned by the repository rather than the argument.
     */
    @Transactional
    public void save(final DepotPo depot) {
        setCompany(depot);
        setWarehouse(depot);
        final DepotPo savedDepot = depotRepository.save(depot);
        // Registers the Redis write with doWhenTransactionalSuccess instead of calling
        // syncDepotToRedis inline.
        CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
            @Override
            public void justDoIt() {
                syncDepotToRedis(savedDepot);
            }
        });
    }

    /**
     * Only online and offline depots that have a city get a company. The company is re-derived
     * from the city on every save, replacing any company already set.
     */
    private void setCompany(DepotPo depot) {
        if (depot.getCity() != null && (depot.getDepotType() == DepotType.DEPOT_TYPE_OFFLINE || depot.getDepotType() == DepotType.DEPOT_TYPE_ONLINE)) {
            depot.setCompany(companyService.findCompanyByCityId(depot.getCity().getId()));
        }
    }

    /**
     * Binds an offline depot to a warehouse of its province. Other depot types, depots that
     * already have a warehouse and depots without a province are left untouched, so an explicitly
     * chosen warehouse is never overwritten here.
     */
    private void setWarehouse(DepotPo depot) {
        if (depot.getDepotType() != DepotType.DEPOT_TYPE_OFFLINE) {
            logger.debug("门店[name={}, mcuCode={}, type={}]非线下门店, 不绑定省仓.", depot.getName(), depot.getMcuCode(), depot.getDepotType());
            return;
        }
        if (depot.getWarehouse() != null) {
            return;
        }
        if (depot.getProvince() == null) {
            logger.warn("门店[name={}, mcuCode={}, type={}]省份为空.", depot.getName(), depot.getMcuCode(), depot.getDepotType());
            return;
        }
        List<WarehousePo> warehousePos = warehouseRepository.findByProvinceId(depot.getProvince().getId());
        // When several warehouses share the province, the first non-null entry in the repository's
        // list is used. An empty list leaves the depot unbound and only logs a warning.
        WarehousePo warehousePo = (WarehousePo) CollectionUtils.getFirstNotNullValue(warehousePos);
        if (warehousePo == null) {
            logger.warn("门店[name={}, mcuCode={}, type={}]未匹配到省仓.", depot.getName(), depot.getMcuCode(), depot.getDepotType());
        } else {
            logger.debug("门店[name={}, mcuCode={}, type={}]匹配到省仓[name={}, bn={}].", depot.getName(), depot.getMcuCode(), depot.getDepotType(), warehousePo.getName(), warehousePo.getBn());
            depot.setWarehouse(warehousePo);
        }
    }

    /**
     * Returns how many rows importDepotSave accepted. Rows with a blank id or blank name return
     * false and are not counted, so 10 rows with 2 blank names give 8.
     */
    @Transactional
    public int saveDepots(List<DepotVo> depotVos) {
        int count = 0;
        for (DepotVo depotVo : depotVos) {
            Boolean isNo = importDepotSave(depotVo);
            if (isNo) {
                count++;
            }
        }
        return count;
    }

    /**
     * Upserts one import row. The existing depot is looked up by primary key, then by an mcuCode
     * equal to the row id, then by the first depot whose name equals the trimmed row name; only if
     * all three miss is a new depot created.
     */
    @Transactional
    public Boolean importDepotSave(final DepotVo vo) {
        if (StringUtils.isBlank(vo.getId()) || StringUtils.isBlank(vo.getName())) {
            return false;
        }
        DepotPo po = depotRepository.findOne(vo.getId());

        if (po == null) {
            po = depotRepository.findByMcuCode(vo.getId());
        }

        if (po == null) {
            po = CollectionUtils.getFirstOrNull(depotRepository.findByName(vo.getName().trim()));
        }

        if (po == null) {
            po = new DepotPo();
        }
        // A new depot takes the row id as both its id and its mcuCode. An existing depot keeps its
        // id, and its mcuCode is filled from the row id only if blank.
        if (StringUtils.isBlank(po.getId())){
            po.setId(vo.getId());
            po.setMcuCode(vo.getId());
        }
        // Unlike updateDepot, each optional field below overwrites the stored value only when the
        // row supplies a non-null or non-blank value, so blank cells keep existing data.
        if (StringUtils.isNotBlank(vo.getName())) {
            po.setName(vo.getName());
        }
        if (StringUtils.isBlank(po.getMcuCode())){
            po.setMcuCode(vo.getId());
        }
        if (vo.getDepotLongitude() != null) {
            po.setDepotLongitude(vo.getDepotLongitude());
        }
        if (vo.getDepotLatitude() != null) {
            po.setDepotLatitude(vo.getDepotLatitude());
        }
        if (vo.getDepotType() != null) {
            po.setDepotType(vo.getDepotType());
        }
        if (vo.getAuditStatus() != null) {
            po.setAuditStatus(vo.getAuditStatus());
        }
        // A non-blank mcuCode in the row wins over the row-id default set above.
        if(StringUtils.isNotBlank(vo.getMcuCode())){
            po.setMcuCode(vo.getMcuCode());
        }
        if(StringUtils.isNotBlank(vo.getAreaNo())){
            po.setAreaNo(vo.getAreaNo());
        }
        if (StringUtils.isNotBlank(vo.getAddress())) {
            po.setAddress(vo.getAddress());
        }
        //设置 省市区
        if (StringUtils.isNotBlank(vo.getProvince())) {
            // The province is matched by its first two characters in a LIKE pattern, so a row
            // province of at least two characters such as "ABCD" becomes "%AB%". A one-character
            // value makes substring throw StringIndexOutOfBoundsException.
            String provinceName = vo.getProvince().substring(0, 2);
            List<ProvincePo> provincePos = geoService.findProvinceByNameAndStatus(new StringBuffer().append("%").append(provinceName).append("%").toString(), GeoStatus.GEO_NORMAL.getValue());
            if (org.apache.commons.collections.CollectionUtils.isNotEmpty(provincePos)) {
                // If several provinces match the pattern, the first one returned is used.
                ProvincePo provincePo = provincePos.get(0);
                logger.error("{} found province {}", po.getId(), provincePo.getName());
                CityPo city = null;
                if (provincePo.getId() != null) {
                    po.setProvince(provincePo);
                    if (StringUtils.isNotBlank(vo.getCity())) {
                        if (org.apache.commons.collections.CollectionUtils.isNotEmpty(provincePo.getCities())) {
                            List<CityPo> cityPos = provincePo.getCities();
                            // Cities are matched by the first two characters of the row's city
                            // name against the start of each city name in that province. The loop
                            // does not stop at a match, so when several cities share the prefix
                            // the last one in the list is kept.
                            String cityName = vo.getCity().substring(0, 2);
                            for (CityPo cityPo : cityPos) {
                                if (cityPo.getName().startsWith(cityName)) {
                                    po.setCity(cityPo);
                                    city = cityPo;
                                }
                            }
                        }

                    }

                    // Districts are searched only inside the city chosen above, so a row whose
                    // city did not match keeps its previous district.
                    if (city != null && StringUtils.isNotBlank(vo.getDistrict())) {
                        if (org.apache.commons.collections.CollectionUtils.isNotEmpty(city.getDistricts())) {
                            List<DistrictPo> districtPos = city.getDistricts();
                            String districtName;
                            // One trailing 县, 区 or 市 is dropped before prefix matching, so a
                            // district written with a different suffix than the stored name still
                            // matches. As with cities, the last matching district in the list
                            // wins.
                            if (vo.getDistrict().endsWith("县") || vo.getDistrict().endsWith("区") || vo.getDistrict().endsWith("市")) {
                                districtName = vo.getDistrict().substring(0, vo.getDistrict().length() - 1);
                            } else {
                                districtName = vo.getDistrict();
                            }
                            for (DistrictPo districtPo : districtPos) {
                                if (districtPo.getName().startsWith(districtName)) {
                                    po.setDistrict(districtPo);
                                }
                            }
                        }
                    }
                } else {
                    logger.error("{} not found province {}", po.getId(), provinceName);
                }
            } else {
                logger.error("findProvinceByName {} return provincePos is empty ", provinceName);
            }
        } else {
            logger.error("vo.getProvince() is blank ");
        }
        // Saving happens even when the province, city or district could not be resolved; those
        // failures are only logged.
        save(po);
        return true;
    }

    /**
     * 为已存在的门店更新 mcuCode 和 areaNo
     */
    @Transactional
    public boolean importDepotWIthMcuCodeAndAreaNo(final DepotVo vo) {
        if (StringUtils.isNotBlank(vo.getId())) {
            DepotPo po = depotRepository.findOne(vo.getId());
            if (po != null) {
                po.setMcuCode(vo.getMcuCode());
                po.setAreaNo(vo.getAreaNo());
                save(po);
            }else{
                logger.debug("depot does not exist for id: {}",vo.getId());
                return false;
            }
        }else{
            return false;
        }
        return true;
    }

    /**
     * Null-safe lookup: a null id returns null without querying the repository.
     */
    public DepotPo findDepot(String depotId) {
        return depotId == null ? null : depotRepository.findOne(depotId);
    }

    public DepotPo findDepotByMcuCode(String mcuCode) {
        if (StringUtils.isBlank(mcuCode)) {
            return null;
        }
        return depotRepository.findByMcuCode(mcuCode);
    }

    public List<DepotPo> findDepotsByAreaNo(String areaNo) {
        return depotRepository.findByAreaNo(areaNo);
    }


    /**
     * 根据MCU_CODE 找relation depot
     */
    public String getDepotIdByMcuCode(String mcuCode) {
        String depotId = depotRedisDao.getDepotIdByMcuCode(mcuCode);
        if (StringUtils.isNotBlank(depotId)) {
            return depotId;
        } else {
            DepotPo depotPo = findDepotByMcuCode(mcuCode);
            if (depotPo != null) {
                save(depotPo);
                return depotPo.getId();
            }
        }
        return null;
    }

    /**
     * 根据ID判断数据库中门店
     */
    public Boolean judgeId(String depotId) {
        return (depotRepository.exists(depotId) || depotRepository.findByMcuCode(depotId) != null);
    }

    /**
     * Creates a depot from the admin form. An id that already exists is rejected with false unless
     * some depot also has that value as its mcuCode.
     */
    @Transactional
    public Boolean save(final DepotVo vo) {

        if (depotRepository.exists(vo.getId())) {
            if (depotRepository.findByMcuCode(vo.getId()) == null) {
                return false;
            }
        }

        DepotPo po = new DepotPo();
        po.setDepotLongitude(vo.getDepotLongitude());
        po.setDepotLatitude(vo.getDepotLatitude());
        po.setId(vo.getId());
        po.setName(vo.getName());
        po.setDepotType(vo.getDepotType());
        // An explicit warehouse id is applied only to offline depots. For other types it is
        // ignored, and setWarehouse in save(DepotPo) fills offline depots without one from their
        // province.
        if (po.getDepotType() == DepotType.DEPOT_TYPE_OFFLINE && StringUtils.isNotBlank(vo.getWarehouseId())) {
            po.setWarehouse(warehouseRepository.findOne(vo.getWarehouseId()));
        }
        po.setAuditStatus(CommonAuditStatus.NORMAL);
        po.setMcuCode(vo.getMcuCode());
        po.setAreaNo(vo.getAreaNo());
        // Each geo level is looked up only when every level above it has an id, so a district id
        // without a city id is ignored.
        if (vo.getProvinceId() != null) {
            po.setProvince(geoService.findProvinceById(vo.getProvinceId()));
            if (vo.getCityId() != null) {
                po.setCity(geoService.findCityById(vo.getCityId()));
                if (vo.getDistrictId() != null) {
                    po.setDistrict(geoService.findDistrictById(vo.getDistrictId()));
                }
            }
        }
        po.setAddress(vo.getAddress());
        save(po);
        // Partner id syncing is registered for after the save. The product initialisation on the
        // next line runs directly in this method.
        CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
            @Override
            public void justDoIt() {
                savePartnerDepotIds(vo);
            }
        });
        depotProductService.initDepotProductWithProductCompany(po);
        return true;
    }

    /**
     * 1. 更新门店基础信息 如果vo 没有 相应数据库信息就创建
     */
    @Transactional
    public Boolean updateDepot(final DepotVo vo) {

        DepotPo po = depotRepository.findOne(vo.getId());
        if (po == null) {
            po = depotRepository.findByMcuCode(vo.getId());
        }
        if (po == null) {
            po = new DepotPo();
            po.setId(vo.getId());
        }
        po.setDepotLongitude(vo.getDepotLongitude());
        po.setDepotLatitude(vo.getDepotLatitude());
        po.setName(vo.getName());
        po.setAuditStatus(vo.getAuditStatus());
        po.setDepotType(vo.getDepotType());
        po.setEnableStatus(vo.getEnableStatus());
        po.setMcuCode(vo.getMcuCode());
        po.setAreaNo(vo.getAreaNo());
        if (vo.getProvinceId() != null) {
            po.setProvince(geoService.findProvinceById(vo.getProvinceId()));
            if (vo.getCityId() != null) {
                po.setCity(geoService.findCityById(vo.getCityId()));
                if (vo.getDistrictId() != null) {
                    po.setDistrict(geoService.findDistrictById(vo.getDistrictId()));
                }
            }
        }
        po.setAddress(vo.getAddress());
        setWarehouse(vo, po);
        save(po);
        CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
            @Override
            public void justDoIt() {
                savePartnerDepotIds(vo);
            }
        });
        return true;
    }

    /**
     * For an offline depot with a chosen warehouse, binds that warehouse and empties the form's
     * partner id set.
     */
    private void setWarehouse(final DepotVo vo, DepotPo po) {
        if (vo.getDepotType() == DepotType.DEPOT_TYPE_OFFLINE && StringUtils.isNotBlank(vo.getWarehouseId())) {
            po.setWarehouse(warehouseRepository.findOne(vo.getWarehouseId()));
            vo.getPartnerDepotIds().clear();
        }
    }

    /**
     * Only online depots have partner ids. The ids in Redis but absent from the form are removed,
     * then the form's ids are added. For example, stored {A, B} and submitted {B, C} remove A and
     * add B and C, leaving {B, C}.
     */
    private void savePartnerDepotIds(final DepotVo vo) {
        if (vo.getDepotType() == DepotType.DEPOT_TYPE_ONLINE) {
            vo.setWarehouseId(null);
            Set<String> existPartnerDepotIds = depotRedisDao.getPartnerDepotIdsByDepotId(vo.getId());
            Collection<String> partnerDepotIdsToBeRemoved = org.apache.commons.collections.CollectionUtils.removeAll(existPartnerDepotIds, vo.getPartnerDepotIds());
            depotRedisDao.removePartnerDepotIdsByDepotId(vo.getId(), partnerDepotIdsToBeRemoved);
            depotRedisDao.addPartnerDepotIds(vo.getId(), vo.getPartnerDepotIds());
        }
    }

    /**
     * Searches every depot in the table rather than one district.
     */
    public DepotPo findNearestDepotByDistrictAndAddress(String address) {
        List<DepotPo> depots = depotRepository.findAll();
        return findNearestDepotByDistrictAndAddress(depots, address);
    }

    public DepotPo findNearestDepotByDistrictAndAddress(Integer districtId, String address) {
        List<DepotPo> depots = depotRepository.findByDistrictId(districtId);
        return findNearestDepotByDistrictAndAddress(depots, address);
    }

    /**
     * Geocodes the address with GetLatAndLongByBaidu.getCoordinate, reading the pair key as
     * longitude and the value as latitude. Any exception leaves both null, and the method then
     * returns null without scanning.
     */
    private DepotPo findNearestDepotByDistrictAndAddress(List<DepotPo> depots, String address) {
        String longitude;
        String latitude;
        try {
            Pair<String, String> o = GetLatAndLongByBaidu.getCoordinate(address);
            longitude = o.getKey();
            latitude = o.getValue();
        } catch (Exception e) {
            latitude = null;
            longitude = null;
        }

        // The starting distance of 0 is never compared on its own, because the first depot with
        // coordinates is always taken through the nearestDepot == null test.
        Double distance = 0d;
        DepotPo nearestDepot = null;
        if (CollectionUtils.isNotEmpty(depots) && longitude != null && latitude != null) {
            for (DepotPo depotPo : depots) {
                // Depots missing either coordinate are skipped, so a list where no depot has
                // coordinates returns null.
                if (null == depotPo.getDepotLongitude() || null == depotPo.getDepotLatitude()) {
                    continue;
                }
                // Coordinates from the geocoder are parsed with Double.parseDouble outside the try
                // block, so a non-numeric value throws NumberFormatException to the caller.
                Double distanceOne = GetLatAndLongByBaidu.Distance(Double.parseDouble(longitude),Double.parseDouble(latitude), depotPo.getDepotLongitude().doubleValue(),depotPo.getDepotLatitude().doubleValue());

                // Strict less-than keeps the earliest depot on ties. For example, distances 5, 3,
                // 3 select the second depot.
                if (nearestDepot == null || distanceOne < distance) {
                    distance = distanceOne;
                    nearestDepot = depotPo;
                }
            }
        }

        return nearestDepot;
    }

    /**
     * Converts an MNS depot message, keyed by its werks code, into a depot. An existing depot is
     * updated in place; otherwise a new one takes werks as its id.
     */
    @Transactional
    public void transDepot(MnsDepotVo mnsDepotVo) {
        logger.debug("开始转换门店: {}", mnsDepotVo);
        DepotPo depotPo;
        boolean isNew = true;
        if (mnsDepotVo == null) {
            logger.warn("Mns门店数据为空!");
            return;
        }
        String depotId = getDepotIdByMcuCode(mnsDepotVo.getWerks());
        depotPo = null;

        if (depotId != null) {
            depotPo = depotRepository.findOne(depotId);
        }
        if (depotPo != null) {
            isNew = false;
            depotPo = new MnsDepotVoToDepotPo(geoService, depotPo).apply(mnsDepotVo);
        } else {
            depotPo = new MnsDepotVoToDepotPo(geoService, null).apply(mnsDepotVo);
            depotPo.setId(mnsDepotVo.getWerks());
        }
        //按 loclb 查找并绑定仓库
        if (StringUtils.isNotBlank(mnsDepotVo.getLoclb())) {
            WarehousePo warehousePo = warehouseRepository.findOne(mnsDepotVo.getLoclb());
            depotPo.setWarehouse(warehousePo);
        }
        save(depotPo);
        // FinishedTransDepotEvent is published only for depots created by this call, not for
        // updates.
        if (isNew) {
            CydalixTransactionManager.publishEvent(new FinishedTransDepotEvent(this, depotPo));
        }
    }

    public List<DepotPo> findUnAuditDepots(CommonAuditStatus status) {
        return depotRepository.findUnAuditDepots(status);
    }

    /**
     * Before converting, a depot without a company but with a city gets the city's company and is
     * persisted again, so the Redis copy carries the company. A null argument returns null.
     */
    @Transactional
    public DepotRo syncDepotToRedis(DepotPo depotPo) {
        if (depotPo != null) {
            if (depotPo.getCompany() == null && depotPo.getCity() != null) {
                depotPo.setCompany(companyService.findCompanyByCityId(depotPo.getCity().getId()));
                depotPo = depotRepository.save(depotPo);
            }
            DepotRo depotRo = new DepotPoToDepotRo().apply(depotPo);
            depotRedisDao.save(depotRo);
            return depotRo;
        }
        return null;
    }

    /**
     * Rewrites every depot in Redis. A failure on one depot is logged at debug level and the loop
     * continues with the next.
     */
    public void syncAllDepotToRedis() {
        logger.debug("Start to sync all depot to redis...");
        List<DepotPo> depotPos = depotRepository.findAll();
        for (DepotPo depotPo : depotPos) {
            try {
                syncDepotToRedis(depotPo);
            } catch (Exception e) {
                logger.debug("Sync depot[{}] failed.", depotPo.getId(), e);
            }
        }
        logger.debug("Finish sync all depot to redis...");
    }

    /**
     * Cache-aside read: Redis first, then MySQL, whose result is written back to Redis. A blank id
     * or a depot missing from both stores returns null.
     */
    public DepotRo findDepotRo(String depotId) {
        if (StringUtils.isBlank(depotId)) {
            return null;
        }
        DepotRo depotRo = depotRedisDao.findOne(depotId);
        if (depotRo == null) {
            DepotPo depotPo = depotRepository.findOne(depotId);
            if (depotPo != null) {
                depotRo = syncDepotToRedis(depotPo);
            }
        }
        if (depotRo == null) {
            logger.debug("Depot[{}] not found.", depotId);
        }
        return depotRo;
    }

    /**
     * Reassigns online and offline depots in the given cities to the company through one
     * repository bulk update, then registers a full Redis resync because the bulk update does not
     * pass through save.
     */
    @Transactional
    public void changeDepotCompanyByCities(CompanyPo companyPo, List<Integer> cityIds) {
        List<DepotType> depotTypes = Lists.newArrayList(DepotType.DEPOT_TYPE_ONLINE, DepotType.DEPOT_TYPE_OFFLINE);
        depotRepository.changeDepotCompanyByCities(companyPo.getId(), cityIds, depotTypes);
        CydalixTransactionManager.doWhenTransactionalSuccess(new CydalixTransactionManager.Task() {
            @Override
            public void justDoIt() {
                syncAllDepotToRedis();
            }
        });
    }

    /**
     * Falls back to MySQL only when Redis returns no depots for the area. Each depot found is
     * synced and appended to the list returned by the Redis DAO.
     */
    public List<DepotRo> findDepotRosByAreaNo(String areaNo) {
        List<DepotRo> depotRos = depotRedisDao.findDepotRosByAreaNo(areaNo);
        if (org.apache.commons.collections.CollectionUtils.isEmpty(depotRos)) {
            List<DepotPo> depotPos = depotRepository.findByAreaNo(areaNo);
            for (DepotPo depotPo : depotPos) {
                DepotRo depotRo = syncDepotToRedis(depotPo);
                depotRos.add(depotRo);
            }
        }
        return depotRos;
    }

    public List<DepotPo> findByCompany(CompanyPo company) {
        return depotRepository.findByCompany(company);
    }

    /**
     * Returns an empty list for a blank id, an unknown depot or any depot type other than online.
     * Otherwise the partner ids from Redis are loaded as full entities from MySQL.
     */
    public List<DepotPo> findPartnerDepotsByDepotId(String depotId) {
        List<DepotPo> partnerDepots = Lists.newArrayList();
        if (StringUtils.isBlank(depotId)) {
            return partnerDepots;
        }
        DepotRo depotRo = findDepotRo(depotId);
        if (depotRo == null || depotRo.getDepotType() != DepotType.DEPOT_TYPE_ONLINE) {
            logger.warn("门店为空或非线下门店.");
            return partnerDepots;
        }
        return depotRepository.findAll(getPartnerDepotIdsByDepotId(depotId));
    }

    public List<DepotRo> findPartnerDepotRosByDepotId(String depotId) {
        // Cached per depot id under the name "findPartnerDepotRosByDepotId" with a 5-second
        // setting. Each partner id is resolved through findDepotRo, and ids that resolve to
        // nothing are left out of the result.
        return loadFromCacheOrCacheLoader("findPartnerDepotRosByDepotId", new CacheLoader<String, List<DepotRo>>() {
            @Override
            public List<DepotRo> load(String depotId) throws Exception {
                List<DepotRo> partnerDepotRos = Lists.newArrayList();
                if (StringUtils.isBlank(depotId)) {
                    return partnerDepotRos;
                }
                DepotRo depotRo = findDepotRo(depotId);
                if (depotRo == null || depotRo.getDepotType() != DepotType.DEPOT_TYPE_ONLINE) {
                    logger.warn("门店为空或非线下门店.");
                    return partnerDepotRos;
                }
                Set<String> partnerDepotIds = getPartnerDepotIdsByDepotId(depotId);
                if (org.apache.commons.collections.CollectionUtils.isNotEmpty(partnerDepotIds)) {
                    for (String partnerDepotId : partnerDepotIds) {
                        DepotRo partnerDepotRo = findDepotRo(partnerDepotId);
                        if (partnerDepotRo != null) {
                            partnerDepotRos.add(partnerDepotRo);
                        }
                    }
                }
                return partnerDepotRos;
            }
        }, depotId, TimeUnit.SECONDS, 5);
    }

    public Set<String> getPartnerDepotIdsByDepotId(String depotId) {
        return depotRedisDao.getPartnerDepotIdsByDepotId(depotId);
    }

    /**
     * Re-saves every depot so that save(DepotPo) binds offline depots without a warehouse to their
     * province warehouse and refreshes companies. A depot that fails is logged and skipped.
     */
    public void initDepotWarehouse() {
        List<DepotPo> depots = findAll();
        for (DepotPo depot : depots) {
            try {
                save(depot);
            } catch (Exception e) {
                logger.error("初始化绑定省仓异常.", e);
            }
        }
    }

    /**
     * Collects the distinct non-blank area numbers across all depots held in Redis, not MySQL.
     */
    public Set<String> getAllAreaNos() {
        Set<String> areaNos = Sets.newHashSet();
        List<DepotRo> depotRos = getAllDepotRos();
        if (org.apache.commons.collections.CollectionUtils.isNotEmpty(depotRos)) {
            for (DepotRo depotRo : depotRos) {
                if (StringUtils.isNotBlank(depotRo.getAreaNo())) {
                    areaNos.add(depotRo.getAreaNo());
                }
            }
        }
        return areaNos;
    }

    public List<DepotRo> getAllDepotRos() {
        return depotRedisDao.findAll();
    }

}
