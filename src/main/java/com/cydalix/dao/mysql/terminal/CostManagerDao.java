package com.cydalix.dao.mysql.terminal;

import com.cydalix.common.po.terminal.CostManagerPo;

import java.util.List;

/**
 * CostManagerRepository 的自定义批量写入
 */
public interface CostManagerDao {

    /** 在当前事务中批量插入, 每50条 flush 一次 */
    void batchSave(List<CostManagerPo> pos);
}
