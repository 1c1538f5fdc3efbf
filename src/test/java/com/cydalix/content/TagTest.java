/*
 * Covers BusinessTagService disabling a tag together with its direct children only, and
 * PriceTagService serving price tags as PriceTagRo after save and after syncToRedis. businessTag
 * saves each tag through the service and returns the stored entity, so tags must be built parent
 * first for the child to reference a saved parent.
 */
package com.cydalix.content;

import static org.junit.Assert.*;

import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.ContextTestBase;
import com.cydalix.common.model.IStatus;
import com.cydalix.common.po.product.CategoryPo;
import com.cydalix.common.po.tag.BusinessTagPo;
import com.cydalix.common.po.tag.PriceTagPo;
import com.cydalix.common.ro.product.PriceTagRo;
import com.cydalix.dao.mysql.product.CategoryRepository;
import com.cydalix.dao.mysql.tag.PriceTagRepository;
import com.cydalix.service.tag.BusinessTagService;
import com.cydalix.service.tag.PriceTagService;

/** Business tags (soft disable reaching direct children) and price tags (MySQL, then redis). */
public class TagTest extends ContextTestBase {

    @Autowired private BusinessTagService businessTagService;
    @Autowired private PriceTagService priceTagService;
    @Autowired private PriceTagRepository priceTagRepository;
    @Autowired private CategoryRepository categoryRepository;

    @Test
    public void businessTagDisableReachesDirectChildren() {
        // Three levels are built so the test can show that disable stops one level down: the
        // grandchild keeps STATUS_NORMAL.
        BusinessTagPo root = businessTag(null);
        BusinessTagPo child = businessTag(root);
        BusinessTagPo grandChild = businessTag(child);
        assertTrue(businessTagService.findNormal().stream().anyMatch(t -> t.getId().equals(root.getId())));
        businessTagService.disable(root.getId());
        // disable sets STATUS_DELETE instead of removing rows, which is why get still finds the
        // root and child.
        assertEquals(Integer.valueOf(IStatus.STATUS_DELETE), businessTagService.get(root.getId()).getStatus());
        assertEquals(Integer.valueOf(IStatus.STATUS_DELETE), businessTagService.get(child.getId()).getStatus());
        assertEquals(Integer.valueOf(IStatus.STATUS_NORMAL), businessTagService.get(grandChild.getId()).getStatus());
        // findNormal filters by status, so the disabled root no longer appears in it.
        assertFalse(businessTagService.findNormal().stream().anyMatch(t -> t.getId().equals(root.getId())));
    }

    @Test
    public void priceTagsReachRedis() {
        CategoryPo category = new CategoryPo();
        category.setName("cat-" + System.nanoTime());
        // The saved category is reassigned so its generated id is available for the ro's
        // categoryId check below.
        category = categoryRepository.save(category);
        PriceTagPo tag = new PriceTagPo();
        tag.setName("price-" + System.nanoTime());
        tag.setStatus(IStatus.STATUS_NORMAL);
        tag.setCategory(category);
        // save fills the tag's id, and findPriceTagRoByIds then returns its name and category id.
        priceTagService.save(tag);
        assertNotNull(tag.getId());
        PriceTagRo ro = priceTagService.findPriceTagRoByIds(Collections.singletonList(tag.getId())).get(0);
        assertEquals(tag.getName(), ro.getName());
        assertEquals(category.getId(), ro.getCategoryId());

        // Writing through the repository skips the service, so syncToRedis is what brings the new
        // name into the PriceTagRo read next.
        tag.setName(tag.getName() + "-renamed");
        priceTagRepository.save(tag);
        priceTagService.syncToRedis();
        assertEquals(tag.getName(), priceTagService.findPriceTagRoByIds(Collections.singletonList(tag.getId())).get(0).getName());
    }

    private BusinessTagPo businessTag(BusinessTagPo parent) {
        BusinessTagPo po = new BusinessTagPo();
        po.setName("biz-" + System.nanoTime());
        po.setStatus(IStatus.STATUS_NORMAL);
        po.setParent(parent);
        return businessTagService.save(po);
    }
}
