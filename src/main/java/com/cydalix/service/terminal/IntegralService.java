/*
 * Manages integral (points) records: a filtered, paged list that also carries the net points of
 * the page, a batch save of submitted records, and a row-by-row Excel import. Each import row
 * passes through a fixed chain of checks: object type, object code, a lookup of that code through
 * CostManagerService, then the points value. A row that fails any check gets a message, is added
 * to the error rows and is reported to the client through SmpUtils under the supplied lock. Valid
 * rows are saved one at a time. The save and import paths both stamp creator and updater from the
 * current user.
 */
package com.cydalix.service.terminal;

import cn.com.bizunited.cp.common.utils.ModelMapperUtils;

import com.biz.eisp.vo.UserInfoVo;
import com.chinayanghe.msp.mdm.vo.franchiser.FranchiserVo;
import com.chinayanghe.msp.mdm.vo.terminal.resp.TmTerminalRespVo;
import com.cydalix.bean.PageControl;
import com.cydalix.common.SpringContextUtil;
import com.cydalix.common.handler.ExcelDataImportMapHandler;
import com.cydalix.common.handler.ExcelDataImportResut;
import com.cydalix.common.model.IStatus;
import com.cydalix.common.page.DataTablesGrid;
import com.cydalix.common.po.terminal.IntegralPo;
import com.cydalix.common.vo.terminal.IntegralVo;
import com.cydalix.dao.mysql.terminal.IntegralRepository;
import com.cydalix.manage.util.SmpUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Date;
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
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

/**
 * <p>
 * <b>积分管理</b>
 * </p>
 *
 */
@Service("integralService")
public class IntegralService extends ExcelDataImportMapHandler<IntegralVo>{

    @Autowired
    private IntegralRepository integralRepository;
    @Autowired
    private CostManagerService costManagerService;


    /**
     * <p>列表查询</p>
     *
     * @param vo
     * @param pageInfo
     * @return
     */
    public DataTablesGrid<IntegralVo> findIntegralListPage(IntegralVo vo, PageControl pageInfo) {

        DataTablesGrid<IntegralVo> dataTablesGrid = new DataTablesGrid<>();
        // Results are ordered by id descending, so the newest records come first.
        PageRequest pageable = pageControl2PageRequest(pageInfo, new Sort(Sort.Direction.DESC, "id"));

        Page<IntegralPo> page = integralRepository.findAll(new Specification<IntegralPo>() {
            @Override
            public Predicate toPredicate(Root<IntegralPo> root, CriteriaQuery<?> query,
                                         CriteriaBuilder cb) {
                List<Predicate> predicates = new ArrayList<>();
                // One keyword matches a substring of either the name or the code, e.g. "A1"
                // matches a record whose benefitCode is "XA10".
                if(StringUtils.isNotEmpty(vo.getBenefitName())){//部分编码 名称
                    predicates.add(cb.or(
                            cb.like(root.get("benefitName"), "%"+vo.getBenefitName()+"%"),
                            cb.like(root.get("benefitCode"), "%"+vo.getBenefitName()+"%")));
                }
                // A null or non-positive type means no type filter.
                if(vo.getBenefitObjectType() != null && vo.getBenefitObjectType().intValue() > 0){//商家类型
                    predicates.add(cb.equal(root.get("benefitObjectType"), vo.getBenefitObjectType()));
                }
                if (predicates.size() > 0) {
                    return cb.and(predicates.toArray(new Predicate[predicates.size()]));
                }
                // With no filter given, a null predicate leaves the query unrestricted, so every
                // record is paged.
                return null;
            }
        }, pageable);
        List<IntegralPo> poList = page.getContent();
        dataTablesGrid.setData(ModelMapperUtils.toParseList(poList, IntegralVo.class));

        dataTablesGrid.setLimit(pageInfo.getPageSize());
        dataTablesGrid.setPage(pageInfo.getCurrentPage());
        // The total counts matches across all pages and is narrowed to int for the grid.
        dataTablesGrid.setTotal((int) page.getTotalElements());

        // The net sum covers only the rows on the current page. Type 1 adds its sum and any other
        // type subtracts it, e.g. +50 (type 1) and 30 (type 2) give 20. AtomicLong is used because
        // the lambda cannot reassign a local variable.
        AtomicLong atomicLong = new AtomicLong(0L);
        poList.forEach(integralPo -> {
            if(integralPo.getIntegralOptType() == 1){//积分操作类型 1增加积分
                atomicLong.addAndGet(integralPo.getIntegralSum());
            }else{
                // subtractExact(0, x) negates x and throws ArithmeticException only when x is
                // Long.MIN_VALUE.
                atomicLong.addAndGet(Math.subtractExact(0L, integralPo.getIntegralSum().longValue()));
            }
        });
        // The net page sum travels to the caller in extObj next to the page data.
        dataTablesGrid.setExtObj(atomicLong.get());
        return dataTablesGrid;
    }

