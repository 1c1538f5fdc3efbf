/*
 * Builds JPQL text over dealer price rows joined to their products. Optional " and ..." fragments
 * are appended to the join, and their named parameters are collected in a map that is bound just
 * before each query runs. The id, same-entry, admin-page and terminal-order reads all go through
 * query(), which turns each (price, product) pair into a vo with toVo. toVo also fetches the red
 * price amount. modifyDealerProductPrice instead loads managed entities and changes them in place
 * inside a transaction. Each fragment only works together with the parameter map filled in the
 * same call, because the text names parameters that exist only there.
 */
package com.cydalix.dao.mysql.dealer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.apache.commons.lang3.StringUtils;
import org.springframework.transaction.annotation.Transactional;

import com.cydalix.bean.PageControl;
import com.cydalix.common.po.price.DealerProductPricePo;
import com.cydalix.common.po.price.RedPricePo;
import com.cydalix.common.po.product.ProductPo;
import com.cydalix.common.vo.price.DealerProductPriceVo;

/**
 * Spring Data picks this class up by its Impl suffix as the custom part of
 * DealerProductPriceRepository; it holds no state beyond the injected EntityManager.
 */
public class DealerProductPriceRepositoryImpl implements DealerProductPriceDao {

    /**
     * Every query starts from this join, which already opens the where clause, so each appended
     * fragment must begin with " and ". A price row whose product code matches no product centerId
     * is neither listed nor counted.
     */
    private static final String FROM = " from DealerProductPricePo d, ProductPo p where p.centerId = d.productCode";

    /** 终端下单列表可排序的列 */
    private static final List<String> SORT_COLUMNS = Arrays.asList("price", "productName", "productCode", "dealerName", "updateDate");

    /**
     * Container-managed, transaction-scoped EntityManager; entities loaded through it inside
     * modifyDealerProductPrice are tracked, so their changes are written at commit.
     */
    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public DealerProductPriceVo findDealerProductPriceVoById(Long id) {
        if (id == null) {
            return null;
        }
        // The id is the primary key, so at most one row returns; -1 for first and max leaves
        // offset and limit unset.
        List<DealerProductPriceVo> vos = query(" and d.id = :id", params("id", id), -1, -1, null);
        return vos.isEmpty() ? null : vos.get(0);
    }

    @Override
    public List<DealerProductPriceVo> findDealerProductPriceVoByVo(DealerProductPriceVo vo) {
        Map<String, Object> params = new HashMap<String, Object>();
        // sameEntry fills params while it builds the text, so the same map must be passed to query
        // for binding.
        return query(sameEntry(vo, params), params, -1, -1, null);
    }

    @Override
    @Transactional
    public int modifyDealerProductPrice(DealerProductPriceVo vo) {
        // Gathers the rows to change: the row with vo's id, or, when vo has no id, every row of
        // the same entry as defined by sameEntry. An unknown id leaves the list empty and the
        // method returns 0.
        List<DealerProductPricePo> pos = new ArrayList<DealerProductPricePo>();
        if (vo.getId() != null) {
            DealerProductPricePo po = entityManager.find(DealerProductPricePo.class, vo.getId());
            if (po != null) {
                pos.add(po);
            }
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            // Selects only d, since these rows are changed in place rather than turned into vos.
            Query query = entityManager.createQuery("select d" + FROM + sameEntry(vo, params));
            for (Map.Entry<String, Object> param : params.entrySet()) {
                query.setParameter(param.getKey(), param.getValue());
            }
            for (Object po : query.getResultList()) {
                pos.add((DealerProductPricePo) po);
            }
        }
        // The rows are managed in this transaction, so the setters alone are enough and the
        // changes are flushed at commit without a merge.
        for (DealerProductPricePo po : pos) {
            // Example: an entered price of 10 and a row scale of 12 give 120 for that unit; a
            // base-unit row, or one with no scale, gets 10.
            if (vo.getPrice() != null) {
                // 保底单位为录入价, 其他单位按换算比例
                po.setPrice(Boolean.TRUE.equals(po.getIsMaintain()) || po.getScale() == null ? vo.getPrice()
                        : vo.getPrice() * po.getScale().doubleValue());
            }
            if (vo.getPutWayStatus() != null) {
                po.setPutWayStatus(vo.getPutWayStatus());
            }
            // The sub-company name is copied only together with a non-null code, so a name alone
            // is ignored; the updater's name below follows the same rule.
            if (vo.getSubCompanyCode() != null) {
                po.setSubCompanyCode(vo.getSubCompanyCode());
                po.setSubCompanyName(vo.getSubCompanyName());
            }
            if (vo.getUpdateBy() != null) {
                po.setUpdateBy(vo.getUpdateBy());
                po.setUpdateByName(vo.getUpdateByName());
            }
            // The update date is set on every row, to now when vo has none, even if no other field
            // changed.
            po.setUpdateDate(vo.getUpdateDate() == null ? new Date() : vo.getUpdateDate());
        }
        // Returns how many rows were changed in memory, not a count reported by the database.
        return pos.size();
    }

