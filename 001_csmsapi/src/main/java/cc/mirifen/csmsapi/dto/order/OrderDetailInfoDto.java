/*
 * Extends OrderDetailDto with a list of order products, so one serializable record carries an
 * order's details together with its product lines.
 */
package cc.mirifen.csmsapi.dto.order;

import java.io.Serializable;
import java.util.List;

public class OrderDetailInfoDto extends OrderDetailDto implements Serializable {
    private static final long serialVersionUID = -7202483607706644405L;

    private List<OrderProductDto> OrderProductDto;

    public List<OrderProductDto> getOrderProductDto() {
        return OrderProductDto;
    }

    public void setOrderProductDto(List<OrderProductDto> orderProductDto) {
        OrderProductDto = orderProductDto;
    }
}
