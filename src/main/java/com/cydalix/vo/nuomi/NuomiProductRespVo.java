/*
 * Holds two identifiers, id and thirdDealId, with plain getters and setters; both stay null until
 * set.
 */
package com.cydalix.vo.nuomi;

public class NuomiProductRespVo {

    private Long id;
    private Long thirdDealId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getThirdDealId() {
        return thirdDealId;
    }

    public void setThirdDealId(Long thirdDealId) {
        this.thirdDealId = thirdDealId;
    }
}
