// Stand-in for the unpublished MDM/EISP client library: a plain value object with the members this project uses.
package com.chinayanghe.msp.mdm.vo.dict;

/**
 * 主数据(MDM)的值对象. 外部库的替身(stand-in), 只含本项目用到的成员. 数据字典项
 */
public class DictDataVo implements java.io.Serializable {

    private String dictTypeCode;

    private String dictCode;

    private String dictValue;

    public String getDictTypeCode() {
        return dictTypeCode;
    }

    public void setDictTypeCode(String dictTypeCode) {
        this.dictTypeCode = dictTypeCode;
    }

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }
}
