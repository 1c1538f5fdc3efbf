/*
 * Reads and writes wine types through WineTypeRepository, and findNormal returns the STATUS_NORMAL
 * ones.
 */
package com.cydalix.service.product;

import com.cydalix.common.model.IStatus;
import com.cydalix.common.po.product.WineTypePo;
import com.cydalix.dao.mysql.product.WineTypeRepository;
import com.cydalix.service.CommonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class WineTypeService extends CommonService {

    @Autowired
    private WineTypeRepository wineTypeRepository;

    public List<WineTypePo> findNormal() {
        // Page 0 with size Integer.MAX_VALUE asks for every matching row in a single page.
        return wineTypeRepository.findByStatus(IStatus.STATUS_NORMAL, new PageRequest(0, Integer.MAX_VALUE));
    }

    public void save(WineTypePo po) {
        wineTypeRepository.save(po);
    }

    public WineTypePo get(Integer id) {
        return wineTypeRepository.findOne(id);
    }
}
