/*
 * Describes one cover program for output: its layout type, its list of ProgramItemVO entries and a
 * switch interval. Jackson skips every null field when writing it, so an unset interval or item
 * list is left out of the JSON instead of written as null.
 */
package com.cydalix.vo.cover;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class CoverProgramVO {

	private ProgramTypeEnum type;

	private List<ProgramItemVO> items;

	private Integer interval;

	public CoverProgramVO() {
	}

	/**
	 * Stores the three values as given; the list is kept by reference, so later changes made to it
	 * by the caller show through this object.
	 */
	public CoverProgramVO(ProgramTypeEnum type, List<ProgramItemVO> items, Integer interval) {
		this.type = type;
		this.items = items;
		this.interval = interval;
	}

	public ProgramTypeEnum getType() {
		return type;
	}

	public void setType(ProgramTypeEnum type) {
		this.type = type;
	}

	public List<ProgramItemVO> getItems() {
		return items;
	}

	public void setItems(List<ProgramItemVO> items) {
		this.items = items;
	}

	public Integer getInterval() {
		return interval;
	}

	public void setInterval(Integer interval) {
		this.interval = interval;
	}
}
