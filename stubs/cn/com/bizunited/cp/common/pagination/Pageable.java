// Stand-in for the outside library cn.com.bizunited.cp.common (not served by any registry), written from the project's callers.
package cn.com.bizunited.cp.common.pagination;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

// A page request: page number (from 1), rows per page, query filters and sort.
public class Pageable implements Serializable {

    private static final long serialVersionUID = 1L;

    private int page = 1;

    private int rows = 10;

    private Map<String, Object> queryCondition = new HashMap<String, Object>();

    private SortCondition sortCondition;

    public Pageable() {
    }

    public Pageable(int page, int rows) {
        this.page = page;
        this.rows = rows;
    }

    public Pageable(int page, int rows, Map<String, Object> queryCondition, SortCondition sortCondition) {
        this(page, rows);
        setQueryCondition(queryCondition);
        this.sortCondition = sortCondition;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public Map<String, Object> getQueryCondition() {
        return queryCondition;
    }

    public void setQueryCondition(Map<String, Object> queryCondition) {
        this.queryCondition = queryCondition == null ? new HashMap<String, Object>() : queryCondition;
    }

    public SortCondition getSortCondition() {
        return sortCondition;
    }

    public void setSortCondition(SortCondition sortCondition) {
        this.sortCondition = sortCondition;
    }
}
