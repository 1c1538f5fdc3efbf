package com.cydalix.dao.mysql.shop;

import com.cydalix.common.po.product.CustomerAgrement;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 客户(商户)协议商品: cid 为商户id, pid 为商品id; 带商品信息的查询由 CustomerRespositoryImpl 实现
 */
public interface CustomerRespository extends JpaRepository<CustomerAgrement, Long>, CustomerDao {

    List<CustomerAgrement> findByPidAndCid(Long pid, Long cid);
}
