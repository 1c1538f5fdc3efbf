/*
 * Builds the product area price list as a JPQL query put together at run time, with optional name
 * and code filters, a count of area prices per product, and the newest product id first.
 */
package com.cydalix.dao.mysql.product;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.TypedQuery;

import org.apache.commons.lang3.StringUtils;

import com.cydalix.common.vo.price.AreaPriceVo;

public class ProductAreaPriceRepositoryImpl implements ProductAreaPriceDao {

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public List<AreaPriceVo> findAreaPriceList(AreaPriceVo vo) {
        // A null vo or blank fields add no filter, so every product comes back.
        boolean byName = vo != null && StringUtils.isNotBlank(vo.getProductName());
        boolean byCode = vo != null && StringUtils.isNotBlank(vo.getCenterId());
        // where 1 = 1 lets each optional filter be appended as " and ..."; the subquery gives 0
        // for a product without area prices.
        StringBuilder jpql = new StringBuilder("select new com.cydalix.common.vo.price.AreaPriceVo(p.id, p.centerId, p.name, p.specification, p.status,"
                + " (select count(a) from AreaPricePo a where a.productId = p.id)) from ProductPo p where 1 = 1");
        if (byName) {
            jpql.append(" and p.name like :name");
        }
        if (byCode) {
            jpql.append(" and p.centerId = :centerId");
        }
        jpql.append(" order by p.id desc");
        TypedQuery<AreaPriceVo> query = entityManager.createQuery(jpql.toString(), AreaPriceVo.class);
        // A parameter is bound only when its clause was appended, since JPA rejects binding a name
        // the query lacks. For example, "  abc " becomes "%abc%".
        if (byName) {
            query.setParameter("name", "%" + vo.getProductName().trim() + "%");
        }
        if (byCode) {
            query.setParameter("centerId", vo.getCenterId().trim());
        }
        return query.getResultList();
    }
}
