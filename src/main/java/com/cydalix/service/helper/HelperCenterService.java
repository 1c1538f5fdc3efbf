package com.cydalix.service.helper;

import com.cydalix.common.po.CommonStatus;
import com.cydalix.common.vo.Helper.HelperCateShowPcVo;
import com.cydalix.common.vo.Helper.HelperCategoryDetailRespVo;
import com.cydalix.common.vo.Helper.HelperCategoryEditVo;
import com.cydalix.common.vo.Helper.HelperCategoryListVo;
import com.cydalix.common.vo.Helper.HelperContentDetailRespVo;
import com.cydalix.common.vo.Helper.HelperContentDetailVo;
import com.cydalix.common.vo.Helper.HelperContentEditVo;
import com.cydalix.common.vo.Helper.HelperContentListVo;
import com.cydalix.exception.CommonException;

import java.util.List;

/**
 * Admin editing and PC display of help center categories and the content items under them. In
 * HelperCenterServiceImpl, saves and status changes throw CommonException when the given id
 * matches no row. Detail and lookup methods return an empty VO, never null, for a null or unknown
 * id. A category status change is copied to all of its content items. A content item cannot be
 * enabled while its category is disabled.
 */
public interface HelperCenterService {

    /**
     * 新增或更新分类
     *
     * @param reqVO 请求
     */
    void saveOrUpdate(HelperCategoryEditVo reqVO, String updater) throws CommonException;

    /**
     * 新增或更新内容条
     *
     * @param reqVo 请求
     */
    void saveOrUpdateContent(HelperContentEditVo reqVo, String updater) throws CommonException;

    /**
     * 返回所有分类
     *
     * @return 返回所有分类
     */
    List<HelperCategoryListVo> listAllCategory();

    /**
     * 返回所有内容条
     *
     * @return 返回所有内容条
     */
    List<HelperContentListVo> listAllContent();

    /**
     * 详情
     *
     * @param id 主键
     * @return 返回分类详情
     */
    HelperCategoryDetailRespVo categoryDetail(Long id);

    /**
     * 详情
     *
     * @param id 主键
     * @return 返回内容条详情
     */
    HelperContentDetailRespVo contentDetail(Long id);

    /**
     * 分类状态变更
     *
     * @param id            主键
     * @param status        状态
     * @param loginUsername 操作人
     */
    void changeCategoryStatus(Long id, CommonStatus status, String loginUsername) throws CommonException;

    /**
     * 内容条状态变更
     *
     * @param id            主键
     * @param status        状态
     * @param loginUsername 操作人
     */
    void changeContentStatus(Long id, CommonStatus status, String loginUsername) throws CommonException;

    /**
     * 根据状态查找相应的分类列表
     *
     * @param status 目标状态
     * @return 目标列表
     */
    List<HelperCategoryListVo> findCategoryByStatus(CommonStatus status);

    /**
     * 根据状态查找相应的内容条列表
     *
     * @param status 目标状态
     * @return 目标列表
     */
    List<HelperContentListVo> findContentByStatus(CommonStatus status);

    /**
     * 返回PC端前台要展示的分类
     *
     * @return 返回PC端前台要展示的分类
     */
    List<HelperCateShowPcVo> findCategoryShowPc();

    /**
     * 查出按idx排序最前的启用分类的内容
     *
     * @return 排序最前的启用分类的内容
     */
    HelperContentDetailVo getFirstCategoryInfoShowPc();

    /**
     * 根据内容条id查出内容
     *
     * @param ctId 内容条id
     * @return 根据内容条id查出内容
     */
    HelperContentDetailVo findInfoByContentId(Long ctId);

    /**
     * 根据分类id查出内容
     *
     * @param cateId 分类id
     * @return 根据分类id查出内容
     */
    HelperContentDetailVo findInfoByCategoryId(Long cateId);

    /**
     * 获得全部
     *
     * @return 获得全部
     */
    List<HelperContentDetailVo> findAllHelperContentInfos();
}
