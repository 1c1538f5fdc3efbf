/*
 * Stores cover programs in Redis and builds the template data each cover shows. Programs with the
 * INHERIT time policy take their start and end times from their cover when listed, and status and
 * time window are checked only after that, so inherited programs follow the cover's schedule.
 * Every save or delete clears CoverDataProvider's cache for the affected cover so the next read
 * rebuilds it. ModulingCoverService and this class inject each other, and each calls the other,
 * during cover deletion and during program listing.
 */
package com.cydalix.service.modulingcover;

import cn.com.bizunited.cp.common.utils.FastJsonUtils;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.ro.modulingcover.ModulingCoverRO;
import com.cydalix.common.ro.modulingcover.ModulingProgramRO;
import com.cydalix.common.util.JsonUtil;
import com.cydalix.dao.redis.modulingcover.ModulingProgramRedisDao;
import com.cydalix.enums.cover.TimeRangePolicyEnum;
import com.cydalix.service.CommonService;
import com.cydalix.service.modulingcover.helper.BeanDiscoverer;
import com.cydalix.service.modulingcover.helper.MethodExecutable;
import com.cydalix.util.DateTool;
import com.cydalix.vo.cover.CoverTemplateData;
import com.cydalix.vo.cover.ProgramDataProviderVO;
import com.cydalix.vo.cover.ProgramDetailRespVO;
import com.cydalix.vo.cover.ProgramTypeEnum;
import com.cydalix.vo.cover.ProgramUpdateReqVO;
import com.cydalix.vo.cover.YhCoverTemplateData;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang.StringUtils;
import org.codelogger.utils.CollectionUtils;
import org.codelogger.utils.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ModulingProgramService extends CommonService {

    @Autowired
    private ModulingCoverService coverService;

    @Autowired
    private ModulingProgramRedisDao programRedisDao;

    public ModulingProgramRO findOne(Long programId) {
        return programRedisDao.findOne(programId);
    }

    /**
     * 获取所有的模型数据
     *
     * @return
     */
    public List<ModulingProgramRO> findAllModuingPrograms() {
        return programRedisDao.findAll();
    }

    /**
     * Scans all programs, not only one cover's, and returns the first whose JSON parses to a slide
     * banner. JSON that fails to parse is skipped, and with no match an empty object is returned,
     * not null.
     */
    public YhCoverTemplateData findSlideBannerModulingProgramRo() {
        YhCoverTemplateData coverTempLateData = null;
        List<ModulingProgramRO> rolist = findAllModuingPrograms();
        if (CollectionUtils.isNotEmpty(rolist)) {
            String jsonData = null;
            for (ModulingProgramRO obj : rolist) {
                jsonData = obj.getDataJson();
                if (StringUtils.isNotEmpty(jsonData)) {
                    try {
                        coverTempLateData = (YhCoverTemplateData) FastJsonUtils.toObject(jsonData, YhCoverTemplateData.class);
                    } catch (Exception e) {
                        coverTempLateData = null;
                    }
                    if (coverTempLateData != null && coverTempLateData.getType() == ProgramTypeEnum.SlideBanner) {
                        return coverTempLateData;
                    }
                }
            }
        }

        return new YhCoverTemplateData();
    }

    /**
     * 模块详情
     *
     * @param programId
     * @return
     */
    public ProgramDetailRespVO getProgramDetail(Long programId) {
        ModulingProgramRO programRo = findOne(programId);
        return new ProgramDetailRespVO(programRo);
    }

    /**
     * 保存模块数据
     *
     * @param reqVo
     * @return
     */
    public ModulingProgramRO save(ProgramUpdateReqVO reqVo) {
        ExceptionUtils.iae.throwIfNull(reqVo.getCoverId(), "Argument reqVo.coverId is null.");
        ExceptionUtils.iae.throwIfTrue(org.codelogger.utils.StringUtils.isBlank(reqVo.getName()), "Argument reqVo.name is blank.");
        // Only the STANDARD policy needs its own start and end; other policies, such as INHERIT,
        // may leave them null.
        if (reqVo.getTimeRangePolicy() == TimeRangePolicyEnum.STANDARD) {
            ExceptionUtils.iae.throwIfNull(reqVo.getStartTime(), "StartTime is null.");
            ExceptionUtils.iae.throwIfNull(reqVo.getEndTime(), "EndTime is null.");
        }

        DateTool.nowTimestamp();

        ModulingProgramRO ro;
        // A null id creates a program with a new id, and an unknown id is rejected before any
        // field is changed.
        if (reqVo.getId() == null) {
            //add
            ro = new ModulingProgramRO();
            ro.setId(idService.nextId());
        } else {
            ro = findOne(reqVo.getId());
            ExceptionUtils.iae.throwIfNull(ro, "Program with reqVo.id not found.");
        }
        ro.setCoverId(reqVo.getCoverId());
        ro.setName(reqVo.getName());
        ro.setDescription(reqVo.getDescription());

        // The template data is kept as JSON text in dataJson, which
        // findSlideBannerModulingProgramRo parses back.
        ro.setDataJson(JsonUtil.obj2Json(reqVo.getCoverTemplateData()));
        ro.setStatus(reqVo.getStatus());
        ro.setTimeRangePolicy(reqVo.getTimeRangePolicy());
        ro.setStartTime(reqVo.getStartTime());
        ro.setEndTime(reqVo.getEndTime());
        ro.setOrderIndex(reqVo.getOrderIndex());

        programRedisDao.save(ro);

        // Clearing after the save means the next cache load reads the saved program; clearing
        // before it could let a read in between cache the old state.
        CoverDataProvider.clearCache(ro.getCoverId());

        return ro;
    }

    /**
     * enableAllProgram is unboxed in the loop, so it must not be null when the cover has programs.
     * True keeps every program, and false keeps only enabled programs inside their time window.
     * Programs appear in the order the DAO returns them.
     */
    public List<CoverTemplateData> getCoverTemplateDataByCoverId(Long coverId, Boolean enableAllProgram) {
        List<CoverTemplateData> result = Lists.newArrayList();
        List<ModulingProgramRO> programs = getAllProgramsByCoverId(coverId);
        if (CollectionUtils.isEmpty(programs)) {
            return result;
        }
        for (ModulingProgramRO program : programs) {
            if (!enableAllProgram && (!Objects.equals(program.getStatus(), CommonStatus.ENABLE)
                    || !program.atTheRightTime())) {
                continue;
            }
            // Each program's stored JSON is turned into CoverTemplateData through
            // ProgramDetailRespVO.
            result.add(new ProgramDetailRespVO(program).getCoverTemplateData());
        }
        return result;
    }



    /**
     * 获取这个cover下面所有的模块的简单数据
     *
     * @param coverId
     * @return
     */
    public List<ModulingProgramRO> getAllProgramsByCoverId(Long coverId) {
        // The cover is read first because INHERIT programs copy its times; a missing cover leaves
        // coverRo null, and such programs cannot use it.
        ModulingCoverRO coverRo = coverService.findOne(coverId);
        List<ModulingProgramRO> programRos = programRedisDao.findByCoverId(coverId);

        Map<Long, ModulingProgramRO> programRoMap = Maps.newHashMap();
        for (ModulingProgramRO programRo : programRos) {
            programRoMap.put(programRo.getId(), programRo);
        }

        /**
         * 设置继承
         */
        for (ModulingProgramRO programRo : programRos) {
            // The times are copied onto the loaded objects only and are not saved back in this
            // method.
            if (programRo.getTimeRangePolicy() == TimeRangePolicyEnum.INHERIT) {
                programRo.setStartTime(coverRo.getStartTime());
                programRo.setEndTime(coverRo.getEndTime());
            }
        }
        return programRos;
    }

    /**
     * 根据coverId删除program
     *
     * @param coverId
     */
    public void deleteProgramsByCoverId(Long coverId) {
        // A null id does nothing. Otherwise every program of the cover is removed and its cached
        // view is cleared.
        if (coverId != null) {
            programRedisDao.deleteByCoverId(coverId);
            CoverDataProvider.clearCache(coverId);
        }
    }

    /**
     * 根据programId删除program
     *
     * @param programId
     */
    public void delete(Long programId) {
        if (programId != null) {
            // The program is read before deletion to learn its cover id for the cache eviction,
            // and an unknown id does nothing.
            ModulingProgramRO programRo = programRedisDao.findOne(programId);
            if (programRo != null) {
                programRedisDao.delete(programId);
                CoverDataProvider.clearCache(programRo.getCoverId());
            }
        }
    }

    public List<ProgramDataProviderVO> listAllProgramDataProviders() {
        // Lists the data provider methods found by BeanDiscoverer as identity and description
        // pairs.
        Collection<MethodExecutable> coverTemplateElementDataProviders = BeanDiscoverer.getCoverTemplateElementDataProviders();
        List<ProgramDataProviderVO> programDataProviderVOS = Lists.newArrayList();
        for (MethodExecutable coverTemplateElementDataProvider : coverTemplateElementDataProviders) {
            programDataProviderVOS.add(new ProgramDataProviderVO(coverTemplateElementDataProvider.getIdentity(),
                    coverTemplateElementDataProvider.getDescription()));
        }
        return programDataProviderVOS;
    }
}
