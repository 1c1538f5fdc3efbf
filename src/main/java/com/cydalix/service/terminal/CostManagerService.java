/*
 * Manages terminal cost records through paged querying with a page total, batch saving, and
 * row-by-row spreadsheet import. Reference data comes from remote services: areas from the org
 * service, budget types from the budget service, and terminals and dealers from master-data RPCs,
 * while cost types are a fixed list built in place. Import builds code-to-name lookup maps once,
 * then checks each row field by field, calling the terminal and dealer services per row, and saves
 * each valid row on its own. Both save paths stamp creator and updater from the current user, and
 * a separate method publishes a product price update event.
 */
package com.cydalix.service.terminal;

import cn.com.bizunited.cp.common.pagination.Page;
import cn.com.bizunited.cp.common.pagination.Pageable;
import cn.com.bizunited.cp.common.utils.ModelMapperUtils;

import com.biz.eisp.vo.UserInfoVo;
import com.chinayanghe.msp.budget.rpc.BudgetRpcService;
import com.chinayanghe.msp.budget.vo.budgettype.out.BudgetTypeOutVo;
import com.chinayanghe.msp.budget.vo.costtype.out.CostTypeOutVo;
import com.chinayanghe.msp.budget.vo.out.BizResponseJson;
import com.chinayanghe.msp.mdm.rpc.FranchiserRpcService;
import com.chinayanghe.msp.mdm.rpc.org.OrgMessageService;
import com.chinayanghe.msp.mdm.rpc.terminal.TerminalRpcService;
import com.chinayanghe.msp.mdm.vo.franchiser.FranchiserVo;
import com.chinayanghe.msp.mdm.vo.org.OrgBasicInformationVo;
import com.chinayanghe.msp.mdm.vo.terminal.resp.TmTerminalRespVo;
import com.cydalix.bean.PageControl;
import com.cydalix.common.SpringContextUtil;
import com.cydalix.common.handler.ExcelDataImportMapHandler;
import com.cydalix.common.handler.ExcelDataImportResut;
import com.cydalix.common.model.IStatus;
import com.cydalix.common.page.DataTablesGrid;
import com.cydalix.common.po.terminal.CostManagerPo;
import com.cydalix.common.product.ProductCategory;
import com.cydalix.common.ro.product.DealerProductPriceTranformRo;
import com.cydalix.common.spring.CydalixTransactionManager;
import com.cydalix.common.vo.terminal.CostManagerVo;
import com.cydalix.dao.mysql.terminal.CostManagerRepository;
import com.cydalix.event.product.ProductPriceUpdateEvent;
import com.cydalix.manage.util.SmpUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Lock;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.servlet.http.HttpServletResponse;
import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name costManagerService. As an ExcelDataImportMapHandler it supplies
 * importDataValue, which takes rows as maps keyed by column name, with itemNo used only to label
 * messages.
 */
@Service("costManagerService")
public class CostManagerService extends ExcelDataImportMapHandler<CostManagerVo> {
    /**
     * Source of budget types, both for the budget-type list and for the import's budget-type map.
     */
    @Autowired
    private BudgetRpcService budgetService;
    /**
     * Used for the filtered page query, for batchSave in saveCostInfo and for the per-row save
     * during import.
     */
    @Autowired
    private CostManagerRepository costManagerRepository;
    /**
     * Queried by terminal code once per imported row through getTmTerminalList.
     */
    @Autowired
    private TerminalRpcService terminalRpcService;
    /**
     * Queried by dealer code once per imported row through getFranchiserDetailsFromOrg.
     */
    @Autowired
    private FranchiserRpcService franchiserRpcService;
    /**
     * Supplies the area list that the import uses to check orgCode.
     */
    @Autowired
    private OrgMessageService orgMessageService;

    /**
     * 查找大区列表
     * @return
     */
    public List<OrgBasicInformationVo> findAllBudgerArea(){
        // Requests only page 1 with up to 1000 rows, so any areas beyond the first 1000 are not
        // returned.
        Pageable pageable = new Pageable(1, 1000, null, null);
        Map<String, Object> map = Maps.newHashMap();
        // Limits the org query to budgetFlag 0, which is the filter the import's orgCode check
        // relies on.
        map.put("budgetFlag",0);
        pageable.setQueryCondition(map);
        List<OrgBasicInformationVo> list = null;
        Page<OrgBasicInformationVo> pageInfo = orgMessageService.findOrgPage(pageable);
        // A null page or null rows both end up as a new empty list, so callers can iterate without
        // a null check.
        if (pageInfo!=null){
           list =  pageInfo.getRows();
        }
        return list==null?Lists.newArrayList():list;
    }

