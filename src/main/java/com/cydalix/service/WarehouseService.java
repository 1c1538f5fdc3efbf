/*
 * Keeps warehouse, storehouse and store-area records in the database, each public method running
 * inside the class-level transaction. Provincial warehouses arrive as messages and are upserted by
 * their werks code; only messages whose title equals PROVINCE_WAREHOUSE are stored. Storehouses
 * are built from form values: province, city, district and a detailed address are required, and
 * the joined address is sent for geocoding before the record is saved. Store areas belong to a
 * storehouse id and are replaced by deleting them, then saving the new list. Read methods pass
 * straight through to the repositories or to the storehouse DAO.
 */
package com.cydalix.service;

import com.alibaba.dubbo.common.utils.StringUtils;
import com.cydalix.bean.Pair;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.depot.StoreAreaPo;
import com.cydalix.common.po.depot.StorehousePo;
import com.cydalix.common.po.depot.WarehousePo;
import com.cydalix.common.po.geo.CityPo;
import com.cydalix.common.po.geo.DistrictPo;
import com.cydalix.common.po.geo.ProvincePo;
import com.cydalix.common.vo.depot.StoreAreaVo;
import com.cydalix.common.vo.depot.WarehouseVo;
import com.cydalix.dao.mysql.depot.StoreAreaRepository;
import com.cydalix.dao.mysql.depot.StorehouseDao;
import com.cydalix.dao.mysql.depot.StorehouseRepository;
import com.cydalix.dao.mysql.depot.WarehouseRepository;
import com.cydalix.dao.mysql.geo.CityRepository;
import com.cydalix.dao.mysql.geo.DistrictRepository;
import com.cydalix.dao.mysql.geo.ProvinceRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.manage.util.GetLatAndLongByBaidu;
import com.cydalix.util.DateTool;
import com.cydalix.vo.mns.MnsWarehouseVo;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import javax.persistence.Transient;

import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 仓库相关service
 */
@Service
@Transactional
public class WarehouseService extends CommonService {

    protected static final Logger logger = LoggerFactory.getLogger(WarehouseService.class);


    // 省分仓代码, TITLE为020即表明为省份仓
    public static final String PROVINCE_WAREHOUSE = "020";

    @Autowired
    private WarehouseRepository warehouseRepository;

    @Autowired
    private GeoService geoService;

    @Autowired
    private ProvinceRepository provinceRepository;

    @Autowired
    private CityRepository cityRepository;

    @Autowired
    private DistrictRepository districtRepository;

    @Autowired
    private StorehouseRepository storehouseRepository;

    @Autowired
    private StoreAreaRepository storeAreaRepository;

    /**
     * A second storehouse data source, used only by the queries that return StoreAreaVo rows.
     */
    @Autowired
    private StorehouseDao storehouseRepositoryImpl;

    public List<WarehousePo> findAll() {
        return warehouseRepository.findAll();
    }

    public List<StorehousePo> findStorehouse() {
        return storehouseRepository.findAll();
    }

    public List<WarehousePo> findAllByStatus(CommonStatus status) {
        return warehouseRepository.findByEnableStatus(status);
    }

    public WarehousePo findByIdAndStatus(String warehouseId, CommonStatus status) {
        List<WarehousePo> warehousePos = warehouseRepository.findByIdAndEnableStatus(warehouseId, status);
        // Takes the first non-null match, so if several rows share the id and status, only one is
        // returned.
        return CollectionUtils.getFirstNotNullValue(warehousePos);
    }

    /**
     * Upserts one provincial warehouse from a message; a null message is only logged.
     */
    public void transWarehouse(MnsWarehouseVo mnsWarehouseVo) {
        if (mnsWarehouseVo == null) {
            logger.warn("未查询到mns仓库信息为空!");
            return;
        }
        // 只处理类型为省分仓的数据
        if (Objects.equals(mnsWarehouseVo.getTitle(), PROVINCE_WAREHOUSE)) {
            // The werks code is used as both id and bn, so repeated messages for the same code
            // update one row instead of adding new ones.
            WarehousePo warehousePo = warehouseRepository.findOne(mnsWarehouseVo.getWerks());
            if (warehousePo == null) {
                warehousePo = new WarehousePo();
                warehousePo.setId(mnsWarehouseVo.getWerks());
            }
            warehousePo.setBn(mnsWarehouseVo.getWerks());
            warehousePo.setName(mnsWarehouseVo.getName1());
            warehousePo.setCompanyName(mnsWarehouseVo.getButxt());
            // A timestamp that fails to parse is dropped silently, and the record is still saved
            // with its previous update time, or none if it is new.
            try {
                warehousePo.setUpdateTime(DateTool.getTimestamp(mnsWarehouseVo.getUpdateTime()));
            } catch (Exception ignored) {
            }


            // If no province has this name, the warehouse keeps the province it already had.
            ProvincePo province = geoService.findProvinceByName(mnsWarehouseVo.getBezei_2());

            // 将省仓关联到省上
            if (province != null) {
                warehousePo.setProvince(province);
            }
            warehouseRepository.save(warehousePo);

        } else {
            logger.warn("非省仓类型数据! vo: {}", mnsWarehouseVo);
        }
    }

