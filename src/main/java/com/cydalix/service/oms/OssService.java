/*
 * Rebuilds full stock or price data from files published in OSS. init subscribes to the MQ queue
 * "ossAllDataQueue". Each message names a bucket, key, md5 and data type. resetAllData downloads
 * that object into a per-type, per-hour local file and checks its MD5 against the message; only on
 * a match does it hand the file to StockService or PriceService for a full reset. Returned
 * statistics are completed with timings and file details and saved through OssStatLogRepository,
 * and handler failures are logged but not rethrown.
 */
package com.cydalix.service.oms;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.GetObjectRequest;
import com.cydalix.common.po.mns.OssStatLogPo;
import com.cydalix.common.po.mns.OssType;
import com.cydalix.common.service.mq.MessageHandler;
import com.cydalix.dao.mysql.log.OssStatLogRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.CommonService;
import com.cydalix.service.StockService;
import com.cydalix.service.price.PriceService;
import com.cydalix.util.DateTool;
import com.cydalix.vo.mns.MnsOssMessageVo;
import com.google.common.base.Stopwatch;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.codelogger.utils.MD5Utils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class OssService extends CommonService {

    private static final Logger logger = LoggerFactory.getLogger(OssService.class);

    /**
     * Local file names use hour precision, so two messages of the same type within one hour map to
     * the same path.
     */
    public static final String FILE_NAME_TIME_FMT = "yyyyMMddHH";

    @Value("${oss.endpoint}")
    private String ossEndpoint;

    @Value("${oss.accesskeyid}")
    private String ossAccessKeyId;

    @Value("${oss.accesskeysecret}")
    private String ossAccessKeySecret;

    /**
     * Root directory for downloaded files; getLocalFile strips one trailing slash from this field
     * in place, so the trimmed value persists for later calls.
     */
    @Value("${oss.local.directory}")
    private String ossStockLocalDir;

    @Autowired
    private PriceService priceService;

    @Autowired
    private StockService stockService;

    @Autowired
    private OssStatLogRepository ossStatLogRepository;


    @PostConstruct
    public void init() {
        try {
            bindMQAllDataQueue();
        } catch (Exception e) {
            logger.error("Bind listener failed from MQ queue: {}.", "ossAllDataQueue", e);
        }
    }

    private void bindMQAllDataQueue() throws CommonException {
        mqService.subscribeQueue("ossAllDataQueue", new MessageHandler() {
            @Override
            public void handle(Object message) throws Exception {
                logger.debug("Received message[{}] from queue:{}", message, "ossAllDataQueue");
                if (message != null) {
                    try {
                        MnsOssMessageVo mnsOssMessageVo =
                            JSONObject.parseObject(message.toString(), MnsOssMessageVo.class);
                        resetAllData(mnsOssMessageVo);
                    } catch (Exception e) {
                        // The exception is not rethrown, so a failed reset shows up only in this
                        // log.
                        logger.error("Reset all data failed: {}", message, e);
                    }
                }
            }
        });
    }

    private void resetAllData(final MnsOssMessageVo mnsOssMessageVo) {
        // A null VO or type fails here or at the next log call with a NullPointerException, which
        // the queue handler catches and logs.
        final OssType type = mnsOssMessageVo.getType();
        final Timestamp startTime = DateTool.nowTimestamp();
        logger.debug("开始重置全量{}. 开始时间: {}", type.getDescription(), startTime);
        OssStatLogPo ossStatLogPo = null;
        final Stopwatch stopwatchGlobal = Stopwatch.createStarted();
        final File file = getLocalFile(type);
        // getLocalFile returns null only when an exception occurs before the File is built, such
        // as while reading the type name or formatting the time.
        if (file == null) {
            logger.error("创建本地全量主数据文件失败!");
            return;
        }
        // 1. download oss file to local.
        final long downloadUsedTime = downloadFile(mnsOssMessageVo, file);
        String md5FromFile = null;
        try {
            md5FromFile = MD5Utils.getMD5(file);
        } catch (IOException e) {
            logger.error("获取本地{}文件md5异常", type.getDescription(), e);
        }
        if (!Objects.equals(mnsOssMessageVo.getMd5(), md5FromFile)) {
            logger.error("{}文件md5不匹配[oss md5 ==> local md5]: {} ==> {}"
                , type.getDescription(), mnsOssMessageVo.getMd5(), md5FromFile);
        } else {
            // 2. reset data with the new file.
            if (type == OssType.STOCK || type == OssType.WAREHOUSE_STOCK) {
                ossStatLogPo = stockService.resetStockAll(file, type);
            } else if (type == OssType.PRICE) {
                ossStatLogPo = priceService.resetPriceAll(file);
            }
        }
        final Timestamp finishedTime = DateTool.nowTimestamp();
        final long usedTime = stopwatchGlobal.elapsed(TimeUnit.MILLISECONDS);
        logger.debug("完成重置全量{}. 结束时间: {}, 用时: {} ms", type.getDescription(), finishedTime, usedTime);
        // 3. save statistics log information.
        if (ossStatLogPo != null) {
            ossStatLogPo.setId(idService.nextId());
            ossStatLogPo.setOssType(type);
            ossStatLogPo.setStartTime(startTime);
            ossStatLogPo.setFinishTime(finishedTime);
            ossStatLogPo.setFilePath(file.getAbsolutePath());
            ossStatLogPo.setFileSize(file.length());
            ossStatLogPo.setDownloadUsedTime(downloadUsedTime);
            ossStatLogPo.setUsedTime(usedTime);
            ossStatLogRepository.save(ossStatLogPo);
        }
    }

    private long downloadFile(MnsOssMessageVo mnsOssMessageVo, File file) {
        OSSClient ossClient = null;
        long downloadUsedTime = 0;
        try {
            logger.debug("开始下载Oss文件[{}]至本地文件[{}]. ", mnsOssMessageVo, file.getAbsolutePath());
            final Stopwatch stopwatch = Stopwatch.createStarted();
            // A new client is built for each download from the configured endpoint and
            // credentials, and it is shut down in finally even if getObject throws.
            ossClient = new OSSClient(ossEndpoint, ossAccessKeyId, ossAccessKeySecret);

            ossClient.getObject(new GetObjectRequest(mnsOssMessageVo.getBucket(), mnsOssMessageVo.getKey()), file);
            downloadUsedTime = stopwatch.elapsed(TimeUnit.MILLISECONDS);
            logger.debug("下载完成. 用时 {} ms", downloadUsedTime);
        } catch (Exception e) {
            // Any exception is logged and swallowed, and 0 is returned as the download time.
            logger.error("下载异常.", e);
        } finally {
            if (ossClient != null) {
                ossClient.shutdown();
            }
        }
        return downloadUsedTime;
    }

    private File getLocalFile(OssType type) {
        File file = null;
        // Example: "/data/oss/" becomes "/data/oss", and the path is then built from the root, the
        // type name and a yyyyMMddHH stamp.
        if (StringUtils.endsWith(ossStockLocalDir, "/")) {
            ossStockLocalDir = StringUtils.removeEnd(ossStockLocalDir, "/");
        }
        try {
            file = new File(ossStockLocalDir + File.separator
                + type.getName() + File.separator + DateTool.getNowFmtDatetime(FILE_NAME_TIME_FMT));
            logger.debug("Oss本地文件[{}].", file.getAbsolutePath());
            final File parent = file.getParentFile();
            // Missing parent directories are created first so that createNewFile can succeed; a
            // file already present from the same hour is reused as is.
            if (parent != null && !parent.exists()) {
                logger.debug("Oss本地文件目录不存在, 创建! [{}].", file.getAbsolutePath());
                parent.mkdirs();
            }
            if (!file.exists()) {
                logger.debug("Oss本地文件不存在, 创建! [{}]", file.getAbsolutePath());
                file.createNewFile();
            }
        } catch (Exception e) {
            logger.error("Oss本地文件创建异常!", e);
        }
        return file;
    }
}
