/*
 * Checks SecurityService.recordBy with a one-second window and a limit of two records per
 * identity. The callback counts its own calls and returns the mail request to send. The test then
 * finds that mail on the test mail server and checks its body, subject and recipient.
 */
package com.cydalix.shop;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.cydalix.ContextTestBase;
import com.cydalix.common.vo.security.SecurityRespVo;
import com.cydalix.service.security.SecurityService;
import com.cydalix.standin.StandIns;
import com.icegreen.greenmail.util.GreenMailUtil;

/** Each call is recorded in a window of expireSeconds; above maxLimit the callback builds a warning that is mailed. */
public class SecurityRecordTest extends ContextTestBase {

    @Autowired private SecurityService securityService;

    @Test
    public void recordsWithinWindowAndWarnsAboveLimit() throws Exception {
        String ip = "ip" + System.nanoTime();
        AtomicInteger warnings = new AtomicInteger();
        // The callback receives the records so far, and its message carries their count, which is
        // 3 on the first call.
        SecurityService.SecurityCallback callback = records -> {
            warnings.incrementAndGet();
            return securityService.new MailSendRequest(ip, ip + ": " + records.getSecurityReqVos().size() + " calls");
        };
        securityService.recordBy(ip, 1, callback, 2);
        // Short sleeps keep the records' times apart.
        Thread.sleep(5);
        securityService.recordBy(ip, 1, callback, 2);
        // Two records do not exceed the limit of two, so there is no warning yet.
        assertEquals(0, warnings.get());
        Thread.sleep(5);
        SecurityRespVo third = securityService.recordBy(ip, 1, callback, 2);
        assertEquals(3, third.getSecurityReqVos().size());
        assertEquals(ip, third.getSecurityReqVos().get(0).getIdentity());
        // Each record's content starts with the identity followed by ?t=.
        assertTrue(third.getSecurityReqVos().get(0).getContent().startsWith(ip + "?t="));
        assertEquals(1, warnings.get());
        MimeMessage mail = Arrays.stream(StandIns.mail.getReceivedMessages())
                .filter(m -> GreenMailUtil.getBody(m).contains(ip + ": 3 calls")).findFirst().get();
        assertEquals("系统接口被恶意攻击.", mail.getSubject());
        assertEquals("ops@localhost", mail.getAllRecipients()[0].toString());

        // After 1.1 s the three records have left the one-second window, so a new record stands
        // alone.
        Thread.sleep(1100);
        assertEquals(1, securityService.recordBy(ip, 1).getSecurityReqVos().size());
    }
}