    /**
     * <p>保存</p>
     *
     * @param list
     */
    @Transactional
    public void saveIntegralInfo(List<IntegralVo> list) {

        List<IntegralPo> poList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(list)) {
            // The user is read once per call, so every record in the batch carries the same
            // creator and updater, and the status is set to normal.
            UserInfoVo userInfo = SpringContextUtil.getCurrentUserInfoVo();
            for(IntegralVo areaVo : list){
                IntegralPo po = ModelMapperUtils.toParse(areaVo, IntegralPo.class);
                po.setCreateBy(StringUtils.trimToEmpty(userInfo.getUserName()));
                po.setCreateByName(StringUtils.trimToEmpty(userInfo.getFullName()));
                po.setCreateDate(new Date());
                po.setStatus(IStatus.STATUS_NORMAL);
                po.setUpdateBy(StringUtils.trimToEmpty(userInfo.getUserName()));
                po.setUpdateByName(StringUtils.trimToEmpty(userInfo.getFullName()));
                po.setUpdateDate(new Date());
                poList.add(po);
            }
            if (CollectionUtils.isNotEmpty(poList)) {
                // All converted records are written in one batchSave call; an empty or null input
                // list writes nothing.
                integralRepository.batchSave(poList);
            }
        }

    }


    /**
     * Rows are checked in order: object type, object code, code lookup, points value. The first
     * failed check writes a message that cites the row's itemNo, records the row as an error and
     * continues with the next row. A valid row is saved immediately, so rows saved before a later
     * failure stay saved by this method.
     */
    @Override
    public ExcelDataImportResut<IntegralVo> importDataValue(List<Map<String, Object>> list, HttpServletResponse response, Lock lock) {
        ExcelDataImportResut<IntegralVo> resut = new ExcelDataImportResut<>();
        List<Map<String, Object>> errorList = Lists.newArrayList();
        List<String> errorMsgList = Lists.newArrayList();
        int sucessNum = 0;
        try {
            // Maps the two accepted type names in the sheet to the stored object type codes: 1 for
            // a franchiser, 2 for a terminal.
            Map<String, Integer> terminalTypeMap = Maps.newHashMap();
            terminalTypeMap.put("经销商",1);
            terminalTypeMap.put("终端",2);
            Long id = null;
            UserInfoVo userInfo = SpringContextUtil.getCurrentUserInfoVo();
            Object tempObj = null;
            String[] tempArray = null;
            for (Map<String, Object> rowMap : list) {
                IntegralPo po = new IntegralPo();
                // The column key is read exactly as spelled here; a missing key gives null and
                // falls through to the "type is empty" branch.
                tempObj = rowMap.get("benefiteObjectTypeName");
                String name = null;
                if (tempObj != null) {
                    name = StringUtils.trim(tempObj.toString());
                    if (StringUtils.isEmpty(name)) {
                        // The message embeds an HTML span so the field name shows in red on the
                        // client; status code 1 is sent for every row, whether it passed or
                        // failed.
                        StringBuffer msgBuffer = new StringBuffer("第").append(rowMap.get("itemNo")).append("行，<span style=\"color:red;\">受益对象类型</span>为空！");
                        errorMsgList.add(msgBuffer.toString());
                        errorList.add(rowMap);
                        SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
                        continue;
                    }
                    // Any trimmed name outside the map is rejected as an incorrect type.
                    if (terminalTypeMap.containsKey(name)) {
                        po.setBenefitObjectType(terminalTypeMap.get(name));
                        tempObj = rowMap.get("benefitCode");
                        if (tempObj != null) {
                            name = StringUtils.trim(tempObj.toString());
                            if (StringUtils.isEmpty(name)) {
                                StringBuffer msgBuffer = new StringBuffer("第").append(rowMap.get("itemNo")).append("行，<span style=\"color:red;\">受益对象编码</span>为空！");
                                errorMsgList.add(msgBuffer.toString());
                                errorList.add(rowMap);
                                SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
                                continue;
                            }
                            boolean isPass = false;
                            // Type 1 codes are looked up as franchisers and every other accepted
                            // type as terminals; only the first match is used, and its name
                            // becomes the stored benefitName.
                            if(po.getBenefitObjectType() == 1){
                                List<FranchiserVo> tempList = costManagerService.getFranchiserDetailsFromOrg(name,null);
                                if(CollectionUtils.isNotEmpty(tempList)){
                                    isPass = true;
                                    FranchiserVo tempVo = tempList.get(0);
                                    po.setBenefitCode(name);
                                    po.setBenefitName(tempVo.getFranchiserName());
                                }
                            }else{
                                DataTablesGrid<TmTerminalRespVo> dataTables = costManagerService.getTmTerminalList(name, null);
                                if(dataTables != null && CollectionUtils.isNotEmpty(dataTables.getData())){
                                    TmTerminalRespVo tempVo = dataTables.getData().get(0);
                                    isPass = true;
                                    po.setBenefitCode(name);
                                    po.setBenefitName(tempVo.getTerminalName());
                                }
                            }
                            // Reached when the lookup returned nothing (or a null grid for
                            // terminals), so the code is reported as not imported correctly.
                            if(!isPass){
                                StringBuffer msgBuffer = new StringBuffer("第").append(rowMap.get("itemNo")).append("行，<span style=\"color:red;\">受益对象编码码</span>导入不正确！");
                                errorMsgList.add(msgBuffer.toString());
                                errorList.add(rowMap);
                                SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
                                continue;
                            }

                            tempObj = rowMap.get("integralSum");
                            if (tempObj != null) {
                                name = StringUtils.trim(tempObj.toString());
                                // A value Double.valueOf cannot parse leaves dbValue null, e.g.
                                // "abc" is rejected while "12.7" is accepted.
                                Double dbValue = null;
                                try {
                                    dbValue = Double.valueOf(name);
                                } catch (Exception e) {}
                                if (dbValue == null) {
                                    StringBuffer msgBuffer = new StringBuffer("第").append(rowMap.get("itemNo")).append("行，<span style=\"color:red;\">积分收支情况</span>有误！");
                                    errorMsgList.add(msgBuffer.toString());
                                    errorList.add(rowMap);
                                    SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
                                    continue;
                                }
                                // Positive values become type 1. Zero and negative values become
                                // type 2 with the absolute value. longValue truncates toward zero,
                                // e.g. "12.7" gives type 1 with sum 12, "-12.7" gives type 2 with
                                // sum 12, and "0" gives type 2 with sum 0.
                                if(dbValue > 0){
                                    po.setIntegralOptType(1); //积分操作类型 1增加积分
                                    po.setIntegralSum(dbValue.longValue());
                                }else{  //2减少积分
                                    po.setIntegralOptType(2);
                                    po.setIntegralSum(Math.abs(dbValue.longValue()));
                                }
                                // The remark is optional and is stored as given, without trimming.
                                tempObj = rowMap.get("optRemark");
                                if(tempObj != null){
                                    po.setOptRemark(tempObj.toString());
                                }

                                po.setCreateBy(StringUtils.trimToEmpty(userInfo.getUserName()));
                                po.setCreateByName(StringUtils.trimToEmpty(userInfo.getFullName()));
                                po.setCreateDate(new Date());
                                po.setUpdateBy(StringUtils.trimToEmpty(userInfo.getUserName()));
                                po.setUpdateByName(StringUtils.trimToEmpty(userInfo.getFullName()));
                                po.setUpdateDate(new Date());
                                // Each valid row is saved with its own repository call rather than
                                // collected into a batch.
                                integralRepository.save(po);
                                sucessNum++;
                                // A null message tells the client that this row succeeded.
                                SmpUtils.writeImprotResut2Client(response, 1, null, lock);
                                continue;
                            }else {
                                StringBuffer msgBuffer = new StringBuffer("第").append(rowMap.get("itemNo")).append("行，<span style=\"color:red;\">积分收支情况</span>为空！");
                                errorMsgList.add(msgBuffer.toString());
                                errorList.add(rowMap);
                                SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
                                continue;
                            }
                        } else {
                            StringBuffer msgBuffer = new StringBuffer("第").append(rowMap.get("itemNo")).append("行，<span style=\"color:red;\">受益对象编码</span>为空！");
                            errorMsgList.add(msgBuffer.toString());
                            errorList.add(rowMap);
                            SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
                            continue;
                        }
                    } else {
                        StringBuffer msgBuffer = new StringBuffer("第").append(rowMap.get("itemNo")).append("行，<span style=\"color:red;\">受益对象类型</span>导入不正确！");
                        errorMsgList.add(msgBuffer.toString());
                        errorList.add(rowMap);
                        SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
                        continue;
                    }
                } else {
                    StringBuffer msgBuffer = new StringBuffer("第").append(rowMap.get("itemNo")).append("行，<span style=\"color:red;\">受益对象类型</span>为空！");
                    errorMsgList.add(msgBuffer.toString());
                    errorList.add(rowMap);
                    SmpUtils.writeImprotResut2Client(response, 1, msgBuffer.toString(), lock);
                    continue;
                }
            }
            // The total is set only when the loop completes; if an exception escapes the loop, the
            // total stays unset while the error and success counts still reflect the rows handled.
            resut.setTotalNum(list.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rows handled before a failure are reported as well.
        resut.setErrorNum(errorList.size());
        resut.setMsgList(errorMsgList);
        resut.setMapList(errorList);
        resut.setSucessNum(sucessNum);
        return resut;
    }
}
