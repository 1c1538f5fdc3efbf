/*
 * Manages a tree of article nodes and the article bodies attached to them. Nodes are stored with
 * status 0 while active, and delNode only sets status 1, so the enabled lookups filter on 0.
 * Bodies are saved to MySQL and then copied into Redis. A single body is read back from Redis,
 * while body listings come from MySQL and get each body's node name filled in.
 */
package com.cydalix.service;

import com.cydalix.common.ContentBodyIfPub;
import com.cydalix.common.po.content.ContentArticleBodiesPO;
import com.cydalix.common.po.content.ContentArticleNodesPO;
import com.cydalix.common.ro.content.ContentArticleBodiesRO;
import com.cydalix.common.vo.content.ContentArticleBodiesVO;
import com.cydalix.dao.mysql.content.ContentArticleBodiesRepository;
import com.cydalix.dao.mysql.content.ContentArticleNodesRepository;
import com.cydalix.dao.redis.content.ContentRedisDao;
import com.cydalix.security.AuthorityUtil;
import com.cydalix.util.BeanUtils;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class ContentService extends CommonService {

    @Autowired
    private ContentRedisDao contentRedisDao;

    @Autowired
    private ContentArticleNodesRepository contentArticleNodesRepository;

    @Autowired
    private ContentArticleBodiesRepository contentArticleBodiesRepository;

    /**
     * 保存节点
     * 当parentId==null的时候为新增，其他为编辑
     * @param nodeName        节点名
     * @param childNodeList   子节点名
     * @param parentId        父节点ID
     * @param childNodeId     子节点ID
     * @param nodeDepth       节点深度
     * @return
     */
    public int saveNode(String nodeName, List<String> childNodeList, Integer parentId, List<Integer> childNodeId, Integer nodeDepth) {
        //如果parentId不存在，则是新增一条数据
        if (parentId == null) {
            List<ContentArticleNodesPO>  contentArticleNodeList = new ArrayList<>();
            //保存parentNode
            ContentArticleNodesPO contentArticleNode = new ContentArticleNodesPO();
            contentArticleNode.setCreateUser(AuthorityUtil.getLoginUsername());
            contentArticleNode.setStatus(0);
            contentArticleNode.setNodeName(nodeName);
            contentArticleNode.setNodeDepth(nodeDepth);
            contentArticleNode.setCreateTime(new Timestamp(new Date().getTime()));
            contentArticleNodeList.add(contentArticleNode);
            // The children below read the parent's id from this same instance after the save, and
            // the value save returns is ignored, so the save must assign the id in place.
            contentArticleNodesRepository.save(contentArticleNode);

            //判断是否有子菜单，如果有子菜单，将子菜单存入到数据库中
            if (!childNodeList.isEmpty()) {
                for (String s : childNodeList) {
                    ContentArticleNodesPO childNode = new ContentArticleNodesPO();
                    childNode.setParentId(contentArticleNode.getId());
                    // Each child sits one level below its parent; a parent at depth 1 gets
                    // children at depth 2.
                    childNode.setNodeDepth(contentArticleNode.getNodeDepth() + 1);
                    childNode.setCreateTime(new Timestamp(new Date().getTime()));
                    childNode.setCreateUser(AuthorityUtil.getLoginUsername());
                    childNode.setStatus(0);
                    childNode.setNodeName(s);
                    contentArticleNodesRepository.save(childNode);
                }
            }
        } else {
            //如果子菜单不为空，保存子菜单
            if (!childNodeList.isEmpty()) {
                // In edit mode nodeName is not used and only children are written. Names and ids
                // are paired by position, so childNodeId.get(i) gives the id for
                // childNodeList.get(i), and a child saved with an id targets that row. Each child
                // is written with the current time and user as its create time and create user,
                // and with status 0.
                for(int i =0; i < childNodeList.size(); i++) {
                    try {
                        ContentArticleNodesPO childNode = new ContentArticleNodesPO();
                        childNode.setParentId(parentId);
                        childNode.setId(childNodeId.get(i));
                        childNode.setNodeDepth(nodeDepth + 1);
                        childNode.setCreateTime(new Timestamp(new Date().getTime()));
                        childNode.setCreateUser(AuthorityUtil.getLoginUsername());
                        childNode.setStatus(0);
                        childNode.setNodeName(childNodeList.get(i));
                        contentArticleNodesRepository.save(childNode);
                    } catch (Exception e) {
                        ContentArticleNodesPO childNode = new ContentArticleNodesPO();
                        childNode.setParentId(parentId);
                        childNode.setNodeDepth(nodeDepth + 1);
                        childNode.setCreateTime(new Timestamp(new Date().getTime()));
                        childNode.setCreateUser(AuthorityUtil.getLoginUsername());
                        childNode.setStatus(0);
                        childNode.setNodeName(childNodeList.get(i));
                        contentArticleNodesRepository.save(childNode);
                    }

                }
            }
        }

        // Both branches return 0.
        return 0;
    }

    /**
     * 获得所有正常状态的节点
     * @return 所有正常状态的节点
     */
    public List<ContentArticleNodesPO> findAllNodeByEnable() {
        List<ContentArticleNodesPO> nodes = contentArticleNodesRepository.findAllByStatus(0);
        return nodes;
    }

    /**
     * 获得所有文章信息
     * @return
     */
    public List<ContentArticleBodiesVO> findAllBody() {
        // Newest update time comes first.
        Sort sort=new Sort(Sort.Direction.DESC,"updateTime");
        List<ContentArticleBodiesPO> bodies = contentArticleBodiesRepository.findAll(sort);
        List<ContentArticleBodiesVO> bodiesVOList=ContentArticleBodiesPOListToContentArticleBodiesVOList(bodies);
        return bodiesVOList;

    }

    /**
     * 保存body
     * @param contentArticleBodies
     * @return
     */

    public int saveBody(ContentArticleBodiesPO contentArticleBodies) {
        //编辑修改body
        contentArticleBodies.setIfpub(ContentBodyIfPub.has_pub);
        // Every save marks the body as published and stamps update and publish times with the
        // current time; an edit keeps the stored create user and create time.
        Integer bodyId = contentArticleBodies.getId();
        // A null id skips the lookup. An id that has no stored row is handled like a new body, so
        // it gets the current user and time as its creator and create time.
        ContentArticleBodiesPO existingBody = bodyId == null ? null : contentArticleBodiesRepository.findOne(bodyId);
        if (existingBody != null) {
            contentArticleBodies.setCreateUser(existingBody.getCreateUser());
            contentArticleBodies.setCreateTime(existingBody.getCreateTime());
        } else {
            contentArticleBodies.setCreateUser(AuthorityUtil.getLoginUsername());
            contentArticleBodies.setCreateTime(new Timestamp(new Date().getTime()));
        }
        contentArticleBodies.setUpdateTime(new Timestamp(new Date().getTime()));
        contentArticleBodies.setPubTime(new Timestamp(new Date().getTime()));
        contentArticleBodies.setUpdateUser(AuthorityUtil.getLoginUsername());
        //保存到mysql中
        contentArticleBodiesRepository.save(contentArticleBodies);
        //保存到redis中
        ContentArticleBodiesRO contentArticleBodiesRO = new ContentArticleBodiesRO();
        BeanUtils.copyPropertysWithoutNull(contentArticleBodiesRO, contentArticleBodies);
        // findBodyById reads from this Redis copy, so a body can only be found by id after it has
        // passed through saveBody. The method always returns 1.
        contentRedisDao.saveBody(contentArticleBodiesRO);
        return 1;
    }

    /**
     * 从Redis中查询body
     * @param id body的id
     * @return
     */
    public ContentArticleBodiesRO findBodyById(Integer id) {
        ContentArticleBodiesRO contentArticleBodiesRO = contentRedisDao.get(id);
        return contentArticleBodiesRO;
    }

    /**
     * 根据ID查询节点
     * @return
     */
    public ContentArticleNodesPO findNodeById(Integer id) {
        ContentArticleNodesPO nodesPO = contentArticleNodesRepository.findById(id);
        return nodesPO;
    }

    /**
     * 根据节点ID删除节点
     * @param id 节点ID
     */
    public void delNode(Integer id) {
        // The row stays in the table with status 1, so findAllNodeByEnable and findNodeByParentId
        // stop returning it. Its child nodes and bodies are left unchanged.
        ContentArticleNodesPO nodesPO = contentArticleNodesRepository.findById(id);
        nodesPO.setStatus(1);
        contentArticleNodesRepository.save(nodesPO);

    }

    /**
     * 通过父节点ID查询子节点信息
     * @param parentId 父节点ID
     * @return
     */
    public List<ContentArticleNodesPO> findNodeByParentId(Integer parentId) {
        List<ContentArticleNodesPO> contentArticleNodesPOList =contentArticleNodesRepository.findByParentIdAndStatus(parentId,0);
        return contentArticleNodesPOList;
    }

    public List<ContentArticleNodesPO> findChildNodeByParentId(Integer parentId) {
        List<ContentArticleNodesPO> childNodeList =contentArticleNodesRepository.getChildNodeByParentId(parentId);
        return childNodeList;
    }

    /**
     * Runs one body query per child node and joins the results in child order. Unlike findAllBody,
     * the result is not sorted by update time.
     */
    public List<ContentArticleBodiesVO> findBodyByParentId(Integer parentId) {
        //根据父节点ID获得子节点
        List<ContentArticleNodesPO> nodes = findChildNodeByParentId(parentId);
        //获得子节点为parentId的文章信息
        List<ContentArticleBodiesPO> bodiesList = new ArrayList<>();
        for (ContentArticleNodesPO node:nodes) {

            List<ContentArticleBodiesPO> bodies = contentArticleBodiesRepository.findAllByNodeId(node.getId());
            bodiesList.addAll(bodies);
        }
        List<ContentArticleBodiesVO> voList=ContentArticleBodiesPOListToContentArticleBodiesVOList(bodiesList);
        return voList;
    }

    /**
     * Works in two passes. The first copies each entity into a view object. The second looks up
     * each view's node by nodeId to set nodeName, which costs one node query per body.
     */
    private List<ContentArticleBodiesVO> ContentArticleBodiesPOListToContentArticleBodiesVOList(List<ContentArticleBodiesPO> poList){
        List<ContentArticleBodiesVO> voList=new ArrayList<ContentArticleBodiesVO>();
        for(ContentArticleBodiesPO contentArticleBodiesPO:poList){
            ContentArticleBodiesVO vo=new ContentArticleBodiesVO();
            BeanUtils.copyPropertysWithoutNull(vo,contentArticleBodiesPO);
            voList.add(vo);
        }
        for(ContentArticleBodiesVO vo:voList){
            ContentArticleNodesPO node=this.findNodeById(vo.getNodeId());
            vo.setNodeName(node.getNodeName());
        }
        return voList;
    }
}
