/*
 * Stores and reads CoverRo objects in Redis by string id, checking the name and generating a
 * missing id on save.
 */
package com.cydalix.service.cover;

import com.cydalix.common.ro.cover.CoverRo;
import com.cydalix.dao.redis.cover.CoverRedisDao;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;

import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 旧版封面索引(Redis)
 */
@Service
public class CoverService extends CommonService {

    @Autowired
    private CoverRedisDao coverRedisDao;

    public CoverRo getCoverRoById(String coverId) {
        return coverRedisDao.get(coverId);
    }

    /**
     * Mutates and returns the given object; a blank name fails with code 903 before anything is
     * written, and a blank id becomes a random UUID's 32 hex digits without dashes.
     */
    public CoverRo saveCoverRo(CoverRo coverRo) throws CommonException {
        if (StringUtils.isBlank(coverRo.getName())) {
            throw new CommonException("Cover name can not be blank.", 903);
        }
        if (StringUtils.isBlank(coverRo.getId())) {
            coverRo.setId(UUID.randomUUID().toString().replaceAll("-", ""));
        }
        coverRedisDao.save(coverRo);
        return coverRo;
    }
}
