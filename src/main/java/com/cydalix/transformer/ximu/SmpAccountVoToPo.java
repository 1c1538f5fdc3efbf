/*
 * Copies an account vo into a new persistence object field by field. Beyond the eighteen fields
 * the po-to-vo converter moves, it also copies the province, city and area codes and the origin
 * password.
 */
package com.cydalix.transformer.ximu;

import com.cydalix.common.po.user.SmpAccountPo;
import com.cydalix.vo.account.SmpAccountVo;
import com.google.common.base.Function;

import java.io.Serializable;

/**
 * Desc:vo转po
 */
public class SmpAccountVoToPo implements Function<SmpAccountVo, SmpAccountPo >, Serializable {

    /**
     * A fixed serialization id keeps serialized forms of this converter readable across compatible
     * class changes.
     */
    private static final long serialVersionUID = 7502387923487339059L;

    @Override
    public SmpAccountPo apply(SmpAccountVo input) {
        // Input must be non-null; the first getter call dereferences it, so null throws
        // NullPointerException.
        SmpAccountPo po = new SmpAccountPo();

        po.setId(input.getId());
        po.setSmpName(input.getSmpName());
        po.setSmpCode(input.getSmpCode());
        po.setDicthType(input.getDicthType());
        po.setSmpLevel(input.getSmpLevel());
        po.setProvince(input.getProvince());
        po.setCity(input.getCity());
        po.setArea(input.getArea());
        po.setSmpAddr(input.getSmpAddr());
        po.setLinkUser(input.getLinkUser());
        po.setPhone(input.getPhone());
        po.setSmpAccount(input.getSmpAccount());
        po.setPassword(input.getPassword());
        po.setState(input.getState());
        po.setCreatTime(input.getCreatTime());
        po.setOptUser(input.getOptUser());
        po.setOptTime(input.getOptTime());
        po.setRemark(input.getRemark());

        // These four fields move only in this direction, so they reach the po only when whoever
        // filled the vo set them.
        po.setProvinceCode(input.getProvinceCode());
        po.setCityCode(input.getCityCode());
        po.setAreaCode(input.getAreaCode());
        po.setOrginPassword(input.getOrginPassword());

        return po;
    }
}
