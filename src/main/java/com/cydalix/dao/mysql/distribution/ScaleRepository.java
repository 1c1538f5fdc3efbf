/*
 * Member levels, each covering a growth-value interval with both startValue and endValue
 * inclusive, read by id, by containing interval, or as upper bounds.
 */
package com.cydalix.dao.mysql.distribution;

import com.cydalix.common.po.distribution.ScalePo;
import java.util.List;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * 会员等级
 */
public interface ScaleRepository extends JpaRepository<ScalePo, Long> {

    /**
     * Derived single-entity query; returns null when no row has this id.
     */
    ScalePo findById(Long id);

    /** 成长值所在区间的等级 */
    @Query("select s from ScalePo s where s.startValue <= ?1 and s.endValue >= ?1 order by s.startValue")
    List<ScalePo> findScalePoByGrowthValue(Integer growthValue);

    /** 各等级的区间上限, 最大的在前 */
    @Query("select s.endValue from ScalePo s order by s.endValue desc")
    List<Integer> findAllEndvalue();
}
