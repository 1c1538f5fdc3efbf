/*
 * Extends the refund-application record with the display names for type and reason, a description,
 * images, a creation time and the after-sale item list. The overridden setters write to this
 * class's own fields without calling super, so those values are read back by the getters here and
 * skip whatever the parent's setters store.
 */
package com.cydalix.vo.order;

import com.cydalix.common.po.order.OrderApplyRefundPo;

import java.sql.Timestamp;
import java.util.List;

/**
 * 订单售后Vo
 */
public class OrderRefundVo extends OrderApplyRefundPo {

    /**
     * 申请类型描述
     */
    protected String     typeName    ="";

    /**
     * Defaults to the empty string like typeName, so display code gets "" rather than null until
     * it is set.
     */
    protected String reasonName     ="";;


    /**
     * 申请理由（详细）
     */
    protected String     description;


    /**
     * images and createTime are null until set.
     */
    protected String     images;


    protected Timestamp  createTime;
    

    /**
     * 售后子订单列表
     */
    protected List<OrderRefundItemVo> refundItems;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Does not call super.setDescription, so only this class's description field changes.
     */
    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    public String getImages() {
        return images;
    }

    @Override
    public void setImages(String images) {
        this.images = images;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    /**
     * Like setDescription and setImages, this stores only in this class's field.
     */
    @Override
    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public List<OrderRefundItemVo> getRefundItems() {
        return refundItems;
    }

    public void setRefundItems(List<OrderRefundItemVo> refundItems) {
        this.refundItems = refundItems;
    }
}
