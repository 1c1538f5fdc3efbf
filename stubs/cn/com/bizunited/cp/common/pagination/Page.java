// Stand-in for the outside library cn.com.bizunited.cp.common (not served by any registry), written from the project's callers.
package cn.com.bizunited.cp.common.pagination;

import java.io.Serializable;
import java.util.List;

// One page of rows with the page number, page size and the total number of rows.
public class Page<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private int page = 1;

    private int pageSize;

    private long total;

    private List<T> rows;

    public Page() {
    }

    public Page(Pageable pageable) {
        this.page = pageable.getPage();
        this.pageSize = pageable.getRows();
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
