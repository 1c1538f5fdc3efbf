// Stand-in for the outside MDM RPC server (dubbo services of com.chinayanghe.msp.mdm): a plain bean that
// answers from the data it holds. Data is added with the put* methods; nothing is fetched from outside.
package com.chinayanghe.msp.mdm.rpc;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

import com.biz.eisp.vo.PositionVo;
import com.chinayanghe.msp.mdm.enums.OrgType;
import com.chinayanghe.msp.mdm.rpc.dict.DictDataRpcService;
import com.chinayanghe.msp.mdm.rpc.org.OrgMessageService;
import com.chinayanghe.msp.mdm.rpc.productSale.ProductSaleRpcService;
import com.chinayanghe.msp.mdm.rpc.terminal.TerminalRpcService;
import com.chinayanghe.msp.mdm.vo.dict.DictDataVo;
import com.chinayanghe.msp.mdm.vo.franchiser.FranchiserPositonVo;
import com.chinayanghe.msp.mdm.vo.franchiser.FranchiserVo;
import com.chinayanghe.msp.mdm.vo.org.OrgBasicInformationVo;
import com.chinayanghe.msp.mdm.vo.productSale.ProductSaleConvertVo;
import com.chinayanghe.msp.mdm.vo.productSale.ProductSaleVo;
import com.chinayanghe.msp.mdm.vo.terminal.TmRTermCustPosBGVo;
import com.chinayanghe.msp.mdm.vo.terminal.resp.TmTerminalRespVo;

import cn.com.bizunited.cp.common.pagination.Page;
import cn.com.bizunited.cp.common.pagination.Pageable;

