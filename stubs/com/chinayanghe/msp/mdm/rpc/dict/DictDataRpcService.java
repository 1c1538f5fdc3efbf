// Stand-in for the unpublished MDM RPC client library (com.chinayanghe.msp.mdm); own code, members this project calls.
package com.chinayanghe.msp.mdm.rpc.dict;

import java.util.List;

import com.chinayanghe.msp.mdm.vo.dict.DictDataVo;

/**
 * 主数据的数据字典
 */
public interface DictDataRpcService {

    /** 类型的字典项, parentCode为空时不按上级筛选 */
    List<DictDataVo> getDictDataByTypeCode(String dictTypeCode, String parentCode);
}
