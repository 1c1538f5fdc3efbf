/*
 * Covers two cover systems. Legacy programs are saved, ordered and deleted by cover id. A template
 * cover gets three programs, a banner, a DYNAMIC product list and a disabled banner, and the
 * homepage is checked before and after edits. Covers whose names start with COVER_PREFIX are
 * deleted before the test runs and in a finally block, so a failed run does not leave a cover
 * behind. A product saved through ProductRedisDao supplies the text and link of the dynamic
 * element.
 */
package com.cydalix.content;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.ContextTestBase;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.ro.cover.ProgramRo;
import com.cydalix.common.ro.modulingcover.ModulingCoverRO;
import com.cydalix.common.ro.modulingcover.ModulingProgramRO;
import com.cydalix.common.ro.product.ProductRo;
import com.cydalix.dao.redis.product.ProductRedisDao;
import com.cydalix.enums.cover.TimeRangePolicyEnum;
import com.cydalix.exception.CommonException;
import com.cydalix.service.cover.ProgramService;
import com.cydalix.service.modulingcover.CoverDataProvider;
import com.cydalix.service.modulingcover.ModulingCoverService;
import com.cydalix.service.modulingcover.ModulingProgramService;
import com.cydalix.service.modulingcover.helper.MethodExecutorMethodParam;
import com.cydalix.vo.cover.CoverDeleteVO;
import com.cydalix.vo.cover.CoverProgramVO;
import com.cydalix.vo.cover.CoverTemplateData;
import com.cydalix.vo.cover.CoverUpdateVO;
import com.cydalix.vo.cover.ElementsLoadType;
import com.cydalix.vo.cover.ProgramItem;
import com.cydalix.vo.cover.ProgramTypeEnum;
import com.cydalix.vo.cover.ProgramUpdateReqVO;

/** Legacy cover programs; the template-cover homepage with its program data and DYNAMIC product element. */
public class CoverTest extends ContextTestBase {

    /**
     * The prefix marks covers made by this test so stale ones can be found by name and removed.
     */
    private static final String COVER_PREFIX = "J43 cover ";

    @Autowired private ProgramService programService;
    @Autowired private ModulingCoverService coverService;
    @Autowired private ModulingProgramService modulingProgramService;
    @Autowired private CoverDataProvider coverDataProvider;
    @Autowired private ProductRedisDao productRedisDao;

    @Test
    public void legacyProgramsByCover() throws Exception {
        String coverId = "cover-" + System.nanoTime();
        try {
            // A program without a cover id is refused with CommonException.
            programService.saveProgram(program(null, 1));
            fail("a program needs a cover");
        } catch (CommonException expected) {
        }
        // idx 2 is saved before idx 1 so the list check below proves ordering by idx, not by save
        // order.
        ProgramRo second = programService.saveProgram(program(coverId, 2));
        ProgramRo first = programService.saveProgram(program(coverId, 1));
        // Generated program ids are expected to be 32 characters long.
        assertEquals(32, first.getId().length());
        List<ProgramRo> programs = programService.getProgramsByCoverId(coverId);
        assertEquals(Arrays.asList(first.getId(), second.getId()), Arrays.asList(programs.get(0).getId(), programs.get(1).getId()));
        programService.deleteProgram(first.getId());
        assertNull(programService.getProgramById(first.getId()));
        programService.deleteProgramsByCoverId(coverId);
        assertTrue(programService.getProgramsByCoverId(coverId).isEmpty());
    }

