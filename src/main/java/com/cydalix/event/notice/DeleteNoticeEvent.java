/*
 * Event carrying one notice record. Unlike most events here it has a setter, so the record can be
 * replaced after the event is built.
 */
package com.cydalix.event.notice;

import com.cydalix.common.event.CydalixEvent;
import com.cydalix.common.po.info.NoticePo;

public class DeleteNoticeEvent extends CydalixEvent {

    protected NoticePo ro;

    public DeleteNoticeEvent(Object source, NoticePo ro) {
        super(source);
        this.ro = ro;
    }

    public NoticePo getRo() {
        return ro;
    }

    public void setRo(NoticePo ro) {
        this.ro = ro;
    }
}
