/*
 * Thin service over ProductBusinessRepository. It lists normal-status records, saves, loads and
 * updates by id, and runs the name-existence checks, each through one direct repository call.
 */
package com.cydalix.service.product;

import com.cydalix.common.model.IStatus;
import com.cydalix.common.po.product.ProductBusiness;
import com.cydalix.dao.mysql.product.ProductBusinessRepository;
import com.cydalix.service.CommonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductBusinessService extends CommonService {
    @Autowired
    private ProductBusinessRepository productBusinessRepository;
    public List<ProductBusiness> findNormal(){
        return productBusinessRepository.findByStatus(IStatus.STATUS_NORMAL);
    }
    public void save(ProductBusiness productBusiness){
        productBusinessRepository.save(productBusiness);
    }
    public ProductBusiness get(int id){
        return productBusinessRepository.findOne(id);
    }

    /**
     * Unlike save above, saveAndFlush writes the change to the database at once rather than
     * waiting for a later flush.
     */
    public void update(ProductBusiness productBusiness) {
        productBusinessRepository.saveAndFlush(productBusiness);
    }

    public Integer isBusinessNameIsExist(String name) {
        return productBusinessRepository.isBusinessNameIsExist(name);
    }

    /**
     * Same name check as the method above, with bid also passed to the repository query.
     */
    public Integer isBusinessNameIsExistAndId(String name,Integer bid) {
        return productBusinessRepository.isBusinessNameIsExistAndId(name, bid);
    }
}
