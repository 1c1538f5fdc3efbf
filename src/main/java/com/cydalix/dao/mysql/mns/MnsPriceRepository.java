/*
 * Stores MnsPricePo rows through the inherited JpaRepository operations, keyed by Long.
 */
package com.cydalix.dao.mysql.mns;

import com.cydalix.common.po.mns.MnsPricePo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface MnsPriceRepository extends JpaRepository<MnsPricePo, Long> {
}
