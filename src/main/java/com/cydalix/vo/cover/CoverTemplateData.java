/*
 * Holds the template data behind one cover program: layout type, items, switch interval, and how
 * its elements are loaded. Jackson maps the type and items fields to the JSON keys type and items,
 * and keeps getElements and its cache out of JSON. getElements returns the stored items in STATIC
 * mode; in DYNAMIC mode it builds a MethodExecutor from the stored name and parameter, runs it
 * once, and caches the items of the CoverTemplateData it returns on this instance.
 */
package com.cydalix.vo.cover;

import com.cydalix.service.modulingcover.helper.MethodExecutor;
import com.cydalix.service.modulingcover.helper.MethodExecutorMethodParam;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 封面模版数据
 */
public class CoverTemplateData {

	/**
	 * Read and written under the JSON key type, the same name YhCoverTemplateData and
	 * CoverProgramVO use.
	 */
	@JsonProperty("type")
	private ProgramTypeEnum programType;//program类型

	@JsonProperty("items")
	private List<ProgramItem> programItems;//轮播图 用于展示页面之间的跳转


	/**
	 * Parameter handed to the MethodExecutor; only read when elementsLoadType is DYNAMIC.
	 */
	private MethodExecutorMethodParam methodExecutorMethodParam;

	/**
	 * Name handed to the MethodExecutor constructor with the parameter above; only used in DYNAMIC
	 * mode.
	 */
	private String methodExecutor;

	/**
	 * Defaults to STATIC, so JSON without this key makes getElements return the stored items.
	 */
	private ElementsLoadType elementsLoadType = ElementsLoadType.STATIC;

	/**
	 * Kept out of JSON and marked transient, so a copy read from JSON starts with an empty cache
	 * and loads again on its first getElements call.
	 */
	@JsonIgnore
	private transient List<ProgramItem> dynamicElements;

	/**
	 * 获得元素：动态加载时通过 MethodExecutor 获取并缓存，否则返回静态元素
	 */
	@JsonIgnore
	public List<ProgramItem> getElements() {
		if (elementsLoadType == ElementsLoadType.DYNAMIC) {
			// The cache is filled at most once per instance, guarded only by this null check; if
			// the executor's result has null items the cache stays null and the next call runs the
			// executor again.
			if (dynamicElements == null) {
				MethodExecutor methodExecutor = new MethodExecutor(this.methodExecutor, methodExecutorMethodParam);
				CoverTemplateData executorResult = methodExecutor.execute();
				// A null executor result becomes an empty list, which is then cached; from a
				// non-null result only its items are kept, and its type and interval are dropped.
				dynamicElements = executorResult == null ? Lists.newArrayList() : executorResult.getProgramItems();
			}
			return dynamicElements;
		}else {
			// Reached in STATIC mode and also when elementsLoadType is null, returning the stored
			// items as they are, which may be null.
			return programItems;
		}
	}

	/**
	 * Defaults to 5 when the input omits it, the same default as YhCoverTemplateData.
	 */
	private Integer interval = 5;//切换时间


	public ProgramTypeEnum getProgramType() {
		return programType;
	}

	public void setProgramType(ProgramTypeEnum programType) {
		this.programType = programType;
	}

	public List<ProgramItem> getProgramItems() {
		return programItems;
	}

	public void setProgramItems(List<ProgramItem> programItems) {
		this.programItems = programItems;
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
