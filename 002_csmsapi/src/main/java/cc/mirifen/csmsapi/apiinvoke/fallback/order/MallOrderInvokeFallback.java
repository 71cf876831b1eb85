/*
 * Acts as the Hystrix fallback factory for the mall order-editing client. After a failed call,
 * create returns an implementation whose six methods all throw a RuntimeException with one generic
 * message. Address, delivery-date, product and refund edits therefore report failure as an
 * exception and never as a BaseJsonVo.
 */
package cc.mirifen.csmsapi.apiinvoke.fallback.order;

import cc.mirifen.csmsapi.apiinvoke.order.MallOrderInvoke;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.mallapi.dto.EditOrderAddressDTO;
import cc.mirifen.mallapi.dto.RefundProductDTO;

import feign.hystrix.FallbackFactory;

import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class MallOrderInvokeFallback implements FallbackFactory<MallOrderInvoke> {
    @Override
    public MallOrderInvoke create(final Throwable cause) {
        return new MallOrderInvoke() {
            // The three edit methods take the same EditOrderAddressDTO type, and each throws
            // without reading it.
            @Override
            public BaseJsonVo<String> editOrderAddress(EditOrderAddressDTO editOrderAddressDTO) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo<String> editOrderDeliverDate(EditOrderAddressDTO editOrderAddressDTO) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo<String> editOrderProducts(EditOrderAddressDTO editOrderAddressDTO) {
                throw new RuntimeException("服务跪了");
            }

            // The forced date and status changes throw too, so a forced update never seems applied
            // when the mall call fails.
            @Override
            public BaseJsonVo<String> editDeliverDateByForce(String orderNo, String deliverDate, String operator) {
                throw new RuntimeException("服务跪了");
            }

            @Override
            public BaseJsonVo<String> refundOrderStatusByForce(String orderNo, Integer refundAll, Integer orderStatus) {
                throw new RuntimeException("服务跪了");
            }

            // An empty or null refund list makes no difference, because the exception comes before
            // the list is used.
            @Override
            public BaseJsonVo<String> refundProducts(List<RefundProductDTO> refundProductDTOList) {
                throw new RuntimeException("服务跪了");
            }
        };
    }
}
