// Stand-in for the outside library cn.com.bizunited.cp.common (not served by any registry), written from the project's callers.
package cn.com.bizunited.cp.common.pagination;

import java.io.Serializable;

// Sort column and direction ("asc"/"desc") of a Pageable.
public class SortCondition implements Serializable {

    private static final long serialVersionUID = 1L;

    private String columnName;

    private String dir;

    public SortCondition() {
    }

    public SortCondition(String columnName, String dir) {
        this.columnName = columnName;
        this.dir = dir;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
