/*
 * Manages cover records kept in Redis: saving them, deleting them together with their programs,
 * listing them, and choosing the cover to show on the homepage. getHomepage picks the enabled,
 * in-time cover with the highest index and hands its id to CoverDataProvider for the cached,
 * non-preview program data.
 */
package com.cydalix.service.modulingcover;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.ro.modulingcover.ModulingCoverRO;
import com.cydalix.dao.redis.modulingcover.ModulingCoverRedisDao;
import com.cydalix.enums.cover.CoverClientTypeEnum;
import com.cydalix.service.CommonService;
import com.cydalix.vo.cover.CoverDeleteVO;
import com.cydalix.vo.cover.CoverReqVO;
import com.cydalix.vo.cover.CoverUpdateVO;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.CollectionUtils;
import org.codelogger.utils.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 模版封面Service
 */
@Service
public class ModulingCoverService extends CommonService {

    private static final Logger logger = LoggerFactory.getLogger(ModulingCoverService.class);

    @Autowired
    private ModulingCoverRedisDao coverRedisDao;

    @Autowired
    private ModulingProgramService programService;

    @Autowired
    private CoverDataProvider coverDataProvider;

    /**
     * 保存模版封面
     *
     * @param reqVo
     * @return
     */
    public CoverUpdateVO saveCover(CoverUpdateVO reqVo) {
        // Name, start and end are required, and the checks run before any read or write, so
        // invalid input changes nothing.
        ExceptionUtils.iae.throwIfTrue(StringUtils.isBlank(reqVo.getName()), "Title is blank.");
        ExceptionUtils.iae.throwIfNull(reqVo.getStartTime(), "StartTime is null.");
        ExceptionUtils.iae.throwIfNull(reqVo.getEndTime(), "EndTime is null.");

        ModulingCoverRO ro;
        // A null id creates a new cover with an id from the inherited idService. Otherwise the
        // stored cover is loaded and overwritten field by field, so an update expects that id to
        // exist.
        if (reqVo.getId() == null) {
            //add
            ro = new ModulingCoverRO();
            ro.setId(idService.nextId());
        } else {
            ro = findOne(reqVo.getId());
        }

        ro.setName(reqVo.getName());
        ro.setDescription(reqVo.getDescription());
        ro.setIndex(reqVo.getIndex());
        ro.setStatus(reqVo.getStatus());
        ro.setStartTime(reqVo.getStartTime());
        ro.setEndTime(reqVo.getEndTime());

        coverRedisDao.save(ro);

        // Writes the assigned id back so a caller that sent a new cover learns its id.
        reqVo.setId(ro.getId());
        return reqVo;
    }

    /**
     * 删除模版封面
     *
     * @param coverDeleteVO
     */
    public void deleteCover(CoverDeleteVO coverDeleteVO) {
        // Removing the programs afterwards also clears the cover's cached view data through
        // deleteProgramsByCoverId.
        coverRedisDao.delete(coverDeleteVO.getCoverId());

        //删除program
        programService.deleteProgramsByCoverId(coverDeleteVO.getCoverId());
    }

    /**
     * 查找模版封面
     *
     * @param coverReqVo
     * @return
     */
    public ModulingCoverRO getCover(CoverReqVO coverReqVo, CoverClientTypeEnum coverClientType) {
        List<ModulingCoverRO> coverRos = coverRedisDao.findAll();
        Collection<ModulingCoverRO> matchedCovers = Lists.newArrayList();
        // When Redis returns no covers the method returns null. When covers exist but none is
        // enabled and inside its time window, getValidTopZIndexRO also yields null.
        if (CollectionUtils.isNotEmpty(coverRos)) {
            for (ModulingCoverRO coverRo : coverRos) {
                if (Objects.equals(coverRo.getStatus(), CommonStatus.ENABLE)
                        && coverRo.atTheRightTime()) {
                    matchedCovers.add(coverRo);
                }
            }
            return getValidTopZIndexRO(matchedCovers);
        }
        return null;
    }

    /**
     * 获取全部cover
     *
     * @return
     */
    public List<ModulingCoverRO> findAll() {
        List<ModulingCoverRO> covers = coverRedisDao.findAll();
        // Sorts the returned list in place by ModulingCoverRO's natural order.
        Collections.sort(covers);
        return covers;
    }

    /**
     * 获取单个cover
     *
     * @param coverId
     * @return
     */
    public ModulingCoverRO findOne(Long coverId) {
        return coverRedisDao.findOne(coverId);
    }

    public Object getHomepage(CoverReqVO reqVo) {

        ModulingCoverRO cover = getCover(reqVo, CoverClientTypeEnum.APP);

        // No matching cover gives an empty list, not null.
        if (cover == null) {
            return Lists.newArrayList();
        }

        return coverDataProvider.getCoverTemplateData(cover.getId(), false);
    }


    /**
     * 多个封面中取出符合条件的优先级最高的一个
     *
     * @param coverRos
     * @return
     */
    private ModulingCoverRO getValidTopZIndexRO(Collection<ModulingCoverRO> coverRos) {
        ModulingCoverRO topRo = null;
        if (CollectionUtils.isNotEmpty(coverRos)) {
            for (ModulingCoverRO ro : coverRos) {
                // Keeps the higher index. On a tie the earlier cover stays because the comparison
                // is strict, so indices 3, 5, 5 pick the first cover with 5.
                topRo = topRo == null ? ro : ((topRo.getIndex() < ro.getIndex()) ? ro : topRo);
            }
        }
        return topRo;
    }
}