    //预算类型
    public List<BudgetTypeOutVo> getBudgetType() {
        // Returns the response body unwrapped. The import turns it into a budgetTypeCode to
        // budgetTypeName map.
        BizResponseJson<List<BudgetTypeOutVo>> responseJson = budgetService.findBudgetType();
        return responseJson.getBody();
    }


    /**
     * 费用类型
     * @return
     */
    public List<CostTypeOutVo> getCanuseBillType() {
        // The three cost types are built locally rather than fetched. During import a cost type
        // code is accepted only if it matches one of these codes.
        List<CostTypeOutVo> list = Lists.newArrayList();
        CostTypeOutVo vo = new CostTypeOutVo();
        vo.setCostTypeCode("1037");
        vo.setCostTypeName("推广费用");
        list.add(vo);
        CostTypeOutVo vo1 = new CostTypeOutVo();
        vo1.setCostTypeCode("1051");
        vo1.setCostTypeName("领导人家宴");
        list.add(vo1);
        CostTypeOutVo vo2 = new CostTypeOutVo();
        vo2.setCostTypeCode("1052");
        vo2.setCostTypeName("普通家宴");
        list.add(vo2);
        return list;
    }

    /**
     * 分页查询
     * @param vo
     * @param pageInfo
     */
    public DataTablesGrid<CostManagerVo> findCostListPage(CostManagerVo vo, PageControl pageInfo){
        DataTablesGrid<CostManagerVo> dataTablesGrid = new DataTablesGrid<>();
        // Sorts by id descending, so the highest ids come first. The page size and number come
        // from pageInfo through the inherited pageControl2PageRequest.
        PageRequest pageable = pageControl2PageRequest(pageInfo, new Sort(Sort.Direction.DESC,"id"));

         // The anonymous Specification reads the filter values from vo. It is evaluated when the
         // repository runs the query.
         org.springframework.data.domain.Page<CostManagerPo> page = costManagerRepository.findAll(
                 new Specification<CostManagerPo>() {
                     @Override
                     public Predicate toPredicate(Root<CostManagerPo> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                         List<Predicate> predicates = new ArrayList<>();
                         // The terminal filter does a substring LIKE on either the code or the
                         // name. For example, "ABC" matches terminalCode "X-ABC-1" or any
                         // terminalName containing ABC.
                         if(StringUtils.isNotEmpty(vo.getTerminalName())){
                             predicates.add(cb.or(cb.like(root.get("terminalCode"),
                                     "%"+vo.getTerminalName()+"%"),cb.like(root.get("terminalName"),"%"+vo.getTerminalName()+"%")));
                         }
                         // The dealer filter also matches the text as a substring of either
                         // dealerName or dealerCode.
                         if(StringUtils.isNotEmpty(vo.getDealerName())){
                             predicates.add(cb.or(cb.like(root.get("dealerName"),
                                     "%"+vo.getDealerName()+"%"),cb.like(root.get("dealerCode"),"%"+vo.getDealerName()+"%")));
                         }
                         // Brand, org, budget type and cost type use exact equality, so a partial
                         // value matches nothing.
                         if(StringUtils.isNotEmpty(vo.getBrandName())){
                             predicates.add(cb.equal(root.get("brandName"),vo.getBrandName()));
                         }
                         if(StringUtils.isNotEmpty(vo.getOrgCode())){
                             predicates.add(cb.equal(root.get("orgCode"),vo.getOrgCode()));
                         }
                         if(StringUtils.isNotEmpty(vo.getBudgetTypeCode())){
                             predicates.add(cb.equal(root.get("budgetTypeCode"),vo.getBudgetTypeCode()));
                         }
                         if(StringUtils.isNotEmpty(vo.getCostTypeCode())){
                             predicates.add(cb.equal(root.get("costTypeCode"),vo.getCostTypeCode()));
                         }
                         // All active filters are ANDed together. Each one is itself an OR only
                         // for the terminal and dealer pairs.
                         if(predicates.size()>0){
                             return cb.and(predicates.toArray((new Predicate[predicates.size()])));
                         }
                         // When no filter is set, the method returns a null predicate, so the
                         // query has no restriction and returns every record in the requested
                         // page.
                         return null;
                     }
                 },pageable);

        // Only the rows of the current page are mapped and summed. The total below is a page
        // total, not a total over all matching records.
        List<CostManagerPo> poList = page.getContent();
        dataTablesGrid.setData(ModelMapperUtils.toParseList(poList,CostManagerVo.class));
        dataTablesGrid.setLimit(pageInfo.getPageSize());
        dataTablesGrid.setPage(pageInfo.getCurrentPage());
        // The long element count is narrowed to int for the grid.
        dataTablesGrid.setTotal((int) page.getTotalElements());
        //总费用
        AtomicLong atomicLong = new AtomicLong(0);
        // A costOptType of 1 adds the amount and any other value subtracts it. For example, rows
        // of +500 (type 1) and 200 (type 2) give 300.
        poList.forEach(o->{
            if(o.getCostOptType().intValue() == 1){//增加
                atomicLong.addAndGet(o.getAmount());
            }else{//减少
                // Math.subtractExact(0, amount) negates the amount and throws ArithmeticException
                // instead of wrapping on overflow.
                atomicLong.addAndGet(Math.subtractExact(0, o.getAmount()));
            }
        });
        // The signed page total, in the same units as amount (the import stores amounts in cents),
        // is returned through extObj next to the grid rows.
        dataTablesGrid.setExtObj(atomicLong.get());
        return  dataTablesGrid;

    }

