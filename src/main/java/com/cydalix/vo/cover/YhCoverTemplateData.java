/*
 * Holds the same template settings as CoverTemplateData (type, items, interval, executor name and
 * parameter, and load mode) as a plain bean, with no cache and no getElements. Its properties are
 * named type and items directly, so Jackson uses those JSON keys without annotations. Nothing here
 * runs the executor; the load mode and executor settings are only stored for other code to act on.
 */
package com.cydalix.vo.cover;

import com.cydalix.service.modulingcover.helper.MethodExecutorMethodParam;

import java.util.List;

/**
 * 封面模版数据
 */
public class YhCoverTemplateData {

    private ProgramTypeEnum type;//program类型

    private List<ProgramItem> items;//轮播图 用于展示页面之间的跳转


    private MethodExecutorMethodParam methodExecutorMethodParam;

    private String methodExecutor;

    /**
     * Defaults to STATIC, matching CoverTemplateData.
     */
    private ElementsLoadType elementsLoadType = ElementsLoadType.STATIC;

    /**
     * Defaults to 5 when the input omits it, as in CoverTemplateData.
     */
    private Integer interval = 5;//切换时间


    public ProgramTypeEnum getType() {
        return type;
    }

    public void setType(ProgramTypeEnum type) {
        this.type = type;
    }

    public List<ProgramItem> getItems() {
        return items;
    }

    public void setItems(List<ProgramItem> items) {
        this.items = items;
    }

    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

    public MethodExecutorMethodParam getMethodExecutorMethodParam() {
        return methodExecutorMethodParam;
    }

    public void setMethodExecutorMethodParam(MethodExecutorMethodParam methodExecutorMethodParam) {
        this.methodExecutorMethodParam = methodExecutorMethodParam;
    }

    public String getMethodExecutor() {
        return methodExecutor;
    }

    public void setMethodExecutor(String methodExecutor) {
        this.methodExecutor = methodExecutor;
    }

    public ElementsLoadType getElementsLoadType() {
        return elementsLoadType;
    }

    public void setElementsLoadType(ElementsLoadType elementsLoadType) {
        this.elementsLoadType = elementsLoadType;
    }
}
