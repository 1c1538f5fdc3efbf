/*
 * Thin service over ProductSeriesRepository for product series: it lists series with normal status
 * (all, by category, or by category and brand), loads and saves single series, and runs the name
 * and number existence queries. Each method only delegates to the repository, passing
 * STATUS_NORMAL where a status filter applies.
 */
package com.cydalix.service.product;

import com.cydalix.common.model.IStatus;
import com.cydalix.common.po.product.ProductSeries;
import com.cydalix.dao.mysql.product.ProductSeriesRepository;
import com.cydalix.service.CommonService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductSeriesService extends CommonService {

    @Autowired
    private ProductSeriesRepository productSeriesRepository;

    public List<ProductSeries> findNormal() {
        return productSeriesRepository.findByStatus(IStatus.STATUS_NORMAL);
    }

    public ProductSeries get(Integer id) {
        return productSeriesRepository.findOne(id);
    }

    public void save(ProductSeries productSeries) {
        productSeriesRepository.save(productSeries);
    }

    /**
     * saveAndFlush writes the change to the database immediately, whereas save may leave it until
     * the transaction flushes.
     */
    public void update(ProductSeries productSeries) {
        productSeriesRepository.saveAndFlush(productSeries);
    }

    public List<ProductSeries> findByCategory(Integer cid) {
        return productSeriesRepository.findBycategoryPo_IdAndStatus(cid, IStatus.STATUS_NORMAL);
    }


    public List<ProductSeries> findSeriesByCategoryAndBrands(Integer cid,Integer bid) {
       return productSeriesRepository.findSeriesByCategory(cid,bid, IStatus.STATUS_NORMAL);
    }


    /**
     * The Integer result comes straight from the repository query; the id parameter lets an edit
     * check uniqueness while taking the series' own id into account.
     */
    public Integer isExistNumberAndId(String number,Integer id){
        return productSeriesRepository.isExistNumberAndId(number,id);
    }

    public Integer isExistNumber(String number){
        return productSeriesRepository.isExistNumber(number);
    }

    public Integer isExistNameAndId(String name,Integer id){
        return productSeriesRepository.isExistNameAndId(name,id);
    }

    public Integer isExistName(String name){
        return productSeriesRepository.isExistName(name);
    }



}