    /**
     * 保存
     * @param costList
     */
    @Transactional
    public void saveCostInfo(List<CostManagerVo> costList){
        List<CostManagerPo> poList = Lists.newArrayList();
        // A null or empty list does nothing and never touches the current user or the repository.
        if(CollectionUtils.isNotEmpty(costList)){
            // The current user is read once and reused for every row's audit fields.
            UserInfoVo userInfo = SpringContextUtil.getCurrentUserInfoVo();
            for(final CostManagerVo areaVo : costList){
                // Each VO is copied field by field into a new PO. The audit fields and status set
                // afterwards override whatever the VO carried.
                CostManagerPo po = ModelMapperUtils.toParse(areaVo,CostManagerPo.class);
                po.setCreateBy(StringUtils.trimToEmpty(userInfo.getUserName()));
                po.setCreateByName(StringUtils.trimToEmpty(userInfo.getFullName()));
                po.setCreateDate(new Date());
                // Rows saved here get STATUS_NORMAL. The import path does not set status.
                po.setStatus(IStatus.STATUS_NORMAL);
                po.setUpdateBy(StringUtils.trimToEmpty(userInfo.getUserName()));
                po.setUpdateByName(StringUtils.trimToEmpty(userInfo.getFullName()));
                po.setUpdateDate(new Date());
                poList.add(po);
            }

            if(CollectionUtils.isNotEmpty(poList)){
                // All rows go in one batchSave call within the method's @Transactional boundary.
                costManagerRepository.batchSave(poList);
            }
        }
    }

    /**
     * 经销商信息
     * @param franchiserCode
     * @param franchiserName
     * @return
     */
    protected List<FranchiserVo> getFranchiserDetailsFromOrg(String franchiserCode,String franchiserName) {
        // Fetches at most 20 dealers from page 1. The import only uses the first result.
        Pageable pageable = new Pageable(1, 20, null, null);
        Map<String, Object> map = Maps.newHashMap();
        if(StringUtils.isNotEmpty(franchiserCode)){
            map.put("franchiserCode", franchiserCode);
        }
        if(StringUtils.isNotEmpty(franchiserName)){
            // A name is sent under the franchiserCodeOrName key, while a code goes under
            // franchiserCode. Either, both or neither may be set.
            map.put("franchiserCodeOrName", franchiserName);
        }
        pageable.setQueryCondition(map);
        Page<FranchiserVo> pageResut = this.franchiserRpcService.findFranchiserDetailsPageFromOrg(pageable);
        // The rows are returned as-is, so the result is whatever the RPC page holds, possibly null
        // or empty.
        return pageResut.getRows();
    }