@Component
public class MdmRpcStandIn implements ProductSaleRpcService, FranchiserRpcService, TerminalRpcService,
        DictDataRpcService, OrgMessageService {

    private final Map<String, ProductSaleVo> productSales = new ConcurrentHashMap<String, ProductSaleVo>();
    private final List<ProductSaleConvertVo> converts = new CopyOnWriteArrayList<ProductSaleConvertVo>();
    private final List<FranchiserVo> franchisers = new CopyOnWriteArrayList<FranchiserVo>();
    private final Map<String, List<String>> positionFranchisers = new ConcurrentHashMap<String, List<String>>();
    private final Map<String, TmTerminalRespVo> terminals = new ConcurrentHashMap<String, TmTerminalRespVo>();
    private final List<TmRTermCustPosBGVo> terminalPositions = new CopyOnWriteArrayList<TmRTermCustPosBGVo>();
    private final List<DictDataVo> dicts = new CopyOnWriteArrayList<DictDataVo>();
    private final Map<String, OrgBasicInformationVo> orgs = new ConcurrentHashMap<String, OrgBasicInformationVo>();
    private final Map<String, PositionVo> userPositions = new ConcurrentHashMap<String, PositionVo>();

    public void putProductSale(ProductSaleVo vo) {
        if (vo.getUpdateDate() == null) {
            vo.setUpdateDate(new Date());
        }
        productSales.put(vo.getProductSaleCode(), vo);
    }

    public void putProductSaleConvert(ProductSaleConvertVo vo) {
        converts.add(vo);
    }

    public void putFranchiser(FranchiserVo vo, String... positionCodes) {
        franchisers.add(vo);
        for (String positionCode : positionCodes) {
            List<String> codes = positionFranchisers.get(positionCode);
            if (codes == null) {
                codes = new CopyOnWriteArrayList<String>();
                positionFranchisers.put(positionCode, codes);
            }
            codes.add(vo.getFranchiserCode());
        }
    }

    public void putTerminal(TmTerminalRespVo vo, String... positionCodes) {
        terminals.put(vo.getTerminalCode(), vo);
        for (String positionCode : positionCodes) {
            TmRTermCustPosBGVo relation = new TmRTermCustPosBGVo();
            relation.setTerminalCode(vo.getTerminalCode());
            relation.setRelPositionCode(positionCode);
            terminalPositions.add(relation);
        }
    }

    public void putDictData(DictDataVo vo) {
        dicts.add(vo);
    }

    public void putOrg(OrgBasicInformationVo vo) {
        orgs.put(vo.getOrgCode(), vo);
    }

    /** 用户的岗位, 岗位属于组织 position.orgCode */
    public void putUserPosition(String userName, PositionVo position) {
        userPositions.put(userName, position);
    }

    public PositionVo getPositionByUserName(String userName) {
        return userName == null ? null : userPositions.get(userName);
    }

    /** 岗位所在组织及其上级中该层级的组织 */
    public OrgBasicInformationVo getOrgOfPosition(String positionCode, OrgType orgType) {
        String orgCode = null;
        for (PositionVo position : userPositions.values()) {
            if (position.getPositionCode() != null && position.getPositionCode().equals(positionCode)) {
                orgCode = position.getOrgCode();
            }
        }
        for (int depth = 0; orgCode != null && depth < 10; depth++) {
            OrgBasicInformationVo org = orgs.get(orgCode);
            if (org == null) {
                return null;
            }
            if (orgType.name().equals(org.getOrgType())) {
                return org;
            }
            orgCode = org.getParentCode();
        }
        return null;
    }

    @Override
    public Page<ProductSaleVo> findProductSaleVoPage(Pageable pageable) {
        Map<String, Object> condition = pageable.getQueryCondition();
        List<ProductSaleVo> matched = new ArrayList<ProductSaleVo>();
        for (ProductSaleVo vo : productSales.values()) {
            if (condition != null && condition.get("productSaleCode") != null
                    && !condition.get("productSaleCode").equals(vo.getProductSaleCode())) {
                continue;
            }
            if (condition != null && condition.get("updateDate") != null
                    && vo.getUpdateDate().getTime() < ((Number) condition.get("updateDate")).longValue()) {
                continue;
            }
            matched.add(vo);
        }
        return page(matched, pageable);
    }

    @Override
    public List<ProductSaleConvertVo> findProductSaleConvertByCode(String productSaleCode) {
        List<ProductSaleConvertVo> result = new ArrayList<ProductSaleConvertVo>();
        for (ProductSaleConvertVo vo : converts) {
            if (vo.getProductSaleCode() != null && vo.getProductSaleCode().equals(productSaleCode)) {
                result.add(vo);
            }
        }
        return result;
    }

    @Override
    public FranchiserPositonVo findFranchisePositionRelations(String franchiserCode, String positionCode) {
        List<String> codes = positionCode == null ? null : positionFranchisers.get(positionCode);
        if (codes == null) {
            return null;
        }
        FranchiserPositonVo vo = new FranchiserPositonVo();
        vo.setPositionCode(positionCode);
        List<FranchiserVo> list = new ArrayList<FranchiserVo>();
        for (FranchiserVo franchiser : franchisers) {
            if (codes.contains(franchiser.getFranchiserCode())
                    && (franchiserCode == null || franchiserCode.equals(franchiser.getFranchiserCode()))) {
                list.add(franchiser);
            }
        }
        vo.setFranchiserList(list);
        return vo;
    }

    @Override
    public Page<FranchiserVo> findFranchiserDetailsPageFromOrg(Pageable pageable) {
        Map<String, Object> condition = pageable.getQueryCondition() == null ? new HashMap<String, Object>() : pageable.getQueryCondition();
        Object orgCode = condition.get("ordCode");
        Object code = condition.get("franchiserCode");
        Object codeOrName = condition.get("franchiserCodeOrName");
        List<FranchiserVo> matched = new ArrayList<FranchiserVo>();
        for (FranchiserVo vo : franchisers) {
            if ((orgCode == null || orgCode.equals(vo.getOrgCode())) && (code == null || code.equals(vo.getFranchiserCode()))
                    && (codeOrName == null || String.valueOf(vo.getFranchiserCode()).contains(codeOrName.toString())
                            || String.valueOf(vo.getFranchiserName()).contains(codeOrName.toString()))) {
                matched.add(vo);
            }
        }
        return page(matched, pageable);
    }

    @Override
    public List<TmTerminalRespVo> findByTerminalCodes(String[] terminalCodes) {
        List<TmTerminalRespVo> result = new ArrayList<TmTerminalRespVo>();
        for (String code : terminalCodes) {
            if (code != null && terminals.containsKey(code)) {
                result.add(terminals.get(code));
            }
        }
        return result;
    }

    @Override
    public List<TmRTermCustPosBGVo> getTmRTermCustPosBGs(int type, String terminalCode, String status) {
        List<TmRTermCustPosBGVo> result = new ArrayList<TmRTermCustPosBGVo>();
        for (TmRTermCustPosBGVo vo : terminalPositions) {
            if (vo.getTerminalCode().equals(terminalCode)) {
                result.add(vo);
            }
        }
        return result;
    }

    @Override
    public Page<TmTerminalRespVo> getTmTerminals(Pageable pageable) {
        Object terminalCode = pageable.getQueryCondition() == null ? null : pageable.getQueryCondition().get("terminalCode");
        List<TmTerminalRespVo> matched = terminalCode == null ? new ArrayList<TmTerminalRespVo>(terminals.values())
                : findByTerminalCodes(new String[] {String.valueOf(terminalCode)});
        return page(matched, pageable);
    }

    @Override
    public List<DictDataVo> getDictDataByTypeCode(String dictTypeCode, String parentCode) {
        List<DictDataVo> result = new ArrayList<DictDataVo>();
        for (DictDataVo vo : dicts) {
            if (vo.getDictTypeCode() != null && vo.getDictTypeCode().equals(dictTypeCode)) {
                result.add(vo);
            }
        }
        return result;
    }

    @Override
    public List<OrgBasicInformationVo> findOrgInfosByHierarchy(OrgType orgType, String parentCode, String orgCode) {
        List<OrgBasicInformationVo> result = new ArrayList<OrgBasicInformationVo>();
        for (OrgBasicInformationVo vo : orgs.values()) {
            if ((orgType == null || orgType.name().equals(vo.getOrgType()))
                    && (parentCode == null || parentCode.equals(vo.getParentCode()))
                    && (orgCode == null || orgCode.equals(vo.getOrgCode()))) {
                result.add(vo);
            }
        }
        return result;
    }

    @Override
    public Page<OrgBasicInformationVo> findOrgPage(Pageable pageable) {
        Object orgType = pageable.getQueryCondition() == null ? null : pageable.getQueryCondition().get("orgType");
        List<OrgBasicInformationVo> matched = new ArrayList<OrgBasicInformationVo>();
        for (OrgBasicInformationVo vo : orgs.values()) {
            if (orgType == null || orgType.equals(vo.getOrgType())) {
                matched.add(vo);
            }
        }
        return page(matched, pageable);
    }

    /** page从1起; rows不大于0时为全部 */
    private static <T> Page<T> page(List<T> all, Pageable pageable) {
        Page<T> page = new Page<T>();
        int rows = pageable.getRows() > 0 ? pageable.getRows() : Math.max(all.size(), 1);
        int from = Math.max(pageable.getPage() - 1, 0) * rows;
        page.setPage(pageable.getPage());
        page.setPageSize(rows);
        page.setTotal(all.size());
        page.setRows(from >= all.size() ? new ArrayList<T>() : new ArrayList<T>(all.subList(from, Math.min(from + rows, all.size()))));
        return page;
    }
}
