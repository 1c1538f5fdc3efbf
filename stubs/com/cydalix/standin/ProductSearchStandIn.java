package com.cydalix.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.product.ProductStatus;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.search.IProductSearchApi;
import com.cydalix.vo.search.RecommendCondition2;
import com.cydalix.vo.search.SearchAfterResult;
import com.cydalix.vo.search.SearchProductCondition;
import com.cydalix.vo.search.SearchProductCondition2;

/**
 * Stand-in for the outside product search engine: it searches the products on sale in MySQL instead
 * of an index. A keyword matches the name or title; search2 also filters by category and sorts by
 * sales when asked ("salesVolume"); recommendations are the best sellers. Pages follow lastFlag, which holds
 * the number of the next page.
 */
@Service
public class ProductSearchStandIn implements IProductSearchApi {

    private static final int RECOMMEND_SIZE = 50;

    @Autowired
    private ProductRepository productRepository;

    @Override
    public SearchAfterResult search(SearchProductCondition condition) {
        return page(find(condition.getKeyword(), null, false), condition);
    }

    @Override
    public SearchAfterResult search2(SearchProductCondition2 condition) {
        return page(find(condition.getKeyword(), condition.getCategoryId(), "salesVolume".equals(condition.getSort())), condition);
    }

    @Override
    public List<Long> recommend2(RecommendCondition2 condition) {
        List<Long> ids = find(null, null, true);
        return ids.subList(0, Math.min(RECOMMEND_SIZE, ids.size()));
    }

    private List<Long> find(String keyword, Integer categoryId, boolean bySales) {
        List<ProductPo> found = new ArrayList<ProductPo>();
        for (ProductPo product : productRepository.findAll()) {
            if (ProductStatus.ON_SALE.getValue().equals(product.getStatus())
                    && (keyword == null || contains(product.getName(), keyword) || contains(product.getTitle(), keyword))
                    && (categoryId == null || product.getCategory() != null && categoryId.equals(product.getCategory().getId()))) {
                found.add(product);
            }
        }
        if (bySales) {
            Collections.sort(found, new Comparator<ProductPo>() {
                @Override
                public int compare(ProductPo a, ProductPo b) {
                    return Integer.compare(sales(b), sales(a));
                }
            });
        }
        List<Long> ids = new ArrayList<Long>();
        for (ProductPo product : found) {
            ids.add(product.getId());
        }
        return ids;
    }

    private static SearchAfterResult page(List<Long> ids, SearchProductCondition condition) {
        int page = Math.max(condition.getPageFromLastFlag(), 0);
        int from = Math.min(page * condition.getPageSize(), ids.size());
        SearchAfterResult result = new SearchAfterResult();
        result.setList(new ArrayList<Long>(ids.subList(from, Math.min(from + condition.getPageSize(), ids.size()))));
        result.setLastFlag(String.valueOf(page + 1));
        return result;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    private static int sales(ProductPo product) {
        return product.getSalesVolume() == null ? 0 : product.getSalesVolume();
    }
}
