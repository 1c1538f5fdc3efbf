/*
 * Answers product search through ProductService and returns random product ids for
 * recommendations. search advances the paging flag for the first five pages, and search2 returns
 * null.
 */
package com.cydalix.service.search.impl;

import com.cydalix.exception.CommonException;
import com.cydalix.search.IProductSearchApi;
import com.cydalix.service.cover.BannerService;
import com.cydalix.service.product.ProductService;
import com.cydalix.vo.search.RecommendCondition;
import com.cydalix.vo.search.RecommendCondition2;
import com.cydalix.vo.search.SearchAfterResult;
import com.cydalix.vo.search.SearchProductCondition;
import com.cydalix.vo.search.SearchProductCondition2;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class ProductSearchApiImpl implements IProductSearchApi {

    @Autowired
    private BannerService bannerService;
    @Autowired
    private ProductService productService;

    @Override
    public SearchAfterResult search(SearchProductCondition reqVo) throws CommonException {
        SearchAfterResult result = productService.search(reqVo);
        if (reqVo.getPageFromLastFlag() < 5) {
            List<Long> ids = new ArrayList<Long>();
            int i = 0;
            while (ids.size() < reqVo.getPageSize()) {
                Long id = ((long) (Math.random() * 600)) + 1;
                ids.add(id);
                i++;
            }
            // The flag becomes the next page number plus an underscore: a pageFromLastFlag of 2
            // gives "3_". Values of 5 or more keep the flag that ProductService returned.
            result.setLastFlag(""+(reqVo.getPageFromLastFlag()+1)+"_");
        }
        return result;
    }

    /**
     * Ignores the condition and returns 50 ids. Each id is Math.random() in [0,1) times 600,
     * truncated to 0..599, plus 1, so it falls in 1..600 and may repeat.
     */
    public List<Long> recommend(RecommendCondition reqVo) throws CommonException {
        List<Long> ids = new ArrayList<Long>();
        for (int i=0;i<50;i++) {
            Long id = ((long)(Math.random()*600))+1;
            ids.add(id);
        }
        return ids;
    }

    @Override
    public List<Long> recommend2(RecommendCondition2 reqVo) throws CommonException {
        List<Long> ids = new ArrayList<Long>();
        for (int i=0;i<50;i++) {
            Long id = ((long)(Math.random()*600))+1;
            ids.add(id);
        }
        return ids;
    }

    @Override
    public SearchAfterResult search2(SearchProductCondition2 condition) {
        return null;
    }

}
