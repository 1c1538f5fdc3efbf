package com.cydalix.standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.product.ProductStatus;
import com.cydalix.dao.mysql.product.ProductRepository;
import com.cydalix.dao.redis.product.IncreaseRedisDao;
import com.cydalix.search.BuilderService;
import com.cydalix.search.IProductSearchApi;
import com.cydalix.vo.search.RecommendCondition2;
import com.cydalix.vo.search.SearchAfterResult;
import com.cydalix.vo.search.SearchProductCondition;
import com.cydalix.vo.search.SearchProductCondition2;

import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

/**
 * Stand-in for the outside product search engine (the beans under search.ref.*): buildIndexByName("product")
 * indexes the products on sale in MySQL, and before each search the products the program queued in the
 * increment set (IncreaseRedisDao.PRODUCT_KEY) since the last look are indexed again. A keyword matches the
 * name or title; search2 also filters by category and sorts by sales for "salesVolume"; recommendations are
 * the best sellers. Pages follow lastFlag, which holds the number of the next page.
 */
@Service("search.ref.BuilderService")
public class ProductSearchStandIn implements IProductSearchApi, BuilderService {

    private static final int RECOMMEND_SIZE = 50;

    private final Map<Long, ProductPo> index = new ConcurrentHashMap<Long, ProductPo>();

    private double lastIncrement;

    @Autowired
    private ProductRepository productRepository;

    @Autowired
    private ShardedJedisPool shardedJedisPool;

    @Override
    public synchronized void buildIndexByName(String name) {
        if ("product".equals(name)) {
            index.clear();
            for (ProductPo product : productRepository.findAll()) {
                put(product);
            }
        }
    }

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

    private void put(ProductPo product) {
        if (ProductStatus.ON_SALE.getValue().equals(product.getStatus())) {
            index.put(product.getId(), product);
        } else {
            index.remove(product.getId());
        }
    }

    private synchronized void indexIncrements() {
        double now = System.currentTimeMillis();
        Set<String> ids;
        try (ShardedJedis jedis = shardedJedisPool.getResource()) {
            ids = jedis.zrangeByScore(IncreaseRedisDao.PRODUCT_KEY, lastIncrement, now);
        }
        for (String id : ids) {
            ProductPo product = productRepository.findOne(Long.valueOf(id));
            if (product != null) {
                put(product);
            }
        }
        lastIncrement = now;
    }

    private List<Long> find(String keyword, Integer categoryId, boolean bySales) {
        indexIncrements();
        List<ProductPo> found = new ArrayList<ProductPo>();
        for (ProductPo product : index.values()) {
            if ((keyword == null || contains(product.getName(), keyword) || contains(product.getTitle(), keyword))
                    && (categoryId == null || product.getCategory() != null && categoryId.equals(product.getCategory().getId()))) {
                found.add(product);
            }
        }
        Collections.sort(found, new Comparator<ProductPo>() {
            @Override
            public int compare(ProductPo a, ProductPo b) {
                return bySales ? Integer.compare(sales(b), sales(a)) : Long.compare(a.getId(), b.getId());
            }
        });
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
