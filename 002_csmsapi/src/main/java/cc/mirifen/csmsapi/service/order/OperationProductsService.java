/*
 * Registers a Spring service for OperationProductsEntity records with Integer keys, which inherits
 * its operations from BaseService and exposes them through OperationProductsInterface.
 */
package cc.mirifen.csmsapi.service.order;

import cc.mirifen.csmsapi.dao.order.OperationProductsMapper;
import cc.mirifen.csmsapi.entity.order.OperationProductsEntity;
import cc.mirifen.csmsapi.iservice.order.OperationProductsInterface;
import cc.mirifen.framework.core.baseclass.BaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class OperationProductsService extends BaseService<OperationProductsEntity, Integer> implements OperationProductsInterface {

   @Resource
   private OperationProductsMapper operationProductsMapper;


}
