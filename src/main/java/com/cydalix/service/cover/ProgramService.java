/*
 * Stores and reads program records linked to a cover through ProgramRedisDao, adding input checks
 * before writes. Reading a cover's programs fetches its list of program ids, loads each record by
 * id and then sorts the results. Saving requires a cover id and an index, and assigns an id when
 * none is given.
 */
package com.cydalix.service.cover;

import com.cydalix.common.ro.cover.ProgramRo;
import com.cydalix.dao.redis.cover.ProgramRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.codelogger.utils.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("service.program")
public class ProgramService extends CommonService {

    @Autowired
    private ProgramRedisDao programRedisDao;

    /**
     * Returns an empty list when the cover has no program ids; otherwise records come back sorted
     * by ProgramRo's natural ordering.
     */
    public List<ProgramRo> getProgramsByCoverId(String coverId) {

        String[] programIds = programRedisDao.getProgramIdsByCoverId(coverId);
        List<ProgramRo> programs = Lists.newArrayList();
        if (ArrayUtils.isNotEmpty(programIds)) {
            for (String programId : programIds) {
                programs.add(programRedisDao.getProgramRo(programId));
            }
        }
        Collections.sort(programs);
        return programs;
    }

    public ProgramRo getProgramById(String programId) {

        return programRedisDao.getProgramRo(programId);
    }

    public ProgramRo saveProgram(ProgramRo programRo) throws CommonException {

        if (StringUtils.isBlank(programRo.getCoverId())) {
            throw new CommonException("CoverId can not be blank.");
        }
        // The message text says the ordering index must not be empty.
        if (programRo.getIdx() == null) {
            throw new CommonException("排序不能为空.");
        }
        // A new id is a random UUID with its four hyphens removed, leaving 32 hex characters; an
        // id that is already set is kept.
        if (StringUtils.isBlank(programRo.getId())) {
            programRo.setId(UUID.randomUUID().toString().replaceAll("-", ""));
        }
        programRedisDao.addProgramRo(programRo);
        return programRo;
    }

    public void deleteProgramsByCoverId(String coverId) throws CommonException {

        // A blank cover id is rejected with error code 903 before any delete is attempted.
        if (StringUtils.isBlank(coverId)) {
            throw new CommonException(String.format("Cover[%s] can not be blank.", coverId),
                    903);
        }
        programRedisDao.deleteProgramRosByCoverId(coverId);
    }

    /**
     * Unlike the cover-wide delete, the id is passed on without a blank check.
     */
    public void deleteProgram(String programId) {

        programRedisDao.deleteProgramRo(programId);
    }
}
