/*
 * Plain CRUD access to ThemeGoodsInfo rows keyed by Long.
 */
package com.cydalix.dao.mysql.theme;

import com.cydalix.common.po.theme.ThemeGoodsInfo;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ThemeGoodsRepository extends JpaRepository<ThemeGoodsInfo, Long> {
}