    @Override
    public List<DealerProductPriceVo> findDealerPricePage(DealerProductPriceVo vo, PageControl pageControl, Integer value) {
        Map<String, Object> params = new HashMap<String, Object>();
        // getTotalRows builds its text with the same adminFilter, so its total matches these
        // pages.
        String where = adminFilter(vo, value, params);
        // Pages start at 1: page 3 with size 20 gives offset 40; page 0 or below is treated as
        // page 1.
        int first = Math.max(pageControl.getCurrentPage() - 1, 0) * pageControl.getPageSize();
        // Most recently updated first; id desc settles ties between equal dates, so the order
        // stays the same from one page to the next.
        return query(where, params, first, pageControl.getPageSize(), " order by d.updateDate desc, d.id desc");
    }

    @Override
    public Integer getTotalRows(DealerProductPriceVo vo, Integer value) {
        Map<String, Object> params = new HashMap<String, Object>();
        Query query = entityManager.createQuery("select count(d)" + FROM + adminFilter(vo, value, params));
        for (Map.Entry<String, Object> param : params.entrySet()) {
            query.setParameter(param.getKey(), param.getValue());
        }
        // The count comes back as a Long and is narrowed to int.
        return ((Number) query.getSingleResult()).intValue();
    }

    @Override
    public List<DealerProductPriceVo> findDealerPricePage(int page, int rows, Map<String, String> condition, List<String> dealerCodes) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Limits the results to the given dealers. A null or empty list is replaced by a
        // one-element list, so the in parameter is never bound to an empty collection.
        StringBuilder where = new StringBuilder(" and d.dealerCode in :dealerCodes");
        params.put("dealerCodes", dealerCodes == null || dealerCodes.isEmpty() ? Arrays.asList("") : dealerCodes);
        // 终端本身的定价, 或其终端等级(及渠道)的定价, 或经销商的通用定价
        where.append(" and (d.terminalCode = :terminalCode or (d.terminalCode is null and (d.terminalLevelCode = :terminalLevelCode or d.terminalLevelCode is null)");
        // trimToEmpty makes a missing or null condition a trimmed string, so both parameters named
        // in the text are always bound.
        params.put("terminalCode", StringUtils.trimToEmpty(condition.get("terminalCode")));
        params.put("terminalLevelCode", StringUtils.trimToEmpty(condition.get("terminalLevelCode")));
        // The channel test lands inside the terminal-code-is-null branch, so it narrows level and
        // dealer-wide prices but never a price set for the terminal itself.
        if (StringUtils.isNotBlank(condition.get("channelTypeCode"))) {
            where.append(" and d.channelTypeCode = :channelTypeCode");
            params.put("channelTypeCode", condition.get("channelTypeCode"));
        }
        where.append("))");
        // Only "1" filters to listed rows; any other value, or none, returns listed and unlisted
        // rows alike.
        if ("1".equals(condition.get("putWayStatus"))) {
            where.append(" and d.putWayStatus = true");
        }
        if (StringUtils.isNotBlank(condition.get("status"))) {
            where.append(" and p.status = :status");
            // A non-numeric status makes Integer.valueOf throw NumberFormatException.
            params.put("status", Integer.valueOf(condition.get("status")));
        }
        // Keeps only rows whose red price id points to an existing red price record.
        if ("1".equals(condition.get("redPrice"))) {
            where.append(" and exists (select r.id from RedPricePo r where r.id = d.redPriceId)");
        }
        // Each helper adds nothing for a blank condition, so absent keys need no checks here.
        like(where, params, condition.get("productName"), "productName", "d.productName");
        like(where, params, condition.get("dealerName"), "dealerName", "d.dealerName");
        equal(where, params, condition.get("categoryCode"), "categoryCode", "p.categoryCode");
        equal(where, params, condition.get("brandCode"), "brandCode", "p.brandCode");
        equal(where, params, condition.get("seriesCode"), "seriesCode", "p.seriesCode");
        equal(where, params, condition.get("bigCategoryCode"), "bigCategoryCode", "p.bigCategoryCode");
        equal(where, params, condition.get("smallCategoryCode"), "smallCategoryCode", "p.smallCategoryCode");
        equal(where, params, condition.get("unitCode"), "unitCode", "d.unitCode");
        String order = " order by d.id desc";
        String column = condition.get("columnName");
        // The column goes into the query text only when SORT_COLUMNS lists it; any other or
        // missing name keeps id desc. dir "desc" in any case sorts descending, anything else
        // ascending.
        if (SORT_COLUMNS.contains(column)) {
            order = " order by d." + column + ("desc".equalsIgnoreCase(condition.get("dir")) ? " desc" : " asc");
        }
        // Pages count from 1: page 2 with 15 rows starts at offset 15.
        return query(where.toString(), params, Math.max(page - 1, 0) * rows, rows, order);
    }

    /**
     * Builds the admin list filter. A null vo skips every field test except the level test, which
     * applies whenever value is not null and must equal privreLevel exactly.
     */
    private String adminFilter(DealerProductPriceVo vo, Integer value, Map<String, Object> params) {
        StringBuilder where = new StringBuilder();
        if (vo != null) {
            // Codes match exactly and names by substring; each blank field is skipped.
            equal(where, params, vo.getProductCode(), "productCode", "d.productCode");
            like(where, params, vo.getProductName(), "productName", "d.productName");
            equal(where, params, vo.getDealerCode(), "dealerCode", "d.dealerCode");
            like(where, params, vo.getDealerName(), "dealerName", "d.dealerName");
            equal(where, params, vo.getChannelTypeCode(), "channelTypeCode", "d.channelTypeCode");
            equal(where, params, vo.getTerminalCode(), "terminalCode", "d.terminalCode");
            equal(where, params, vo.getTerminalLevelCode(), "terminalLevelCode", "d.terminalLevelCode");
            equal(where, params, vo.getSubCompanyCode(), "subCompanyCode", "d.subCompanyCode");
            if (vo.getPutWayStatus() != null) {
                where.append(" and d.putWayStatus = :putWayStatus");
                params.put("putWayStatus", vo.getPutWayStatus());
            }
        }
        if (value != null) {
            where.append(" and d.privreLevel = :privreLevel");
            params.put("privreLevel", value);
        }
        return where.toString();
    }

    /** 与vo同一定价的条件 */
    private String sameEntry(DealerProductPriceVo vo, Map<String, Object> params) {
        // Defines which rows form one price entry, the sibling rows for each unit of the same
        // pricing.
        StringBuilder where = new StringBuilder();
        // A red price id alone identifies the entry, and every other vo field is ignored.
        if (vo.getRedPriceId() != null) {
            where.append(" and d.redPriceId = :redPriceId");
            params.put("redPriceId", vo.getRedPriceId());
            return where.toString();
        }
        where.append(" and d.productCode = :productCode");
        // The product code is always added, unlike the optional tests below.
        params.put("productCode", vo.getProductCode());
        equal(where, params, vo.getDealerCode(), "dealerCode", "d.dealerCode");
        // A terminal code takes precedence: when it is given, terminal level and channel are not
        // used.
        if (StringUtils.isNotBlank(vo.getTerminalCode())) {
            equal(where, params, vo.getTerminalCode(), "terminalCode", "d.terminalCode");
        } else {
            equal(where, params, vo.getTerminalLevelCode(), "terminalLevelCode", "d.terminalLevelCode");
            if (StringUtils.isNotBlank(vo.getChannelTypeCode())) {
                where.append(" and d.channelTypeCode in :channelTypeCodes");
                // The channel code may hold several comma-separated codes: "A,B" binds the list
                // [A, B]; StringUtils.split drops empty tokens, so "A,,B" gives the same list.
                params.put("channelTypeCodes", Arrays.asList(StringUtils.split(vo.getChannelTypeCode(), ",")));
            }
        }
        // Without a level, rows of every level that match the other tests count as the same entry.
        if (vo.getPrivreLevel() != null) {
            where.append(" and d.privreLevel = :privreLevel");
            params.put("privreLevel", vo.getPrivreLevel());
        }
        return where.toString();
    }

    /**
     * Appends an exact-match test on path for a non-blank value only and binds the trimmed value
     * under name. Names must be unique within one query, since a later put into the map replaces
     * an earlier one.
     */
    private static void equal(StringBuilder where, Map<String, Object> params, String value, String name, String path) {
        if (StringUtils.isNotBlank(value)) {
            where.append(" and ").append(path).append(" = :").append(name);
            params.put(name, value.trim());
        }
    }

    /**
     * Like equal, but a substring match: " tea " is bound as %tea%.
     */
    private static void like(StringBuilder where, Map<String, Object> params, String value, String name, String path) {
        if (StringUtils.isNotBlank(value)) {
            where.append(" and ").append(path).append(" like :").append(name);
            params.put(name, "%" + value.trim() + "%");
        }
    }

    /**
     * One-entry parameter map for queries with a single condition.
     */
    private static Map<String, Object> params(String name, Object value) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put(name, value);
        return params;
    }

    /**
     * Runs "select d, p" over FROM plus where and order. A negative first leaves no offset and a
     * max of 0 or less leaves no limit, which is how the unpaged callers passing -1 get every row.
     */
    private List<DealerProductPriceVo> query(String where, Map<String, Object> params, int first, int max, String order) {
        // Without an order, rows are sorted by id ascending.
        Query query = entityManager.createQuery("select d, p" + FROM + where + (order == null ? " order by d.id" : order));
        for (Map.Entry<String, Object> param : params.entrySet()) {
            query.setParameter(param.getKey(), param.getValue());
        }
        if (first >= 0) {
            query.setFirstResult(first);
        }
        if (max > 0) {
            query.setMaxResults(max);
        }
        List<DealerProductPriceVo> vos = new ArrayList<DealerProductPriceVo>();
        for (Object row : query.getResultList()) {
            // Each result row is an Object[] of the price entity and its product, in select order.
            Object[] pair = (Object[]) row;
            vos.add(toVo((DealerProductPricePo) pair[0], (ProductPo) pair[1]));
        }
        return vos;
    }

    /**
     * Copies the price row's own fields; specification, logo and status come from the joined
     * product instead.
     */
    private DealerProductPriceVo toVo(DealerProductPricePo po, ProductPo product) {
        DealerProductPriceVo vo = new DealerProductPriceVo();
        vo.setId(po.getId());
        vo.setProductCode(po.getProductCode());
        // The name stored on the price row wins; the product's name is used only when it is null.
        vo.setProductName(po.getProductName() != null ? po.getProductName() : product.getName());
        vo.setSpecification(product.getSpecification());
        vo.setLogo(product.getLogo());
        vo.setStatus(product.getStatus());
        vo.setDealerCode(po.getDealerCode());
        vo.setDealerName(po.getDealerName());
        vo.setTerminalCode(po.getTerminalCode());
        vo.setTerminalName(po.getTerminalName());
        vo.setTerminalLevelCode(po.getTerminalLevelCode());
        vo.setTerminalLevelName(po.getTerminalLevelName());
        vo.setChannelTypeCode(po.getChannelTypeCode());
        vo.setChannelTypeName(po.getChannelTypeName());
        vo.setPrivreLevel(po.getPrivreLevel());
        vo.setPrice(po.getPrice());
        vo.setScale(po.getScale());
        vo.setUnit(po.getUnit());
        vo.setUnitCode(po.getUnitCode());
        vo.setIsMaintain(po.getIsMaintain());
        vo.setPutWayStatus(po.getPutWayStatus());
        vo.setRedPriceId(po.getRedPriceId());
        // The red price is fetched by id once per row. A missing record or a null amount leaves
        // redPrice unset on the vo.
        if (po.getRedPriceId() != null) {
            RedPricePo redPricePo = entityManager.find(RedPricePo.class, po.getRedPriceId());
            if (redPricePo != null && redPricePo.getRedPrice() != null) {
                vo.setRedPrice(redPricePo.getRedPrice().doubleValue());
            }
        }
        vo.setSubCompanyCode(po.getSubCompanyCode());
        vo.setSubCompanyName(po.getSubCompanyName());
        vo.setCreateBy(po.getCreateBy());
        vo.setCreateByName(po.getCreateByName());
        vo.setCreateDate(po.getCreateDate());
        vo.setUpdateBy(po.getUpdateBy());
        vo.setUpdateByName(po.getUpdateByName());
        vo.setUpdateDate(po.getUpdateDate());
        return vo;
    }
}
