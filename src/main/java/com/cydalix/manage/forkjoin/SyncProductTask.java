/*
 * Saves or updates product sale records in parallel on a fork/join pool and returns how many were
 * inserted and how many updated. compute splits any range larger than 200 records in half until
 * each piece is small enough; each piece then calls ProductService once per record, and the counts
 * are summed on the way back up. After every record it writes a progress script into the shared
 * HTTP response, passing the shared lock to SmpUtils.writeScript.
 */
package com.cydalix.manage.forkjoin;

import com.chinayanghe.msp.mdm.vo.productSale.ProductSaleVo;
import com.cydalix.manage.util.SmpUtils;
import com.cydalix.service.product.ProductService;

import java.util.List;
import java.util.concurrent.RecursiveTask;
import java.util.concurrent.locks.Lock;

import javax.servlet.http.HttpServletResponse;

import org.codelogger.utils.CollectionUtils;

public class SyncProductTask extends RecursiveTask<Integer[]>{
    private static final long serialVersionUID = 1L;
    public static String LAST_PRODUCT_SYNC_TIME_KEY = "product:lastsynctime";
    private List<ProductSaleVo> saleVos;
    private ProductService productService;
    private static final Integer THREAD_PER_SIZE = 200;
    int start = 0;
    private Lock lock;
    int end;
    private Long lastSyncTime = 0L;
    private HttpServletResponse response;
    public SyncProductTask(List<ProductSaleVo> saleVos, ProductService productService, int start, int end,
                           HttpServletResponse response, Lock lock, Long lastSyncTime) {
        this.saleVos = saleVos;
        this.productService = productService;
        this.start = start;
        this.end = end;
        this.response = response;
        this.lock = lock;
        this.lastSyncTime = lastSyncTime;
    }

    @Override
    protected Integer[] compute() {
        if (CollectionUtils.isNotEmpty(saleVos)) {
            // Ranges of at most 200 records are handled directly; index 0 of the result counts
            // inserts and index 1 counts updates.
            if ((end - start) <= THREAD_PER_SIZE) {
                Integer[] retValue = new Integer[2];
                int insertNum = 0;
                int updateNum = 0;
                for (int i = start; i < end; i++) {
                    // A true result counts as an insert and false as an update.
                    if(productService.saveOrUpdateProductInfo(saleVos.get(i), lastSyncTime)){
                        insertNum++;
                    } else {
                        updateNum++;
                    }
                    // A failed progress write is only printed, and the remaining records are still
                    // saved.
                    try {
                        SmpUtils.writeScript(response, "<script language='javascript' >parent.increaseNum('1');</script>", lock);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                retValue[0] = insertNum;
                retValue[1] = updateNum;
                return retValue;
            } else {
                // For example, 0 to 450 splits at 225, and each half splits again at 112 and 337,
                // giving pieces of 112 or 113 records.
                int middle = (end + start) / 2;
                SyncProductTask task1 = new SyncProductTask(saleVos, productService, start, middle, response, lock, lastSyncTime);
                SyncProductTask task2 = new SyncProductTask(saleVos, productService, middle, end, response, lock, lastSyncTime);
                invokeAll(task1, task2);
                Integer[] ret1 = task1.join();
                Integer[] ret2 = task2.join();
                Integer[] totalValue = new Integer[2];
                totalValue[0] = ret1[0] + ret2[0];
                totalValue[1] = ret1[1] + ret2[1];
                return totalValue;
            }
        }
        // An empty list yields null rather than zero counts.
        return null;
    }
}