    /**
     * 获取终端信息
     * @param code
     * @param name
     * @return
     */
    public DataTablesGrid<TmTerminalRespVo> getTmTerminalList(String code,String name){
        DataTablesGrid<TmTerminalRespVo> dataTablesGrid = new DataTablesGrid<>();
        // Uses a default Pageable, so the RPC's default paging decides how many terminals come
        // back.
        Pageable pageable = new Pageable();
        Map<String,Object> queryCondition =new HashMap<>();
        if(StringUtils.isNotEmpty(code)){
            queryCondition.put("terminalCode",code);
        }
        if(StringUtils.isNotEmpty(name)){
            queryCondition.put("terminalName",name);
        }
        pageable.setQueryCondition(queryCondition);
        Page<TmTerminalRespVo> tmTerminalVos = terminalRpcService.getTmTerminals(pageable);
        // Only data is filled in. Limit, page and total stay unset on this grid.
        dataTablesGrid.setData(tmTerminalVos.getRows());
        return dataTablesGrid;
    }

    /**
     * Each row is checked in a fixed order: terminal, brand, org, budget type, dealer, cost type,
     * then amount. The first failing field records an error, streams its message through
     * SmpUtils.writeImprotResut2Client and skips the rest of that row. A row that passes is saved
     * at once and reported with a null message. No transaction wraps the loop, so rows already
     * saved stay saved when a later row fails.
     */
    @Override
    public ExcelDataImportResut<CostManagerVo> importDataValue(List<Map<String, Object>> list, HttpServletResponse response, Lock lock) {
        ExcelDataImportResut<CostManagerVo> resut = new ExcelDataImportResut<CostManagerVo>();
        //错误的消息
        List<Map<String,Object>> errorList = Lists.newArrayList();
        // Holds one message per rejected row, in the same order as the rows in errorList.
        List<String> errorMsgList = Lists.newArrayList();
        int sucessNum = 0 ;
        // Any exception, including one from an RPC or save, ends the loop. The counts gathered up
        // to that point are still returned.
        try {

            // Maps each ProductCategory value to its description. Only the keys are used, to check
            // the brand code.
            Map<String,String> categoryMap = Maps.newHashMap();
            for(final ProductCategory category : ProductCategory.values()){
                categoryMap.put(category.getValue(),category.getDescription());
            }
            //大区
            List<OrgBasicInformationVo> areaList = findAllBudgerArea();
            // Maps area orgCode to orgName. An imported orgCode must appear here and have a
            // non-empty name.
            Map<String,String> areaMap = Maps.newHashMap();
            if(CollectionUtils.isNotEmpty(areaList)){
                areaList.forEach(o->{
                    areaMap.put(o.getOrgCode(), o.getOrgName());
                });
            }

            //预算类型
            Map<String,String> budgetTypeMap = Maps.newHashMap();
            // Budget types are fetched once per import, not once per row.
            List<BudgetTypeOutVo> budgetTypeList = getBudgetType();
            if(CollectionUtils.isNotEmpty(budgetTypeList)){
                budgetTypeList.forEach(o->{
                    budgetTypeMap.put(o.getBudgetTypeCode(), o.getBudgetTypeName());
                });
            }
            //费用类型
             Map<String,String> costTypeMap = Maps.newHashMap();
            // Cost type codes accepted on import are exactly the three built by getCanuseBillType.
            List<CostTypeOutVo> costTypeList = getCanuseBillType();
            if(CollectionUtils.isNotEmpty(budgetTypeList)){
                costTypeList.forEach(o->{
                    costTypeMap.put(o.getCostTypeCode(), o.getCostTypeName());
                });
            }

            // The user is read once and stamped as both creator and updater on every saved row.
            UserInfoVo userInfo = SpringContextUtil.getCurrentUserInfoVo();
            //遍历数据
            Object tempObj = null;
            // These holders are reused across rows. Only po is created fresh for each row.
            DataTablesGrid<TmTerminalRespVo> dataResult = null;
            TmTerminalRespVo tmTerminalRespVo=null;
            String[] tempArray =null;
            // Each map is one spreadsheet row. itemNo is echoed into messages so the client can
            // locate the row.
            for(final Map<String,Object> o : list){
                // A fresh PO per row ensures a rejected row's partial values never carry into the
                // next one.
                CostManagerPo po = new CostManagerPo();
               //终端编码
               tempObj = o.get("terminalCode");
               // A null cell and a blank cell give the same "empty" message. A value that cannot
               // be looked up gives the "incorrect" message instead.
               String name = null;
               if(tempObj != null){
                   name = StringUtils.trim(tempObj.toString());
                   if(StringUtils.isEmpty(name)){
                       StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">终端编码</span>为空！");
                       errorMsgList.add(msgBuffer.toString());
                       errorList.add(o);
                       SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                       continue;
                   }
                   // Looks the terminal up remotely by code, one RPC per row. An empty result
                   // rejects the row.
                   dataResult = this.getTmTerminalList(name,null);
                   if(dataResult == null || CollectionUtils.isEmpty(dataResult.getData())){
                       StringBuffer msgBuffer = new StringBuffer("第")
                               .append(o.get("itemNo"))
                               .append("行，<span style=\"color:red;\">终端编码</span>导入不正确！");
                       errorMsgList.add(msgBuffer.toString());
                       errorList.add(o);
                       SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                       continue;
                   }
                   // When several terminals match, the first one supplies the name.
                   tmTerminalRespVo = dataResult.getData().get(0);
                   // The code stored is the trimmed cell text, not the code returned by the
                   // lookup.
                   po.setTerminalCode(StringUtils.trim(tempObj.toString()));
                   po.setTerminalName(tmTerminalRespVo.getTerminalName());
               }else{
                   StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">终端编码</span>为空！");
                   errorMsgList.add(msgBuffer.toString());
                   errorList.add(o);
                   SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                   continue;
               }
               //品牌大类
                tempObj = o.get("brandCode");
                if(tempObj != null){
                    name = StringUtils.trim(tempObj.toString());
                    if(StringUtils.isEmpty(name)){
                        StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">品牌大类</span>为空！");
                        errorMsgList.add(msgBuffer.toString());
                        errorList.add(o);
                        SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                        continue;
                    }
                    // The brand cell must hold a code and a name separated by a space, and only
                    // the code is checked against the categories. For example, "X Y" stores
                    // brandCode X and brandName Y, with Y taken from the cell, not from the
                    // category description.
                    tempArray = name.split(" ");
                    // A single token such as "X" fails the length check and is rejected even when
                    // X is a known category.
                    if(tempArray.length > 1 && categoryMap.containsKey(StringUtils.trim(tempArray[0]))){
                        po.setBrandCode(StringUtils.trim(tempArray[0]));
                        po.setBrandName(StringUtils.trim(tempArray[1]));
                    }else{
                        StringBuffer msgBuffer = new StringBuffer("第")
                                .append(o.get("itemNo"))
                                .append("行，<span style=\"color:red;\">品牌大类</span>导入不正确！");
                        errorMsgList.add(msgBuffer.toString());
                        errorList.add(o);
                        SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                        continue;
                    }
                }else{
                    StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">品牌大类</span>为空！");
                    errorMsgList.add(msgBuffer.toString());
                    errorList.add(o);
                    SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                    continue;
                }
                //组织
                tempObj = o.get("orgCode");
                if(tempObj != null){
                    name = StringUtils.trim(tempObj.toString());
                    if(StringUtils.isEmpty(name)){
                        StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">组织</span>为空！");
                        errorMsgList.add(msgBuffer.toString());
                        errorList.add(o);
                        SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                        continue;
                    }
                    // The org name comes from the area map, not from the cell. A code absent from
                    // the map, or mapped to an empty name, is rejected.
                    String tempName = areaMap.get(name);
                    if(StringUtils.isNotEmpty(tempName)){
                        po.setOrgCode(name);
                        po.setOrgName(tempName);
                    }else{
                        StringBuffer msgBuffer = new StringBuffer("第")
                                .append(o.get("itemNo"))
                                .append("行，<span style=\"color:red;\">组织</span>导入不正确！");
                        errorMsgList.add(msgBuffer.toString());
                        errorList.add(o);
                        SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                        continue;
                    }
                }else{
                    StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">组织</span>为空！");
                    errorMsgList.add(msgBuffer.toString());
                    errorList.add(o);
                    SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                    continue;
                }
                //预算类型
                tempObj = o.get("budgetTypeCode");
                if(tempObj != null){
                    name =StringUtils.trim(tempObj.toString());
                    if(StringUtils.isEmpty(name)){
                        StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">预算类型</span>为空！");
                        errorMsgList.add(msgBuffer.toString());
                        errorList.add(o);
                        SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                        continue;
                    }

                   // Only the first space-separated token is used. Unlike brand and cost type, a
                   // bare code with no name is accepted.
                   tempArray = name.split(" ");
                    if(budgetTypeMap.containsKey(StringUtils.trim(tempArray[0]))){
                        po.setBudgetTypeCode(StringUtils.trim(tempArray[0]));
                        // The stored budget type name always comes from the budget service map,
                        // whatever text follows the code in the cell.
                        po.setBudgetTypeName(StringUtils.trim(budgetTypeMap.get(StringUtils.trim(tempArray[0]))));
                    }else{
                        StringBuffer msgBuffer = new StringBuffer("第")
                                .append(o.get("itemNo"))
                                .append("行，<span style=\"color:red;\">预算类型</span>导入不正确！");
                        errorMsgList.add(msgBuffer.toString());
                        errorList.add(o);
                        SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                        continue;
                    }

                }else{
                    StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">预算类型</span>为空！");
                    errorMsgList.add(msgBuffer.toString());
                    errorList.add(o);
                    SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                    continue;
                }
                //经销商编码
                tempObj = o.get("dealerCode");
                if(tempObj != null){
                    name = StringUtils.trim(tempObj.toString());
                    if(StringUtils.isEmpty(name)){
                        StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">经销商编码</span>为空！");
                        errorMsgList.add(msgBuffer.toString());
                        errorList.add(o);
                        SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                        continue;
                    }
                    // Looks the dealer up remotely by code, one RPC per row. The first result
                    // supplies the dealer name.
                    List<FranchiserVo> tempList = this.getFranchiserDetailsFromOrg(name,null);
                    if(CollectionUtils.isNotEmpty(tempList)){
                        FranchiserVo tempVo = tempList.get(0);
                        po.setDealerCode(name);
                        po.setDealerName(tempVo.getFranchiserName());
                    }else{
                        StringBuffer msgBuffer = new StringBuffer("第")
                                .append(o.get("itemNo"))
                                .append("行，<span style=\"color:red;\">经销商编码</span>导入不正确！");
                        errorMsgList.add(msgBuffer.toString());
                        errorList.add(o);
                        SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                        continue;
                    }

                }else{
                    StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">经销商编码</span>为空！");
                    errorMsgList.add(msgBuffer.toString());
                    errorList.add(o);
                    SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                    continue;
                }
                //费用类型
                tempObj = o.get("costTypeCode");
                if(tempObj != null){
                    name = StringUtils.trim(tempObj.toString());
                    if(StringUtils.isEmpty(name)){
                        StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">费用类型</span>为空！");
                        errorMsgList.add(msgBuffer.toString());
                        errorList.add(o);
                        SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                        continue;
                    }

                    // Like the brand, this needs "code name" with at least two tokens. Both values
                    // come from the cell, and only the code is checked against the fixed cost type
                    // list.
                    tempArray = name.split(" ");
                    // split(" ") splits on every single space, so two spaces in a row leave an
                    // empty second token. For example, "1051  A" gives an empty cost type name.
                    if(tempArray.length > 1 && costTypeMap.containsKey(StringUtils.trim(tempArray[0]))){
                        po.setCostTypeCode(StringUtils.trim(tempArray[0]));
                        po.setCostTypeName(StringUtils.trim(tempArray[1]));
                    }else{
                        StringBuffer msgBuffer = new StringBuffer("第")
                                .append(o.get("itemNo"))
                                .append("行，<span style=\"color:red;\">费用类型</span>导入不正确！");
                        errorMsgList.add(msgBuffer.toString());
                        errorList.add(o);
                        SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                        continue;

                    }
                }else{
                    StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">费用类型</span>为空！");
                    errorMsgList.add(msgBuffer.toString());
                    errorList.add(o);
                    SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                    continue;
                }
                //费用收支情况
                tempObj = o.get("amount") ;
                if(tempObj != null){
                    name =StringUtils.trim(tempObj.toString());
                    Double dbValue =null;
                    // Any parse failure leaves dbValue null, which is then reported as a wrong
                    // amount rather than thrown.
                    try{
                        dbValue =Double.valueOf(name);
                    }catch (Exception e){}
                    if(dbValue == null){
                        StringBuffer msgBuffer = new StringBuffer("第")
                                .append(o.get("itemNo"))
                                .append("行，<span style=\"color:red;\">费用收支情况</span>有误！");
                        errorMsgList.add(msgBuffer.toString());
                        errorList.add(o);
                        SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                        continue;
                    }
                    //转成分
                    dbValue =dbValue*100;
                    // The sign picks the direction and the stored amount is always the absolute
                    // value in cents. For example, 12.5 becomes 1250.0, stored as type 1 with
                    // amount 1250. A value of -3.25 becomes -325.0, stored as type 2 with amount
                    // 325.
                    if(dbValue>0){
                        po.setCostOptType(1);//增加
                        po.setAmount(Math.round(dbValue));
                    }else{
                        // Zero is not positive, so an amount of 0 is stored as type 2 with amount
                        // 0.
                        po.setCostOptType(2);//减少
                        po.setAmount(Math.abs(Math.round(dbValue)));
                    }
                }else{
                    StringBuffer msgBuffer = new StringBuffer("第").append(o.get("itemNo")).append("行，<span style=\"color:red;\">费用收支情况</span>为空！");
                    errorMsgList.add(msgBuffer.toString());
                    errorList.add(o);
                    SmpUtils.writeImprotResut2Client(response, 1,msgBuffer.toString(),lock);
                    continue;
                }

                // The remark is optional and is stored untrimmed.
                tempObj = o.get("optRemark");
                if(tempObj != null){
                    po.setOptRemark(tempObj.toString());
                }
                // Create and update fields get the same user, each with its own new Date().
                po.setCreateBy(StringUtils.trimToEmpty(userInfo.getUserName()));
                po.setCreateByName(StringUtils.trimToEmpty(userInfo.getFullName()));
                po.setCreateDate(new Date());
                po.setUpdateBy(StringUtils.trimToEmpty(userInfo.getUserName()));
                po.setUpdateByName(StringUtils.trimToEmpty(userInfo.getFullName()));
                po.setUpdateDate(new Date());
                // Each row is saved individually as soon as it passes, rather than in a batch at
                // the end.
                costManagerRepository.save(po);
                sucessNum ++;
                // A null message reports a successful row to the client under the same lock as the
                // error messages.
                SmpUtils.writeImprotResut2Client(response, 1,null,lock);
            }
            // totalNum is set only when the loop finishes. After an exception it keeps whatever
            // default the result object has.
            resut.setTotalNum(list.size());
        } catch (Exception e) {
            // The exception is only printed. The caller gets a normal result with the counts
            // reached so far.
            e.printStackTrace();
        }
        // Rows handled before a failure are reported as well.
        resut.setErrorNum(errorList.size());
        // The message list and the rejected raw row maps are returned so the client can show or
        // re-export failures.
        resut.setMsgList(errorMsgList);
        resut.setMapList(errorList);
        // sucessNum counts only rows whose save returned without throwing.
        resut.setSucessNum(sucessNum);
        return resut;
    }


    /**
     * Builds six transform objects, each carrying only a fixed product price id, and publishes
     * them as one ProductPriceUpdateEvent. No other field of the objects is set.
     */
    public void testPublishInfo(){
        List<DealerProductPriceTranformRo> products = Lists.newArrayList();

        DealerProductPriceTranformRo ro = new DealerProductPriceTranformRo();
        ro.setProductPriceId(407370519835459584L);
        products.add(ro);

        DealerProductPriceTranformRo ro1 = new DealerProductPriceTranformRo();
        ro1.setProductPriceId(407370519877402624L);
        products.add(ro1);


        DealerProductPriceTranformRo ro2 = new DealerProductPriceTranformRo();
        ro2.setProductPriceId(408145580561416192L);
        products.add(ro2);

        DealerProductPriceTranformRo ro3 = new DealerProductPriceTranformRo();
        ro3.setProductPriceId(408145580573999104L);
        products.add(ro3);

        DealerProductPriceTranformRo ro4 = new DealerProductPriceTranformRo();
        ro4.setProductPriceId(408148179297648640L);
        products.add(ro4);

        DealerProductPriceTranformRo ro5 = new DealerProductPriceTranformRo();
        ro5.setProductPriceId(408148179297648641L);
        products.add(ro5);

        // The service itself is passed as the event source.
        ProductPriceUpdateEvent event = new ProductPriceUpdateEvent(this,products);
        // The event is published through CydalixTransactionManager rather than directly through a
        // Spring publisher held by this class.
        CydalixTransactionManager.publishEvent(event);
    }

}
