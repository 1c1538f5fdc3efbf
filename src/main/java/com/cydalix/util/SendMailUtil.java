/*
 * Sends plain-text alert mails over raw SMTP using Apache Commons Net. Settings are read once,
 * when the class loads, from every application.properties on the classpath; an I/O error leaves
 * them empty, and the hard-coded defaults then apply. Each send opens its own connection, walks
 * through the SMTP dialogue, and disconnects in the finally block.
 */
package com.cydalix.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import org.apache.commons.net.smtp.SMTPClient;
import org.apache.commons.net.smtp.SMTPReply;
import org.apache.commons.net.smtp.SimpleSMTPHeader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.support.PropertiesLoaderUtils;
import org.springframework.util.PropertyPlaceholderHelper;

/**
 * 给运维发送告警邮件(纯SMTP). 服务器与收发人取自 application.properties 的 mail.smtp.host、mail.smtp.port、
 * mail.from、mail.to (其中的 ${...} 先取系统属性, 再取该文件); 发送失败只记日志, 不抛出.
 */
public final class SendMailUtil {

    private static final Logger logger = LoggerFactory.getLogger(SendMailUtil.class);

    private static final Properties settings = loadSettings();

    private SendMailUtil() {
    }

    /**
     * The default applies only when the key is absent. Placeholders in the value resolve from a
     * system property first and the file second, so mail.to=${ops.to} uses -Dops.to when that is
     * set.
     */
    private static String setting(String key, String defaultValue) {
        return new PropertyPlaceholderHelper("${", "}").replacePlaceholders(settings.getProperty(key, defaultValue),
                name -> System.getProperty(name, settings.getProperty(name)));
    }

    private static Properties loadSettings() {
        try {
            return PropertiesLoaderUtils.loadAllProperties("application.properties");
        } catch (IOException e) {
            return new Properties();
        }
    }

    public static void sendExceptionMail(String subject, Exception e) {
        StringWriter stack = new StringWriter();
        // A null exception sends an empty body instead of failing.
        if (e != null) {
            e.printStackTrace(new PrintWriter(stack));
        }
        sendExceptionMailDefault(subject, stack.toString());
    }

    public static boolean sendExceptionMailDefault(String subject, String content) {
        String host = setting("mail.smtp.host", "127.0.0.1");
        int port = Integer.parseInt(setting("mail.smtp.port", "25"));
        String from = setting("mail.from", "noreply@localhost");
        String to = setting("mail.to", "ops@localhost");
        SMTPClient client = new SMTPClient("UTF-8");
        try {
            client.setConnectTimeout(3000);
            client.connect(host, port);
            // login() sends HELO. The chain stops at the first refused step (greeting, HELO, MAIL
            // FROM or RCPT TO), so no later command is sent after a refusal.
            if (!SMTPReply.isPositiveCompletion(client.getReplyCode()) || !client.login()
                    || !client.setSender(from) || !client.addRecipient(to)) {
                logger.warn("Mail [{}] refused by {}:{}: {}", subject, host, port, client.getReplyString());
                return false;
            }
            Writer writer = client.sendMessageData();
            // A null writer means the server refused the DATA command.
            if (writer == null) {
                logger.warn("Mail [{}] refused by {}:{}: {}", subject, host, port, client.getReplyString());
                return false;
            }
            // 主题按 RFC 2047 编码, 中文主题才能被邮件程序读出
            SimpleSMTPHeader header = new SimpleSMTPHeader(from, to,
                    "=?UTF-8?B?" + Base64.getEncoder().encodeToString(subject.getBytes(StandardCharsets.UTF_8)) + "?=");
            header.addHeaderField("Content-Type", "text/plain; charset=UTF-8");
            // The header block goes first, then the body. Closing the writer ends the message
            // data, and completePendingCommand reads the server's final reply, which decides the
            // return value.
            writer.write(header.toString());
            writer.write(content == null ? "" : content);
            writer.close();
            boolean sent = client.completePendingCommand();
            client.logout();
            return sent;
        } catch (IOException e) {
            logger.warn("Mail [{}] not sent to {}:{}: {}", subject, host, port, e.getMessage());
            return false;
        } finally {
            if (client.isConnected()) {
                try {
                    client.disconnect();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
