/*
 * Drives ContentService through a node tree under a uniquely named root: create, rename with
 * additions, soft delete, then a body attached to a child node and read back through several
 * finders.
 */
package com.cydalix.content;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.ContextTestBase;
import com.cydalix.common.ContentBodyIfPub;
import com.cydalix.common.po.content.ContentArticleBodiesPO;
import com.cydalix.common.po.content.ContentArticleNodesPO;
import com.cydalix.common.ro.content.ContentArticleBodiesRO;
import com.cydalix.common.vo.content.ContentArticleBodiesVO;
import com.cydalix.service.ContentService;

/** Article nodes (add, edit, soft delete) and bodies (MySQL, then redis). */
public class ContentServiceTest extends ContextTestBase {

    @Autowired private ContentService contentService;

    @Test
    public void nodesAndBodies() {
        // The nanoTime suffix keeps every node and title of this run unique.
        String n = "-" + System.nanoTime();
        // Creates a new root with two children; parent and ids are null because the root is new.
        contentService.saveNode("root" + n, Arrays.asList("a" + n, "b" + n), null, null, 1);
        ContentArticleNodesPO root = contentService.findAllNodeByEnable().stream()
                .filter(node -> ("root" + n).equals(node.getNodeName())).findFirst().get();
        List<ContentArticleNodesPO> children = contentService.findNodeByParentId(root.getId());
        assertEquals(Arrays.asList("a" + n, "b" + n), names(children));
        // Children of a new root are expected at depth 2.
        assertEquals(Integer.valueOf(2), children.get(0).getNodeDepth());
        Integer a = id(children, "a" + n);

        // names beyond the given ids are added as new nodes
        contentService.saveNode(null, Arrays.asList("a2" + n, "c" + n), root.getId(), Collections.singletonList(a), 1);
        // Node a keeps its id but is renamed a2, b is untouched, and c is new.
        assertEquals(Arrays.asList("a2" + n, "b" + n, "c" + n), names(contentService.findNodeByParentId(root.getId())));
        contentService.delNode(id(children, "b" + n));
        // Deleted nodes drop out of the parent's list.
        assertEquals(Arrays.asList("a2" + n, "c" + n), names(contentService.findNodeByParentId(root.getId())));

        ContentArticleBodiesPO body = new ContentArticleBodiesPO();
        // The body hangs on node a, which is now named a2, hence the node name checked below.
        body.setNodeId(a);
        body.setTitle("title" + n);
        body.setContent("content");
        contentService.saveBody(body);
        ContentArticleBodiesRO ro = contentService.findBodyById(body.getId());
        assertEquals("title" + n, ro.getTitle());
        // A body saved without a publish state is read back as has_pub.
        assertEquals(ContentBodyIfPub.has_pub, ro.getIfpub());
        List<ContentArticleBodiesVO> bodies = contentService.findBodyByParentId(root.getId());
        assertEquals(1, bodies.size());
        assertEquals("a2" + n, bodies.get(0).getNodeName());
        assertTrue(contentService.findAllBody().stream().anyMatch(b -> body.getId().equals(b.getId())));
    }

    private static Integer id(List<ContentArticleNodesPO> nodes, String name) {
        return nodes.stream().filter(node -> name.equals(node.getNodeName())).findFirst().get().getId();
    }

    private static List<String> names(List<ContentArticleNodesPO> nodes) {
        // Names are sorted, so the assertions do not depend on the order a query returns.
        return nodes.stream().map(ContentArticleNodesPO::getNodeName).sorted().collect(Collectors.toList());
    }
}
