/*
 * Thin service over FlavorRepository for flavor records. The list reads return only normal-status
 * flavors, either all of them or filtered by category id or category code. Save, single lookup and
 * the name checks each make one direct repository call.
 */
package com.cydalix.service.product;

import com.cydalix.common.model.IStatus;
import com.cydalix.common.po.product.FlavorPo;
import com.cydalix.dao.mysql.product.FlavorRepository;
import com.cydalix.service.CommonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class FlavorService extends CommonService{
    @Autowired
    private FlavorRepository flavorRepository;
    public List<FlavorPo> findNormal(){
        // A page of size Integer.MAX_VALUE starting at page 0 fetches every normal-status flavor
        // in a single page.
        return flavorRepository.findByStatus(IStatus.STATUS_NORMAL,new PageRequest(0, Integer.MAX_VALUE));
    }
    public void save(FlavorPo po){
        flavorRepository.save(po);
    }
    public FlavorPo get(Integer id){
        return flavorRepository.findOne(id);
    }
    public List<FlavorPo> findByCategory(Integer id){
        return flavorRepository.findByCategory_IdAndStatus(id,IStatus.STATUS_NORMAL);
    }
    public List<FlavorPo> findByCategory(String categoryCode){
        return flavorRepository.findByCategoryCodeAndStatus(categoryCode,IStatus.STATUS_NORMAL);
    }

    /**
     * Passes name, id and category straight to the repository check and returns its Integer
     * unchanged; isExistName below makes the same call without an id.
     */
    public Integer isExistNameAndId(String name, Integer id, Integer categoryId){
        return flavorRepository.isExistNameAndId(name,id,categoryId);
    }

    public Integer isExistName(String name, Integer categoryId){
        return flavorRepository.isExistName(name,categoryId);
    }
}
