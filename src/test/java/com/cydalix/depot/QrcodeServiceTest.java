/*
 * Saves a virtual depot with a unique id and MCU code, puts it in the session as the selected
 * depot, then asks QrcodeService for its QR code several ways. The first call must build the link
 * from the given prefix plus the MCU code and record a file name on the depot. It must also store
 * an image under that name in the "product" bucket of StandIns.qiniu, and that image must decode
 * back to the link. Later calls with another prefix return the same file, a blank MCU code gives
 * no link, and with no selected depot there is no file name.
 */
package com.cydalix.depot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;

import com.cydalix.ContextTestBase;
import com.cydalix.common.po.depot.DepotPo;
import com.cydalix.common.po.depot.DepotType;
import com.cydalix.vo.qrcode.QrcodeVo;
import com.cydalix.manage.servlet.ManageServlet;
import com.cydalix.service.DepotService;
import com.cydalix.service.QrcodeService;
import com.cydalix.standin.StandIns;
import com.cydalix.util.CydalixQiNiuUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/** The selected depot's QR code is made once, uploaded to Qiniu and then reused. */
public class QrcodeServiceTest extends ContextTestBase {

    @Autowired
    private QrcodeService qrcodeService;
    @Autowired
    private DepotService depotService;

    /**
     * Clears the session depot after each test, so a later test does not run with this test's
     * depot still selected.
     */
    @After
    public void unselect() {
        select(null);
    }

    @Test
    public void qrCodeMadeUploadedAndReused() throws Exception {
        // The nanoTime suffix keeps the depot id and the MCU code unique across runs that share
        // one database.
        String tag = "J09-" + System.nanoTime();
        DepotPo depot = new DepotPo();
        depot.setId(tag);
        depot.setMcuCode("M" + tag);
        depot.setDepotType(DepotType.DEPOT_TYPE_VIRTUAL);
        depotService.save(depot);
        select(depot);

        QrcodeVo first = qrcodeService.getQrCodeAndHyperLink("http://shop.example/depot?code=");
        // The link is the prefix with the MCU code appended, e.g. prefix "...code=" and tag
        // "J09-42" give "...code=MJ09-42".
        assertEquals("http://shop.example/depot?code=M" + tag, first.getUrl());
        String fileName = depotService.findDepot(tag).getQrcode();
        assertEquals(CydalixQiNiuUtils.getProductUrl(fileName), first.getFileName());
        byte[] image = StandIns.qiniu.get("product", fileName);
        // PURE_BARCODE has ZXing read the uploaded image as a bare code without searching for it
        // in a larger picture; the decoded text must equal the link.
        assertEquals(first.getUrl(), new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new BufferedImageLuminanceSource(ImageIO.read(new ByteArrayInputStream(image))))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText());

        // A different prefix still returns the first file name, and the depot's stored name is
        // unchanged, so the image is not made again.
        assertEquals(first.getFileName(), qrcodeService.getQrCodeAndHyperLink("http://other/").getFileName());
        assertEquals(fileName, depotService.findDepot(tag).getQrcode());

        // Only the object held in the session is changed; the saved row still has its old code.
        depot.setMcuCode(" ");
        assertNull(qrcodeService.getQrCodeAndHyperLink("http://other/").getUrl());
        select(null);
        assertNull(qrcodeService.getQrCodeAndHyperLink("http://other/").getFileName());
    }

    /**
     * Installs a new ManageServlet request context whose session holds the given depot, or null,
     * which the service then reads as the current selection.
     */
    private static void select(DepotPo depot) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.getSession().setAttribute(ManageServlet.DEPOT_OF_CURRENT_SELECTED_KEY, depot);
        new ManageServlet(new ManageServlet.DataStorage()).setRequest(request);
    }
}
