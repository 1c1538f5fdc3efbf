/*
 * Checks context wiring: each listener class found under com.cydalix.listener has a matching bean,
 * and two order numbers taken in a row are consecutive.
 */
package com.cydalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AssignableTypeFilter;

import com.cydalix.common.listener.EventListener;
import com.cydalix.manage.util.OrderNoGeneratorUtils;

public class PlumbingTest extends ContextTestBase {

    @Autowired
    private ApplicationContext context;

    /** The context is up and every listener class under com.cydalix.listener is a bean. */
    @Test
    public void startRegistersListeners() {
        @SuppressWarnings("rawtypes")
        Map<String, EventListener> listeners = context.getBeansOfType(EventListener.class);
        // With default filters off, only classes assignable to EventListener are counted, and the
        // scan returns concrete classes only.
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AssignableTypeFilter(EventListener.class));
        int classes = scanner.findCandidateComponents("com.cydalix.listener").size();
        // A fixed count; adding or removing a listener class requires changing it.
        assertEquals(23, classes);
        // Beans are counted across the whole context, so an EventListener bean outside the package
        // also breaks equality.
        assertEquals(classes, listeners.size());
    }

    /** Two numbers of one day are "ZD" + yyMMdd + consecutive six-digit counters. */
    @Test
    public void orderNumbersAreConsecutive() {
        String first = OrderNoGeneratorUtils.nextOrderNo();
        String second = OrderNoGeneratorUtils.nextOrderNo();
        assertTrue(first.matches("ZD\\d{12}"));
        // Both calls must fall on the same day for their first eight characters to match.
        assertEquals(first.substring(0, 8), second.substring(0, 8));
        // The last six digits increase by one, for example 000041 then 000042.
        assertEquals(Long.parseLong(first.substring(8)) + 1, Long.parseLong(second.substring(8)));
    }
}
