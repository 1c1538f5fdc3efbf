/*
 * Returns the QR code for the depot selected in the current manage session. Its download URL is
 * qrcodeUrl followed by the depot's mcuCode, and its image is stored remotely under a random name
 * kept on the depot. The image is generated, uploaded and recorded only while the depot has no
 * stored name; later calls just build the image URL from that name.
 */
package com.cydalix.service;

import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.manage.servlet.ManageServlet;
import com.cydalix.util.CydalixQiNiuUtils;
import com.cydalix.util.QRCodeUtil;
import com.cydalix.vo.qrcode.QrcodeVo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

import org.codelogger.utils.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class QrcodeService extends CommonService{

    @Autowired
    private DepotService depotService;

    @Transactional
    public  QrcodeVo getQrCodeAndHyperLink(String qrcodeUrl) {
        // Without a selected depot, or with a blank mcuCode, the returned QrcodeVo has neither URL
        // nor file name set.
        DepotPo selectedDepotPo = ManageServlet.getDepotOfCurrentSelected();
        QrcodeVo qrcodeVo = new QrcodeVo();
        if (selectedDepotPo != null ) {
            // The depot is reloaded by id so its stored QR name is current, while mcuCode is taken
            // from the selected object.
            DepotPo depot = depotService.findDepot(selectedDepotPo.getId());
            String mcuCode = selectedDepotPo.getMcuCode();
            if (StringUtils.isNotBlank(mcuCode)) {
                // Plain concatenation with no separator added, e.g. qrcodeUrl "abc/" and mcuCode
                // "M01" give "abc/M01".
                String qrcodeDownloadUrl = qrcodeUrl + mcuCode;
                qrcodeVo.setUrl(qrcodeDownloadUrl);
                if (StringUtils.isEmpty(depot.getQrcode())) {
                    // Each call writes its own temporary file, closed and deleted after the upload.
                    // The random UUID is only the upload name.
                    File file = null;
                    String fileName = UUID.randomUUID().toString();
                    try {
                        file = File.createTempFile("qrcode", ".png");
                        QRCodeUtil.getQrcode(qrcodeDownloadUrl, file);
                        try (FileInputStream fileInputStream = new FileInputStream(file)) {
                            CydalixQiNiuUtils.uploadProductFile(fileInputStream, fileName);
                        }
                        // The name is saved on the depot only after the upload returns, so a
                        // failed upload leaves it empty and the next call tries again.
                        depot.setQrcode(fileName);
                        depotService.save(depot);
                        qrcodeVo.setFileName(CydalixQiNiuUtils.getProductUrl(fileName));
                    } catch (FileNotFoundException e) {
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    } finally {
                        if (file != null) {
                            file.delete();
                        }
                    }
                } else {
                    qrcodeVo.setFileName(CydalixQiNiuUtils.getProductUrl(depot.getQrcode()));
                }
            }
        }
        return qrcodeVo;
    }
}
