/*
 * Service contract for RefundPicEntity records keyed by Integer, adding nothing to BaseInterface.
 */
package cc.mirifen.csmsapi.iservice.refund;

import cc.mirifen.csmsapi.entity.refund.RefundPicEntity;
import cc.mirifen.framework.core.baseclass.BaseInterface;

public interface RefundPicInterface extends BaseInterface<RefundPicEntity, Integer> {

}
