package cc.mirifen.framework.common.utils.jqgridData;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the maker's framework class cc.mirifen.framework.common.utils.jqgridData.JqGridData:
 * one page of a list in jqGrid's JSON shape: page (1-based page number), total (number of pages),
 * records (number of rows in all pages) and rows (this page's rows). The sibling services answer their paged
 * order lists in this shape; csmsapi reads it back with fastjson and takes the rows.
 */
public class JqGridData<T> implements Serializable {

    private int page;
    private int total;
    private long records;
    private List<T> rows;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public long getRecords() {
        return records;
    }

    public void setRecords(long records) {
        this.records = records;
    }

    public List<T> getRows() {
        return rows;
    }

    public void setRows(List<T> rows) {
        this.rows = rows;
    }
}
