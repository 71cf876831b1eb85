package cc.mirifen.mallapi.dto.miniShopRefund;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the mirifen-mall service (mallapi) class MiniShopRefundDTO: an after-sales order created in the WeChat mini shop. Members are those that csmsapi calls. */
public class MiniShopRefundDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String out_order_id;
    private String out_aftersale_id;
    private Integer type;
    private Integer status;
    private Integer finish_all_aftersale;
    private String path;
    private List<MiniShopRefundProductDTO> product_infos;

    public String getOut_order_id() {
        return out_order_id;
    }

    public void setOut_order_id(String out_order_id) {
        this.out_order_id = out_order_id;
    }

    public String getOut_aftersale_id() {
        return out_aftersale_id;
    }

    public void setOut_aftersale_id(String out_aftersale_id) {
        this.out_aftersale_id = out_aftersale_id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getFinish_all_aftersale() {
        return finish_all_aftersale;
    }

    public void setFinish_all_aftersale(Integer finish_all_aftersale) {
        this.finish_all_aftersale = finish_all_aftersale;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<MiniShopRefundProductDTO> getProduct_infos() {
        return product_infos;
    }

    public void setProduct_infos(List<MiniShopRefundProductDTO> product_infos) {
        this.product_infos = product_infos;
    }
}
