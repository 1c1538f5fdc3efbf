/*
 * Wraps a program record and, when built from one, parses the record's data JSON into a
 * CoverTemplateData, so callers get both the record and its typed template from one object.
 */
package com.cydalix.vo.cover;

import com.cydalix.common.ro.modulingcover.ModulingProgramRO;
import com.cydalix.common.util.JsonUtil;

public class ProgramDetailRespVO {

	private ModulingProgramRO program;

	/**
	 * Marked transient, so Java serialisation of this object drops the parsed template and keeps
	 * only the record.
	 */
	private transient CoverTemplateData coverTemplateData;

	public ProgramDetailRespVO() {
	}

	public ProgramDetailRespVO(ModulingProgramRO programRo) {
		this.program = programRo;
		// A null record leaves the template data null instead of attempting a parse.
		if (programRo != null) {
			coverTemplateData = (CoverTemplateData) JsonUtil.json2Obj(programRo.getDataJson(), CoverTemplateData.class);
		}
	}

	public ModulingProgramRO getProgram() {
		return program;
	}

	public CoverTemplateData getCoverTemplateData() {
		return coverTemplateData;
	}
}
