/*
 * Spring service for after-sale picture records keyed by Integer, with an injected mapper; all its
 * behaviour is inherited from BaseService.
 */
package cc.mirifen.csmsapi.service.refund;

import cc.mirifen.csmsapi.dao.refund.RefundPicMapper;
import cc.mirifen.csmsapi.entity.refund.RefundPicEntity;
import cc.mirifen.csmsapi.iservice.refund.RefundPicInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 售后图片表
 */
@Service
public class RefundPicService extends BaseService<RefundPicEntity, Integer> implements RefundPicInterface {

    @Resource
    private RefundPicMapper refundPicMapper;

}
