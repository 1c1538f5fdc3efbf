/*
 * Plain CRUD access to ThemePO rows keyed by Long.
 */
package com.cydalix.dao.mysql.theme;

import com.cydalix.common.po.theme.ThemePO;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ThemeRepository extends JpaRepository<ThemePO, Long> {
}
