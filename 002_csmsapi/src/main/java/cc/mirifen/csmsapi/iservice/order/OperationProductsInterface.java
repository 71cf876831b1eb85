/*
 * Service contract for OperationProductsEntity records keyed by Integer, adding nothing to
 * BaseInterface.
 */
package cc.mirifen.csmsapi.iservice.order;

import cc.mirifen.csmsapi.entity.order.OperationProductsEntity;
import cc.mirifen.framework.core.baseclass.BaseInterface;

public interface OperationProductsInterface extends BaseInterface<OperationProductsEntity, Integer> {
}
