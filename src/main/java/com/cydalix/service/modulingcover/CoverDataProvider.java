/*
 * Turns a cover's stored programs into view objects for the client and caches the result per cover
 * and preview flag through SimpleCacheHelper, under ModulingProgramService's class and a fixed
 * method name. Reads go through the cache loader, which asks ModulingProgramService for the
 * cover's template data and maps each entry into a CoverProgramVO with its items. Code that
 * changes a cover's programs calls clearCache, so later reads rebuild from the store.
 */
package com.cydalix.service.modulingcover;

import com.cydalix.service.modulingcover.helper.ProgramLinkGenerator;
import com.cydalix.service.modulingcover.helper.SimpleCacheHelper;
import com.cydalix.vo.cover.CoverProgramVO;
import com.cydalix.vo.cover.CoverTemplateData;
import com.cydalix.vo.cover.ElementsLoadType;
import com.cydalix.vo.cover.ProgramItem;
import com.cydalix.vo.cover.ProgramItemVO;
import com.cydalix.vo.cover.ProgramTypeEnum;
import com.google.common.cache.CacheLoader;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.Pair;
import org.codelogger.utils.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CoverDataProvider {

    /**
     * The cache name is shared by clearCache and the loader, and both must use the same string or
     * evictions miss the entries.
     */
    private static final String GET_COVER_TEMPLATE_DATA_BY_COVER_ID = "getCoverProgramDataByCoverId";

    @Autowired
    private ModulingProgramService programService;

    /**
     * Evicts both the preview entry and the live entry for the cover, since either could hold data
     * built from the old programs.
     */
    public static void clearCache(Long coverId) {
        SimpleCacheHelper.clearCache(ModulingProgramService.class, GET_COVER_TEMPLATE_DATA_BY_COVER_ID,
                Pair.of(coverId, Boolean.TRUE), Pair.of(coverId, Boolean.FALSE));
    }

    public List<CoverProgramVO> getCoverTemplateData(Long coverId, Boolean isPreview) {
        // isPreview is unboxed here, so it must not be null. For a preview, the cache for this
        // name is cleared without naming keys before loading, so the preview reflects current
        // data.
        if (isPreview) {
            SimpleCacheHelper.clearCache(ModulingProgramService.class, GET_COVER_TEMPLATE_DATA_BY_COVER_ID);
        }
        return getCoverTemplateDataFromCache(coverId, isPreview);
    }


    private List<CoverProgramVO> getCoverTemplateDataFromCache(final Long coverId, final Boolean isPreview) {
        // The cache key is the pair of cover id and preview flag, and a 5-second time setting is
        // passed to the helper.
        return SimpleCacheHelper.loadFromCacheOrCacheLoader(ModulingProgramService.class, GET_COVER_TEMPLATE_DATA_BY_COVER_ID,
                new CacheLoader<Pair<Long, Boolean>, List<CoverProgramVO>>() {
                    @Override
                    public List<CoverProgramVO> load(final Pair<Long, Boolean> key) throws Exception {
                        // The preview flag is passed as enableAllProgram, so a preview includes
                        // disabled and out-of-time programs while the live view filters them out.
                        List<CoverTemplateData> coverTemplateDatas = programService.getCoverTemplateDataByCoverId(key.getKey(), key.getValue());
                        if (coverTemplateDatas == null) {
                            logger.debug("No data found for cover:{}", key.getKey());
                            return Lists.newArrayList();
                        }

                        List<CoverProgramVO> coverProgramVOList = Lists.newArrayList();
                        for (CoverTemplateData coverTemplateData : coverTemplateDatas) {
                            CoverProgramVO coverProgramVO = new CoverProgramVO();
                            coverProgramVO.setType(coverTemplateData.getProgramType());
                            // Only slide banners carry an interval; other types leave it unset.
                            if (coverTemplateData.getProgramType() == ProgramTypeEnum.SlideBanner) {
                                coverProgramVO.setInterval(coverTemplateData.getInterval());
                            }
                            List<ProgramItem> programItems = coverTemplateData.getElements();
                            // An element list that is null or empty leaves items unset, not an
                            // empty list.
                            if (CollectionUtils.isNotEmpty(programItems)) {
                                List<ProgramItemVO> programItemVOList = Lists.newArrayList();
                                for (ProgramItem programItem : programItems) {
                                    ProgramItemVO programItemVO = new ProgramItemVO(programItem.getImgUrl(),
                                            programItem.getText(),
                                            coverTemplateData.getElementsLoadType() == ElementsLoadType.STATIC ? ProgramLinkGenerator.generateLink(programItem)
                                                    : programItem.getLink());
                                    programItemVOList.add(programItemVO);
                                }
                                coverProgramVO.setItems(programItemVOList);
                            }
                            coverProgramVOList.add(coverProgramVO);
                        }
                        return coverProgramVOList;
                    }
                }, Pair.of(coverId, isPreview), TimeUnit.SECONDS, 5L);
    }

    private static final Logger logger = LoggerFactory.getLogger(CoverDataProvider.class);

}