    public List<StorehousePo> findAllList() {
        return storehouseRepository.findAll();
    }

    public StorehousePo findOneById(Integer id) {
        return storehouseRepository.findOne(id);
    }

    /**
     * Creates a storehouse when the form has no id, and otherwise writes the form values onto the
     * row with that id.
     */
    public void saveStorehouse(WarehouseVo vo) throws CommonException, IOException, Exception {
        logger.info("开始保存仓库");
        StorehousePo storehousePo = new StorehousePo();
        //新增时
        if (vo.getId() == null) {
            //验证仓库编号是否存在
            if (CollectionUtils.isNotEmpty(storehouseRepository.findByCode(vo.getCode()))) {
                throw new CommonException("仓库编号已存在");
            }

        }
        storehousePo.setCode(vo.getCode());
        storehousePo.setName(vo.getName());
        storehousePo.setId(vo.getId());

        // The ids are checked in order province, city, district, and the first one missing throws.
        // The looked-up objects are dereferenced when the address is built, so each id must match
        // a row.
        if (vo.getProvinceId() == null) {
            throw new CommonException("省不能为空");
        }
        storehousePo.setProvince(provinceRepository.findOne(vo.getProvinceId()));
        if (vo.getCityId() == null) {
            throw new CommonException("市不能为空");
        }
        storehousePo.setCity(cityRepository.findOne(vo.getCityId()));
        if (vo.getDistrictId() == null) {
            throw new CommonException("区不能为空");
        }
        storehousePo.setDistrict(districtRepository.findOne(vo.getDistrictId()));

        if (StringUtils.isNotEmpty(vo.getAddress())) {
            storehousePo.setAddress(vo.getAddress());
            storehousePo.setPerson(vo.getPerson());
            storehousePo.setTelephone(vo.getTelephone());
            // The geocoding query is the three region names followed by the street address, all
            // run together without separators. For example, region names P, C and D with address
            // "No. 5 Road" give "PCDNo. 5 Road".
            StringBuffer sb = new StringBuffer(storehousePo.getProvince().getBaiduname());
            sb.append(storehousePo.getCity().getBaiduname());
            sb.append(storehousePo.getDistrict().getBaiduname());
            sb.append(storehousePo.getAddress());
            // The returned pair carries longitude as its key and latitude as its value.
            Pair<String, String> coordinate = GetLatAndLongByBaidu.getCoordinate(sb.toString());
            String longitude = coordinate.getKey();
            String latitude = coordinate.getValue();
            storehousePo.setLongitude(longitude);
            storehousePo.setLatitude(latitude);
            storehousePo.setUpdateTime(vo.getUpdateTime());
            storehousePo.setCreateBy(vo.getCreateBy());
            storehousePo.setUpdateBy(vo.getUpdateBy());
            storehousePo.setCreateTime(vo.getCreateTime());
            // A create time supplied by the form is kept; otherwise the current time is stamped.
            if (vo.getCreateTime() != null) {
                storehousePo.setCreateTime(vo.getCreateTime());
            } else {
                storehousePo.setCreateTime(DateTool.nowTimestamp());
            }

            storehouseRepository.save(storehousePo);
            return;
        }
        // Reached only when the address is empty, so nothing has been saved.
        throw new CommonException("请填写详细地址");

    }


    /**
     * This goes through the storehouse repository, not the store-area repository.
     */
    public List<StoreAreaPo> findStoreAreaBystoreId(Integer storeId) {
        return storehouseRepository.findStoreAreaByStoreId(storeId);
    }

    @Transient
    public void saveStoreArea(Integer storeId, List<StoreAreaPo> pos) throws Exception {
        storeAreaRepository.delete(storeId);
        storeAreaRepository.save(pos);
    }

    @Transient
    public void delete(Integer storeId) {
        storeAreaRepository.delete(storeId);
    }

    public List<StoreAreaVo> findAreaByStoreId(Integer storeId) {
        return storehouseRepositoryImpl.findAreaByStoreId(storeId);
    }

    public List<StoreAreaVo> getStorehouseByAreaId(Integer areaId) {
        return storehouseRepositoryImpl.getStorehouseByAreaId(areaId);
    }

    /**
     * The areas are deleted first, then the storehouse with the same id.
     */
    public void deleteStorehouse(Integer storeId) {
        storeAreaRepository.delete(storeId);
        storehouseRepository.delete(storeId);
    }


}
