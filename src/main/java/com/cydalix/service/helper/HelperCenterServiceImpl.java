/*
 * Implements the help-center service over two repositories: categories, and content items that
 * each point to one category. The save methods create a record with an id from the inherited
 * idService when the request id is null, and otherwise load and overwrite an existing record. A
 * status change on a category spreads to its content items, and a content item cannot be enabled
 * while its category is disabled. Read methods map persistence objects to view objects with Guava
 * Lists.transform, which returns a lazy view that reruns the transformer on each access. Missing
 * or null ids give empty view objects rather than null.
 */
package com.cydalix.service.helper;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.po.helper.HelperCategoryPo;
import com.cydalix.common.po.helper.HelperContentPo;
import com.cydalix.common.vo.Helper.HelperCateShowPcVo;
import com.cydalix.common.vo.Helper.HelperCategoryDetailRespVo;
import com.cydalix.common.vo.Helper.HelperCategoryEditVo;
import com.cydalix.common.vo.Helper.HelperCategoryListVo;
import com.cydalix.common.vo.Helper.HelperContentDetailRespVo;
import com.cydalix.common.vo.Helper.HelperContentDetailVo;
import com.cydalix.common.vo.Helper.HelperContentEditVo;
import com.cydalix.common.vo.Helper.HelperContentItemVo;
import com.cydalix.common.vo.Helper.HelperContentListVo;
import com.cydalix.dao.mysql.helper.HelperCategoryRepository;
import com.cydalix.dao.mysql.helper.HelperContentRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;
import com.cydalix.transformer.helper.HelperCategoryPo2ListVo;
import com.cydalix.transformer.helper.HelperCategoryPo2PcListVo;
import com.cydalix.transformer.helper.HelperContentPo2ListVo;
import com.google.common.base.Function;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.codelogger.utils.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class HelperCenterServiceImpl extends CommonService implements HelperCenterService {

    @Autowired
    private HelperCategoryRepository helperCategoryRepository;

    @Autowired
    private HelperContentRepository helperContentRepository;

    @Override
    @Transactional
    public void saveOrUpdate(HelperCategoryEditVo reqVO, String updater) throws CommonException {
        Long id = reqVO.getId();
        HelperCategoryPo category;
        if (id == null) {
            category = new HelperCategoryPo();
            category.setId(idService.nextId());
        } else {
            category = helperCategoryRepository.findOne(id);

        }
        // Only the update branch can reach this, when the given id matches no row.
        if (category == null) {
            throw new CommonException("更新帮助中心词条失败");
        }
        // The image check runs after the lookup, so a new category without an image still calls
        // idService.nextId() before failing.
        if (StringUtils.isEmpty(reqVO.getImage())) {
            throw new CommonException("未上传图标");
        }
        category.setImage(reqVO.getImage());
        category.setUpdater(updater);
        category.setShowMore(reqVO.getShowMore());
        category.setCategoryName(reqVO.getCategoryName());
        category.setIdx(reqVO.getIdx());
        category.setStatus(reqVO.getStatus());
        helperCategoryRepository.save(category);
    }

    @Override
    @Transactional
    public void saveOrUpdateContent(HelperContentEditVo reqVo, String updater) throws CommonException {
        Long id = reqVo.getId();
        HelperContentPo content;
        if (id == null) {
            content = new HelperContentPo();
            content.setId(idService.nextId());
        } else {
            content = helperContentRepository.findOne(id);
        }
        if (content == null) {
            throw new CommonException("内容条不存在");
        }
        // The updater is set before the category checks, but nothing is saved unless both checks
        // pass.
        content.setUpdater(updater);
        Long categoryId = reqVo.getCategoryId();
        if (categoryId == null) {
            throw new CommonException("错误的帮助中心词条组");
        }
        // The category is looked up and set again on every call, so an edit can move a content
        // item to a different category.
        HelperCategoryPo one = helperCategoryRepository.findOne(categoryId);
        if (one == null) {
            throw new CommonException("找不到帮助中心词条组");
        }
        content.setCategory(one);
        content.setTitle(reqVo.getTitle());
        content.setContent(reqVo.getContent());
        content.setIdx(reqVo.getIdx());
        content.setStatus(reqVo.getStatus());
        helperContentRepository.save(content);
    }

    @Override
    public List<HelperCategoryListVo> listAllCategory() {

        // Sorted by status first, then by idx ascending within each status.
        List<HelperCategoryPo> all = helperCategoryRepository.findAll(new Sort(Sort.Direction.ASC, "status", "idx"));
        // The returned list is a lazy view over the entities. Each get() runs
        // HelperCategoryPo2ListVo again.
        return Lists.transform(all, new HelperCategoryPo2ListVo());
    }

    @Override
    public List<HelperContentListVo> listAllContent() {
        List<HelperContentPo> all = helperContentRepository.findAll(new Sort(Sort.Direction.ASC, "status", "idx"));
        return Lists.transform(all, new HelperContentPo2ListVo());
    }

    @Override
    public HelperCategoryDetailRespVo categoryDetail(Long id) {
        // A null id or an unknown id gives an empty detail object, never null and never an
        // exception.
        if (id == null) {
            return new HelperCategoryDetailRespVo();
        }
        HelperCategoryPo one = helperCategoryRepository.findOne(id);
        if (one == null) {
            return new HelperCategoryDetailRespVo();
        }
        return new HelperCategoryDetailRespVo(one);
    }

    @Override
    public HelperContentDetailRespVo contentDetail(Long id) {
        if (id == null) {
            return new HelperContentDetailRespVo();
        }
        HelperContentPo one = helperContentRepository.findOne(id);
        if (one == null) {
            return new HelperContentDetailRespVo();
        }
        return new HelperContentDetailRespVo(one);
    }

    @Override
    @Transactional
    public void changeCategoryStatus(Long id, CommonStatus status, String loginUsername) throws CommonException {
        if (id == null) {
            throw new CommonException("分类不存在");
        }
        HelperCategoryPo one = helperCategoryRepository.findOne(id);
        if (one == null) {
            throw new CommonException("分类不存在");
        }
        one.setStatus(status);
        one.setUpdater(loginUsername);
        // Every item in the category gets the same status. Enabling a category therefore also
        // enables items that were disabled one by one. For example, with three items and one
        // disabled, disabling and then enabling the category leaves all three enabled.
        List<HelperContentPo> contentPos = helperContentRepository.findByCategoryId(id); // status的变更要影响内容条
        for (HelperContentPo po : contentPos) {
            po.setStatus(status);
            po.setUpdater(loginUsername);
        }

        // The category and its items are saved in one transaction, so a failure in the batch save
        // rolls back the category change as well.
        helperCategoryRepository.save(one);
        helperContentRepository.save(contentPos); // 同时更新内容条的状态-批量

    }

    @Override
    @Transactional
    public void changeContentStatus(Long id, CommonStatus status, String loginUsername) throws CommonException {
        if (id == null) {
            throw new CommonException("分类不存在");
        }
        HelperContentPo one = helperContentRepository.findOne(id);
        if (one == null) {
            throw new CommonException("分类不存在");
        }
        // Only enabling under a disabled category is refused. Disabling an item, or enabling it
        // under an enabled category, always goes through.
        HelperCategoryPo category = one.getCategory();
        if (category.getStatus() == CommonStatus.DISABLE && status == CommonStatus.ENABLE) {
            throw new CommonException("所属分类已禁用,启用失败");
        }

        one.setStatus(status);
        one.setUpdater(loginUsername);
        helperContentRepository.save(one);
    }

    @Override
    public List<HelperCategoryListVo> findCategoryByStatus(CommonStatus status) {
        // No sort is passed here, unlike listAllCategory, so the order is whatever the repository
        // query returns.
        List<HelperCategoryPo> byStatus = helperCategoryRepository.findByStatus(status);
        return Lists.transform(byStatus, new HelperCategoryPo2ListVo());
    }

    @Override
    public List<HelperContentListVo> findContentByStatus(CommonStatus status) {
        List<HelperContentPo> pos = helperContentRepository.findByStatus(status);
        return Lists.transform(pos, new HelperContentPo2ListVo());
    }

    @Override
    public List<HelperCateShowPcVo> findCategoryShowPc() {
        // Only enabled categories are returned, with no idx sort applied in this method.
        List<HelperCategoryPo> pos = helperCategoryRepository.findByStatus(CommonStatus.ENABLE);
        return Lists.transform(pos, new HelperCategoryPo2PcListVo());
    }

    @Override
    public HelperContentDetailVo getFirstCategoryInfoShowPc() {
        // Page 0 with size 1, sorted by idx ascending, picks the enabled category with the lowest
        // idx. For example, enabled categories with idx 3, 1 and 5 give the one with idx 1.
        PageRequest pa = new PageRequest(0, 1, new Sort(Sort.Direction.ASC, "idx"));
        List<HelperCategoryPo> pos = helperCategoryRepository.findPageByStatus(CommonStatus.ENABLE, pa);
        // An empty page gives null here, and the method then returns an empty detail object.
        HelperCategoryPo firstOrNull = CollectionUtils.getFirstOrNull(pos);
        if (firstOrNull != null) {
            return new HelperContentDetailVo(firstOrNull);
        }
        return new HelperContentDetailVo();
    }

    @Override
    public HelperContentDetailVo findInfoByContentId(Long ctId) {
        if (ctId == null) {
            return new HelperContentDetailVo();
        }
        HelperContentPo one = helperContentRepository.findOne(ctId);
        if (one == null) {
            return new HelperContentDetailVo();
        }
        return new HelperContentDetailVo(one);
    }

    @Override
    public HelperContentDetailVo findInfoByCategoryId(Long cateId) {
        // The category-based constructor is used here, unlike findInfoByContentId, which builds
        // the detail from a single content item.
        if (cateId == null) {
            return new HelperContentDetailVo();
        }
        HelperCategoryPo one = helperCategoryRepository.findOne(cateId);
        if (one == null) {
            return new HelperContentDetailVo();
        }
        return new HelperContentDetailVo(one);
    }

    @Override
    public List<HelperContentDetailVo> findAllHelperContentInfos() {
        List<HelperContentDetailVo> retList = Lists.newArrayList();
        // One detail object is built per enabled category, and each category needs its own content
        // query. Categories with no enabled items still appear, with an empty items list.
        List<HelperCategoryPo> all = helperCategoryRepository.findByStatus(CommonStatus.ENABLE);
        if (CollectionUtils.isNotEmpty(all)) {
            for (HelperCategoryPo categoryPo : all) {
                HelperContentDetailVo detailVo = new HelperContentDetailVo();
                detailVo.setCategoryId(String.valueOf(categoryPo.getId()));
                detailVo.setCategoryName(categoryPo.getCategoryName());
                List<HelperContentPo> contentPos = helperContentRepository.findByStatusAndCategory(CommonStatus.ENABLE, categoryPo.getId());
                // A null result is replaced by an empty list, so Lists.transform never gets null.
                contentPos = contentPos == null ? Lists.<HelperContentPo>newArrayList() : contentPos;
                // A HelperContentItemVo instance is the mapping function. Casting it to the raw
                // Function type lets it be passed to Lists.transform, and each item is computed
                // lazily from contentPos when it is read.
                detailVo.setItems(Lists.transform(contentPos, (Function) new HelperContentItemVo()));
                retList.add(detailVo);
            }
        }
        return retList;
    }
}