    @Test
    public void homepageWithProgramData() {
        // Removes covers left by earlier runs before a new one is made.
        for (ModulingCoverRO old : coverService.findAll()) {
            if (old.getName() != null && old.getName().startsWith(COVER_PREFIX)) {
                delete(old.getId());
            }
        }
        long now = System.currentTimeMillis();
        CoverUpdateVO cover = new CoverUpdateVO();
        cover.setName(COVER_PREFIX + now);
        cover.setIndex(Integer.MAX_VALUE);
        cover.setStatus(CommonStatus.ENABLE);
        // The time window runs from one minute ago to ten minutes ahead, so the cover is active
        // while the test runs.
        cover.setStartTime(new Date(now - 60000));
        cover.setEndTime(new Date(now + 600000));
        Long coverId = coverService.saveCover(cover).getId();
        try {
            ProductRo product = new ProductRo();
            // A nanoTime id avoids clashing with stored products.
            product.setId(System.nanoTime());
            product.setName("cover product " + product.getId());
            productRedisDao.save(product);

            CoverTemplateData banner = new CoverTemplateData();
            banner.setProgramType(ProgramTypeEnum.SlideBanner);
            // The arguments are image, text and a null link.
            banner.setProgramItems(Collections.singletonList(new ProgramItem("a.png", "first", null)));
            ModulingProgramRO bannerRo = modulingProgramService.save(program(null, coverId, banner, CommonStatus.ENABLE, 1));

            CoverTemplateData products = new CoverTemplateData();
            products.setProgramType(ProgramTypeEnum.ProductList);
            products.setElementsLoadType(ElementsLoadType.DYNAMIC);
            products.setMethodExecutor("ProductDetailInfoProvider");
            MethodExecutorMethodParam param = new MethodExecutorMethodParam();
            // Two ids are requested, but only the saved product is expected to produce a homepage
            // item.
            param.setDataIds(Arrays.asList("1", product.getId().toString()));
            products.setMethodExecutorMethodParam(param);
            modulingProgramService.save(program(null, coverId, products, CommonStatus.ENABLE, 2));
            // This disabled banner counts in the provider call below (3) but not on the homepage
            // (2).
            modulingProgramService.save(program(null, coverId, banner, CommonStatus.DISABLE, 3));

            assertEquals(3, coverDataProvider.getCoverTemplateData(coverId, true).size());
            List<CoverProgramVO> homepage = homepage();
            assertEquals(2, homepage.size());
            assertEquals(ProgramTypeEnum.SlideBanner, homepage.get(0).getType());
            // The test never sets the interval; 5 is expected as the banner's value.
            assertEquals(Integer.valueOf(5), homepage.get(0).getInterval());
            assertEquals("first", homepage.get(0).getItems().get(0).getText());
            assertEquals(ProgramTypeEnum.ProductList, homepage.get(1).getType());
            assertEquals(1, homepage.get(1).getItems().size());
            assertEquals(product.getName(), homepage.get(1).getItems().get(0).getText());
            // The link ends in id= followed by the product id.
            assertEquals("https://www.shop.example/product/detail.do?id=" + product.getId(), homepage.get(1).getItems().get(0).getLink());

            // a saved or deleted program shows at once, not after the cache expires
            banner.setProgramItems(Collections.singletonList(new ProgramItem("a.png", "changed", null)));
            // Passing the banner's id updates the existing program instead of adding one.
            modulingProgramService.save(program(bannerRo.getId(), coverId, banner, CommonStatus.ENABLE, 1));
            assertEquals("changed", homepage().get(0).getItems().get(0).getText());
            modulingProgramService.delete(bannerRo.getId());
            // Once the banner is deleted, the product list becomes the first homepage entry.
            assertEquals(ProgramTypeEnum.ProductList, homepage().get(0).getType());

            assertEquals(ProgramTypeEnum.SlideBanner, modulingProgramService.findSlideBannerModulingProgramRo().getType());
            assertTrue(modulingProgramService.listAllProgramDataProviders().stream()
                    .anyMatch(p -> "ProductDetailInfoProvider".equals(p.getIdentity())));
        } finally {
            // Runs even when an assertion fails.
            delete(coverId);
        }
        // Deleting the cover is expected to remove its programs too.
        assertTrue(modulingProgramService.getCoverTemplateDataByCoverId(coverId, true).isEmpty());
    }

    @SuppressWarnings("unchecked")
    private List<CoverProgramVO> homepage() {
        // getHomepage returns an untyped result, so it is cast.
        return (List<CoverProgramVO>) coverService.getHomepage(null);
    }

    private void delete(Long coverId) {
        CoverDeleteVO vo = new CoverDeleteVO();
        vo.setCoverId(coverId);
        coverService.deleteCover(vo);
    }

    /**
     * Legacy program with only cover id and idx set.
     */
    private static ProgramRo program(String coverId, int idx) {
        ProgramRo ro = new ProgramRo();
        ro.setCoverId(coverId);
        ro.setIdx(idx);
        return ro;
    }

    /**
     * The program name is taken from order, for example order 2 gives "program 2".
     */
    private static ProgramUpdateReqVO program(Long id, Long coverId, CoverTemplateData data, CommonStatus status, int order) {
        ProgramUpdateReqVO vo = new ProgramUpdateReqVO();
        vo.setId(id);
        vo.setCoverId(coverId);
        vo.setName("program " + order);
        vo.setCoverTemplateData(data);
        vo.setStatus(status);
        vo.setTimeRangePolicy(TimeRangePolicyEnum.INHERIT);
        vo.setOrderIndex(order);
        return vo;
    }
}
