/*
 * Reads rebate detail rows straight from the repository as view objects. One lookup filters by
 * type and a total-rebate id. The other filters by type and shop id, then rewrites each non-blank
 * avatar into a download URL.
 */
package com.cydalix.service.distribution.impl;

import com.cydalix.common.vo.distribution.RebateDetailVo;
import com.cydalix.dao.mysql.distribution.RebateDetailRepository;
import com.cydalix.dao.mysql.distribution.RebatePoRepository;
import com.cydalix.exception.CommonException;
import com.cydalix.service.distribution.RebateDetailService;
import com.cydalix.util.CydalixQiNiuUtils;

import java.util.List;

import javax.transaction.Transactional;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class RebateDetailServiceImpl implements RebateDetailService {

    @Autowired
    private RebateDetailRepository rebateDetailRepository;

    @Autowired
    private RebatePoRepository rebatePoRepository;

    @Override
    public List<RebateDetailVo> findRevateDetailEditVo(Long id,String type) {
        // The repository takes the type first and the id second, the reverse of this method's
        // parameter order.
        List<RebateDetailVo> detailEditVos = rebateDetailRepository.findRebateDetailVosByTypeAndTotalId(type,id);
        return detailEditVos;
    }

    @Override
    public List<RebateDetailVo> findRebateDetailVos(Long shopId, String type) throws CommonException {
        List<RebateDetailVo> rebateDetailVos = rebateDetailRepository.findRebateDetailVos(type,shopId);
        for(RebateDetailVo rebateDetailVo :rebateDetailVos){
            // Blank avatars are left as stored; non-blank values are replaced in place on the
            // returned objects.
            if(StringUtils.isNotBlank(rebateDetailVo.getAvatar())){
                rebateDetailVo.setAvatar(CydalixQiNiuUtils.getAvatarDownloadUrl(rebateDetailVo.getAvatar()));
            }
        }
        return rebateDetailVos;
    }
}
