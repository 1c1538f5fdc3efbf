/*
 * Carries the outcome of a spreadsheet data import: counts of total, succeeded and failed rows,
 * messages, column titles and fields, and the parsed rows as typed objects or as maps. The count
 * getters and the message and object list getters never return null, falling back to 0 or a new
 * empty list. The title, field and map list getters return whatever was set, which may be null.
 */
package com.cydalix.common.handler;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

/**
 * 数据导入结果
 */
public class ExcelDataImportResut<T> {
    /**
     * 数据总条数
     */
    private Integer totalNum;

    /**
     * 成功条数
     */
    private Integer sucessNum;

    /**
     * 失败条数
     */
    private Integer errorNum;

    /**
     * 返回信息
     */
    private List<String> msgList;

    private List<String> titleList;

    private List<String> filedList;

    private List<T> objList;

    private List<Map<String, Object>> mapList;

    /**
     * A null count means it was never set and reads as 0, so callers can add counts without null
     * checks.
     */
    public Integer getTotalNum() {
        return totalNum == null ? 0 : totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public Integer getSucessNum() {
        return sucessNum == null ? 0 : sucessNum;
    }

    public void setSucessNum(Integer sucessNum) {
        this.sucessNum = sucessNum;
    }

    public Integer getErrorNum() {
        return errorNum == null ? 0 : errorNum;
    }

    public void setErrorNum(Integer errorNum) {
        this.errorNum = errorNum;
    }

    /**
     * While the field is null a fresh list is returned on every call, so entries added to it are
     * lost; call setMsgList first to keep them.
     */
    public List<String> getMsgList() {
        return msgList == null ? Lists.<String>newArrayList() : msgList;
    }

    public void setMsgList(List<String> msgList) {
        this.msgList = msgList;
    }

    /**
     * Same fallback as getMsgList: while objList is unset, items added to the returned list are
     * not stored.
     */
    public List<T> getObjList() {
        return objList == null ? Lists.<T>newArrayList() : objList;
    }

    public void setObjList(List<T> objList) {
        this.objList = objList;
    }

    public List<String> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }

    public List<String> getFiledList() {
        return filedList;
    }

    public void setFiledList(List<String> filedList) {
        this.filedList = filedList;
    }

    public List<Map<String, Object>> getMapList() {
        return mapList;
    }

    public void setMapList(List<Map<String, Object>> mapList) {
        this.mapList = mapList;
    }
}
