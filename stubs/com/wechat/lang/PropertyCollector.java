/*
 * Stand-in for com.wechat.lang.PropertyCollector, a helper of an unserved WeChat/Alipay kit.
 * Own code: a SAX handler that collects the text of every element with no child elements,
 * keyed by the element name (a later element of the same name wins).
 */
package com.wechat.lang;

import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class PropertyCollector extends DefaultHandler {

    private final Properties properties = new Properties();
    private final StringBuilder text = new StringBuilder();
    private boolean leaf;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text.setLength(0);
        leaf = true;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (leaf) {
            properties.setProperty(qName, text.toString().trim());
        }
        leaf = false;
        text.setLength(0);
    }

    public Properties returnProperties() {
        return properties;
    }
}
