package com.cydalix.dao.mysql.terminal;

import com.cydalix.common.po.terminal.IntegralPo;

import java.util.List;

/**
 * IntegralRepository 的自定义批量写入
 */
public interface IntegralDao {

    /** 在当前事务中批量插入, 每50条 flush 一次 */
    void batchSave(List<IntegralPo> pos);
}
