/*
 * Exercises HelperCenterService on a uniquely named category. Saving is refused without an icon.
 * The enabled item shows in the category detail and in the PC lists while the disabled one does
 * not. Disabling the category then disables all its contents, blocks re-enabling an item, and
 * removes the category from the PC list. HelperContentRepository is read directly to check the
 * stored content statuses.
 */
package com.cydalix.content;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.ContextTestBase;
import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.vo.Helper.HelperCategoryEditVo;
import com.cydalix.common.vo.Helper.HelperContentDetailVo;
import com.cydalix.common.vo.Helper.HelperContentEditVo;
import com.cydalix.dao.mysql.helper.HelperContentRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.helper.HelperCenterService;

/** Help center categories and contents, the status cascade and the PC lists. */
public class HelperCenterTest extends ContextTestBase {

    @Autowired private HelperCenterService helperCenterService;
    @Autowired private HelperContentRepository helperContentRepository;

    @Test
    public void categoriesContentsAndStatusCascade() throws Exception {
        // The nanoTime suffix makes the category name unique, so it can be found again by name.
        String name = "help-" + System.nanoTime();
        HelperCategoryEditVo category = new HelperCategoryEditVo();
        category.setCategoryName(name);
        category.setIdx(1);
        category.setStatus(CommonStatus.ENABLE);
        try {
            helperCenterService.saveOrUpdate(category, "admin");
            // A category without an image is refused with CommonException.
            fail("a category needs an icon");
        } catch (CommonException expected) {
        }
        category.setImage("icon.png");
        helperCenterService.saveOrUpdate(category, "admin");
        // The category is looked up by name and its string id converted to Long.
        Long categoryId = Long.valueOf(helperCenterService.listAllCategory().stream()
                .filter(c -> name.equals(c.getCategoryName())).findFirst().get().getId());

        String shown = save(categoryId, "shown-" + name, 2, CommonStatus.ENABLE);
        // The disabled item has the lower idx, yet it must not appear in the lists checked below.
        save(categoryId, "hidden-" + name, 1, CommonStatus.DISABLE);
        HelperContentDetailVo info = helperCenterService.findInfoByCategoryId(categoryId);
        assertEquals(1, info.getItems().size());
        assertEquals(shown, info.getItems().get(0).getTitle());
        // The PC list is matched by the category id as a string.
        HelperContentDetailVo pc = helperCenterService.findAllHelperContentInfos().stream()
                .filter(d -> categoryId.toString().equals(d.getCategoryId())).findFirst().get();
        assertEquals(name, pc.getCategoryName());
        assertEquals(1, pc.getItems().size());
        assertEquals(shown, pc.getItems().get(0).getTitle());
        assertTrue(helperCenterService.findCategoryShowPc().stream().anyMatch(c -> categoryId.toString().equals(c.getId())));
        // Only checks that some category shown on PC comes back with an id.
        assertNotNull(helperCenterService.getFirstCategoryInfoShowPc().getCategoryId());

        // Disabling the category is expected to disable all of its contents.
        helperCenterService.changeCategoryStatus(categoryId, CommonStatus.DISABLE, "admin");
        assertTrue(helperContentRepository.findByCategoryId(categoryId).stream()
                .allMatch(c -> c.getStatus() == CommonStatus.DISABLE));
        Long contentId = helperContentRepository.findByCategoryId(categoryId).get(0).getId();
        try {
            // Enabling an item under a disabled category is refused.
            helperCenterService.changeContentStatus(contentId, CommonStatus.ENABLE, "admin");
            fail("an item under a disabled category cannot be enabled");
        } catch (CommonException expected) {
        }
        // A disabled category no longer appears in the PC list.
        assertFalse(helperCenterService.findAllHelperContentInfos().stream()
                .anyMatch(d -> categoryId.toString().equals(d.getCategoryId())));
    }

    private String save(Long categoryId, String title, int idx, CommonStatus status) throws CommonException {
        HelperContentEditVo content = new HelperContentEditVo();
        content.setCategoryId(categoryId);
        content.setTitle(title);
        content.setContent("text of " + title);
        content.setIdx(idx);
        content.setStatus(status);
        helperCenterService.saveOrUpdateContent(content, "admin");
        // The title is returned so callers can compare it with listed items.
        return title;
    }
}
