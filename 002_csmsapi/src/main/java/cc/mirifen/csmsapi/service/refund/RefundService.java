/*
 * Manages after-sale refunds: it lists them, builds refund drafts with per-product refundable
 * maxima from order data, and creates refunds from the mall UI, from third-party marketplace
 * pushes and from automatic stored-value or direct refunds. It then moves refunds through check,
 * cancel and completion. Order data comes from remote order services and is turned back into typed
 * order and product objects by a fastjson round trip. Refund headers go through RefundMapper,
 * while product lines, pay details, collect rows, records and pictures are handed to their own
 * services. The usual path is createRefundInfo plus product creation inside refundApply, then
 * refundCheck, then successOrderRefund, which may close the mall order through
 * refundOrderStatusByForce. Several calls go back through the Spring bean instead of this, so that
 * their @Transactional settings take effect.
 */
package cc.mirifen.csmsapi.service.refund;

import cc.mirifen.balance.dto.BalanceChangeDTO;
import cc.mirifen.common.enums.pay.PayTypeEnum;
import cc.mirifen.csmsapi.apiinvoke.customer.CmsCustomerInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.BalanceAccountInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.MallOrderInvoke;
import cc.mirifen.csmsapi.apiinvoke.order.OrderEcInvoke;
import cc.mirifen.csmsapi.apiinvoke.tmall.TmallRefundInvoke;
import cc.mirifen.csmsapi.dao.refund.RefundMapper;
import cc.mirifen.csmsapi.dto.refund.PlatformDTO;
import cc.mirifen.csmsapi.dto.refund.RefundParamDto;
import cc.mirifen.csmsapi.dto.refund.RefundPayDetailParamDto;
import cc.mirifen.csmsapi.dto.refund.RefundPayDetailSyncDTO;
import cc.mirifen.csmsapi.dto.refund.RefundProductParamDto;
import cc.mirifen.csmsapi.dto.refund.RefundProductSyncDTO;
import cc.mirifen.csmsapi.dto.refund.RefundQueryDTO;
import cc.mirifen.csmsapi.dto.refund.RefundSyncParamDTO;
import cc.mirifen.csmsapi.entity.refund.RefundEntity;
import cc.mirifen.csmsapi.entity.refund.RefundPayCollectEntity;
import cc.mirifen.csmsapi.entity.refund.RefundPayDetailEntity;
import cc.mirifen.csmsapi.entity.refund.RefundPicEntity;
import cc.mirifen.csmsapi.entity.refund.RefundProductEntity;
import cc.mirifen.csmsapi.entity.refund.RefundRecordEntity;
import cc.mirifen.csmsapi.entity.refund.vo.RefundParamVO;
import cc.mirifen.csmsapi.entity.user.UserInfo;
import cc.mirifen.csmsapi.enums.order.OrderSourceEnum;
import cc.mirifen.csmsapi.enums.refund.DataPlatFormEnum;
import cc.mirifen.csmsapi.enums.refund.RefundReasonCodeEnum;
import cc.mirifen.csmsapi.enums.refund.RefundStatusEnum;
import cc.mirifen.csmsapi.enums.refund.TmallRefundStatusEnum;
import cc.mirifen.csmsapi.iservice.oms.OmsInterceptOrderInterface;
import cc.mirifen.csmsapi.iservice.order.OrderInterface;
import cc.mirifen.csmsapi.iservice.pay.PayRefundInterface;
import cc.mirifen.csmsapi.iservice.refund.PlatformInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundPayCollectInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundPayDetailInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundPicInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundProductInterface;
import cc.mirifen.csmsapi.iservice.refund.RefundRecordInterface;
import cc.mirifen.csmsapi.iservice.user.UserInterface;
import cc.mirifen.csmsapi.service.refund.minishop.MiniShopRefundService;
import cc.mirifen.csmsapi.vo.refund.Refund;
import cc.mirifen.csmsapi.vo.refund.RefundDTO;
import cc.mirifen.csmsapi.vo.refund.RefundProductResVo;
import cc.mirifen.csmsapi.vo.refund.RefundResVo;
import cc.mirifen.framework.common.utils.date.DateUtils;
import cc.mirifen.framework.common.utils.ids.IDGenerate;
import cc.mirifen.framework.common.utils.jqgridData.JqGridData;
import cc.mirifen.framework.common.utils.json.JsonUtils;
import cc.mirifen.framework.common.utils.string.StringUtils;
import cc.mirifen.framework.common.vo.BaseJsonVo;
import cc.mirifen.framework.core.baseclass.BaseService;
import cc.mirifen.framework.core.common.SpringGetBeanUtil;
import cc.mirifen.omsv2.entity.order.origin.OriginOrderProductEntity;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderProductVO;
import cc.mirifen.omsv2.entity.order.origin.vo.OriginOrderVO;
import cc.mirifen.omsv2.entity.order.third.weixin.WxOrderEntityVO;
import cc.mirifen.omsv2.entity.order.third.weixin.request.WxOrderRequest;
import cc.mirifen.tmall.model.BaseShop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * BaseService supplies generic persistence for RefundEntity with String keys, and the logger used
 * throughout this class.
 */
@Service
public class RefundService extends BaseService<RefundEntity, String> implements RefundInterface {

    /**
     * Mapper for refund header rows. Besides single-row select, insert and update, it supplies
     * paged lists, existence checks, per-order full-refund totals and the list of refunded orders
     * used by flushOrderClose.
     */
    @Resource
    private RefundMapper refundMapper;
    @Autowired
    private RefundProductInterface refundProductInterface;
    @Autowired
    private RefundPayDetailInterface refundPayDetailInterface;
    @Autowired
    private RefundRecordInterface refundRecordInterface;
    @Autowired
    private OrderEcInvoke orderEcInvoke;
    @Autowired
    private MallOrderInvoke mallOrderInvoke;
    @Autowired
    UserInterface userInterface;
    @Autowired
    private OrderInterface orderInterface;
    /**
     * Order-management service that is told about after-sale events. afterSaleAdd is used for new,
     * cancelled, refused or closed refunds, and afterSaleAgree for an existing third-party refund
     * that arrives as SUCCESS.
     */
    @Autowired
    private OmsInterceptOrderInterface omsInterceptOrderInterface;
    /**
     * Collect rows hold one header-level payment line per refund. A third-party refund gets one on
     * first import, and successOrderRefund updates them by refund number and pay type.
     */
    @Autowired
    private RefundPayCollectInterface refundPayCollectInterface;
    /**
     * Used only to push the buyer's return logistics for refunds whose data platform is
     * taobao_mall.
     */
    @Autowired
    private TmallRefundInvoke tmallRefundInvoke;
    /**
     * Supplies the shop credentials that buildBaseShop reads.
     */
    @Autowired
    private PlatformInterface platformInterface;
    @Autowired
    MiniShopRefundService miniShopRefundService;
    /**
     * refundCheck calls its milkRefundNew before anything else, and a failed result there stops
     * the check.
     */
    @Autowired
    PayRefundInterface payRefundInterface;
    /**
     * Computes and applies the stored-value change at the start of refundBalance.
     */
    @Autowired
    BalanceAccountInvoke balanceAccountInvoke;
    /**
     * refundBalance clears this customer cache right after the balance change, so cached customer
     * data is not read with the old balance.
     */
    @Autowired
    CmsCustomerInvoke cmsCustomerInvoke;
    /**
     * Stores the pictures attached to a UI refund application, one row per URL.
     */
    @Autowired
    RefundPicInterface refundPicInterface;

    @Value("${erp.reduceInventory.url}")
    private String reduceInventory;

    /**
     * Resolves the logged-in user from the request. Callers read only getUserName, and either fall
     * back to an empty name or refuse when the lookup does not succeed.
     */
    public BaseJsonVo<UserInfo> getUserInfo(HttpServletRequest request) {

        return userInterface.getUserInfo(request);
    }

    @Override
    public BaseJsonVo listRefundInfoPage(RefundQueryDTO refundQueryDTO) {
        logger.info("******RefundService*********listRefundInfoPage*******refundQueryDTO={}", JSON.toJSONString(refundQueryDTO));
        // Missing paging values default to page 1 and 15 rows per page.
        if (refundQueryDTO.getCurrentPage() == null) {
            refundQueryDTO.setCurrentPage(1);
        }

        if (refundQueryDTO.getPageSize() == null) {
            refundQueryDTO.setPageSize(15);
        }
        List<RefundEntity> refundEntityList = new ArrayList<>();
        // PageHelper.startPage binds paging to the next mapper query on this thread, so
        // listRefundInfo below must stay the first query after it. The returned Page then carries
        // the total row count.
        Page<RefundEntity> refundEntityPage = PageHelper.startPage(refundQueryDTO.getCurrentPage(), refundQueryDTO.getPageSize());
        // Only these filter fields are copied into the query entity; other fields of the DTO have
        // no effect on the search.
        RefundEntity refundEntity = new RefundEntity();
        refundEntity.setRefundNo(refundQueryDTO.getRefundNo());
        refundEntity.setOrderNo(refundQueryDTO.getOrderNo());
        refundEntity.setRefundStatus(refundQueryDTO.getRefundStatus());
        refundEntity.setDataPlatform(refundQueryDTO.getDataPlatform());
        refundEntity.setShopCode(refundQueryDTO.getShopCode());
        refundEntity.setShopId(refundQueryDTO.getShopId());
        refundEntity.setOrderSource(refundQueryDTO.getOrderSource());
        refundEntity.setOrderType(refundQueryDTO.getOrderType());
        logger.info("******RefundService*********listRefundInfoPage*******refundEntity={}", JSON.toJSONString(refundEntity));
        refundEntityList = refundMapper.listRefundInfo(refundEntity);
        logger.info("******RefundService*********listRefundInfoPage*******refundEntityList={}", JSON.toJSONString(refundEntityList));
        // A fresh PageInfo is filled by hand, and only its row list and its total (taken from the
        // Page) are set.
        PageInfo<RefundEntity> pageInfo = new PageInfo<>();
        pageInfo.setList(refundEntityList);
        pageInfo.setTotal(refundEntityPage.getTotal());
        return BaseJsonVo.success(pageInfo);
    }

    @Override
    public BaseJsonVo updateLogisticsInfo(RefundParamDto refundParamDto) {
        logger.info("******RefundService*********updateLogisticsInfo*******refundParamDto={}", JSON.toJSONString(refundParamDto));
        RefundEntity refundEntity = new RefundEntity();
        refundEntity.setLogisticsName(refundParamDto.getLogisticsName());
        refundEntity.setLogisticsId(refundParamDto.getLogisticsId());
        refundEntity.setLogisticsNo(refundParamDto.getLogisticsNo());
        refundEntity.setRefundNo(refundParamDto.getRefundNo());
        // The logistics fields are saved locally before the platform check, so they stay stored
        // even when the marketplace push below is skipped or returns an error.
        refundMapper.updateLogisticsInfo(refundEntity);
        // The refund must already exist; it is reloaded here only to read its data platform.
        RefundEntity refund = refundMapper.selectByPrimaryKey(refundParamDto.getRefundNo());
        /**天猫平台*/
        if("taobao_mall".equals(refund.getDataPlatform())){
            // Shop credentials come from the first platform record. Without one an error is
            // returned, although the local logistics update above has already been made.
            BaseShop baseShop = buildBaseShop();
            if (baseShop == null) {
                return BaseJsonVo.error("天猫商店未配置");
            }
            // The marketplace result is returned as it is. The call carries the refund number, the
            // tracking number, the company name and the shop credentials serialised to JSON.
            return tmallRefundInvoke.returnGoodsRefill(refundParamDto.getRefundNo(), refundParamDto.getLogisticsNo(), refundParamDto.getLogisticsName(), JsonUtils.toJson(baseShop, false));
        }
        // Refunds from any other data platform end here, after the local update only.
        return BaseJsonVo.success("");
    }

    @Override
    public BaseJsonVo queryRefundList(RefundParamDto refundParamDto) {
        logger.info("++++++++++++++++++++++refundParamDto={}", JSON.toJSONString(refundParamDto));
        // Order product lines are fetched first by sub-order number. If this call fails, the
        // method lists stored refunds instead of building a draft.
        WxOrderRequest wxOrderRequestProduct = new WxOrderRequest();
        wxOrderRequestProduct.setExternalOrderNo(refundParamDto.getOrderNo());
        BaseJsonVo baseJsonVo = orderEcInvoke.getOrderProductList(wxOrderRequestProduct);
        logger.info("+++++++++++++++++baseJsonVo={}", JSON.toJSONString(baseJsonVo));
        List<RefundResVo> refundResVoList = null;
        // Running total across products. For a draft it sums each product's figures; for stored
        // refunds it is passed on as zero, the starting value of every refund's own total.
        BigDecimal refundNumAmountMax =new BigDecimal("0");
        if (baseJsonVo.isSuccess()) {
            // The generic remote value is serialised and parsed again with fastjson to get typed
            // product entities.
            List<OriginOrderProductEntity> omsEcOrderProductEntityList = JSONObject.parseArray(JSONObject.toJSONString(baseJsonVo.getValue())).toJavaList(OriginOrderProductEntity.class);
            logger.info("+++++++++++++++++omsEcOrderProductEntityList={}", JSON.toJSONString(omsEcOrderProductEntityList));

            refundResVoList = new ArrayList<>();
            // pageType 1 asks for a new draft built from the order, and any other value lists the
            // stored refunds. pageType is unboxed here, so it must not be null.
            if (refundParamDto.getPageType() == 1) {
                RefundResVo refundResVo = new RefundResVo();
                refundResVo.setCouponPay(false);
                refundResVo.setOrderSource(refundParamDto.getOrderSource());
                // The draft gets a fresh refund number but is not saved; createRefundInfo later
                // generates its own number when the refund is applied.
                refundResVo.setRefundNo(IDGenerate.getUniqueIdStr());
                WxOrderRequest wxOrderRequest = new WxOrderRequest();
                wxOrderRequest.setExternalOrderNo(refundParamDto.getOrderNo());
                wxOrderRequest.setPage(1);
                wxOrderRequest.setRows(15);
                // The order header is fetched separately with page 1 and 15 rows, and only its
                // first row is used.
                BaseJsonVo orderInfoJson = orderEcInvoke.getOrderList(wxOrderRequest);
                logger.info("==================orderInfoJson={}", JSON.toJSONString(orderInfoJson));
                if (orderInfoJson.isSuccess()) {
                    JqGridData jqGridData = JSONObject.parseObject(JSONObject.toJSONString(orderInfoJson.getValue()), JqGridData.class);
                    List<OriginOrderVO> originOrderVOList = JSONObject.parseArray(JSONObject.toJSONString(jqGridData.getRows()), OriginOrderVO.class);
                    logger.info("==================originOrderVOList={}", JSON.toJSONString(originOrderVOList));
                    // Order data and product lines go into the draft only when both the header
                    // list and the product list are non-empty. Otherwise the draft holds just the
                    // refund number, the order source and a false coupon flag.
                    if (originOrderVOList != null && originOrderVOList.size() > 0 && omsEcOrderProductEntityList != null && omsEcOrderProductEntityList.size() > 0) {
                        OriginOrderVO omsEcOrderResInfoDto = originOrderVOList.get(0);
                        // A per-order coupon amount above zero marks the draft as paid partly by
                        // coupon.
                        if (omsEcOrderResInfoDto.getPayCouponPerAmount().compareTo(new BigDecimal("0")) > 0) {
                            refundResVo.setCouponPay(true);
                        }
                        refundResVo.setOrderNo(omsEcOrderResInfoDto.getExternalOrderNo());
                        refundResVo.setOrderMainNo(omsEcOrderResInfoDto.getExternalMainOrderNo());
                        refundResVo.setPayAmount(omsEcOrderResInfoDto.getPayAmount());
                        // Orders at status 10 or below get after-sale type 1, and higher statuses
                        // get type 2. createRefundInfo applies the same rule when the refund is
                        // saved.
                        if (omsEcOrderResInfoDto.getOrderStatus() <= 10) {
                            refundResVo.setAfterSaleType("1");
                        } else {
                            refundResVo.setAfterSaleType("2");
                        }

                        List<RefundProductResVo> refundProductResVoList = new ArrayList<>();
                        // One refund-product number is generated and shared by every product line
                        // of this draft.
                        String refundProductNo = IDGenerate.getUniqueIdStr();
                        for (OriginOrderProductEntity omsEcOrderProductEntity : omsEcOrderProductEntityList) {
                            RefundProductResVo refundProductResVo = new RefundProductResVo();
                            refundProductResVo.setOid(omsEcOrderProductEntity.getOid());
                            refundProductResVo.setPayAmount(omsEcOrderProductEntity.getPayAmount());
                            refundProductResVo.setRefundProductNo(refundProductNo);
                            refundProductResVo.setRefundNo(refundResVo.getRefundNo());
                            refundProductResVo.setProductId(omsEcOrderProductEntity.getProductId());
                            refundProductResVo.setProductName(omsEcOrderProductEntity.getProductName());
                            /**赋值已经退款的商品退货数、退货价、退货金额*/
                            RefundDTO refundDTO = new RefundDTO();
                            // For card-plan orders, earlier refunds are found by otherTkOrderNo,
                            // because createRefundInfo stores the card-plan order number there and
                            // moves orderNo to the source order.
                            if (OrderSourceEnum.CARDPLAN.getValue() == omsEcOrderResInfoDto.getOrderSource()) {//卡计划
                                refundDTO.setOtherTkOrderNo(refundParamDto.getOrderNo());
                            } else {
                                refundDTO.setOrderNo(refundParamDto.getOrderNo());
                            }
                            // Only refunds that are applied, agreed or finished count against the
                            // maxima. Refunds in any other status, such as cancelled, are ignored.
                            List<String> refundStatusList = new ArrayList<>(3);
                            refundStatusList.add(String.valueOf(RefundStatusEnum.REFUND_APPLY.getValue()));
                            refundStatusList.add(String.valueOf(RefundStatusEnum.REFUND_AGREEE.getValue()));
                            refundStatusList.add(String.valueOf(RefundStatusEnum.REFUND_FINISH.getValue()));
                            refundDTO.setRefundStatusList(refundStatusList);
                            List<RefundEntity> refundEntityList = refundMapper.listRefundByParam(refundDTO);
                            logger.info("********queryRefundList*******refundEntityList={},refundDTO={}", JsonUtils.toJson(refundEntityList, false), JsonUtils.toJson(refundDTO, false));
                            if (refundEntityList != null && refundEntityList.size() > 0) {
                                /**如果是卡计划订单*/
                                if (OrderSourceEnum.CARDPLAN.getValue() == omsEcOrderResInfoDto.getOrderSource()) {
                                    refundProductResVo.setProductRefundMax(0);
                                    refundProductResVo.setProductCashAmountMax(new BigDecimal(0));
                                    refundProductResVo.setProductBalanceAmountMax(new BigDecimal(0));
                                } else {
                                    int productNum = 0;
                                    BigDecimal cashAmount = new BigDecimal("0");
                                    BigDecimal balanceAmount = new BigDecimal("0");
                                    // Adds up the quantity, checked cash and checked balance of
                                    // earlier refunds that contain this same product line (matched
                                    // by oid), and resets the maxima after each. Example: an order
                                    // line of 3 units with cash 30 and balance 10, plus one
                                    // earlier refund of 1 unit with checked cash 10 and balance 0,
                                    // gives maxima of 2 units, 20 cash and 10 balance.
                                    for (RefundEntity refundEntity : refundEntityList) {
                                        RefundProductEntity refundProductEntity = new RefundProductEntity();
                                        refundProductEntity.setRefundNo(refundEntity.getRefundNo());
                                        refundProductEntity.setOid(omsEcOrderProductEntity.getOid());
                                        refundProductEntity = refundProductInterface.queryRefundProductByParam(refundProductEntity);
                                        logger.info("============refundProductEntity={}", JSON.toJSONString(refundProductEntity));
                                        // An earlier refund that does not contain this product
                                        // leaves the totals unchanged and only resets the maxima
                                        // from them.
                                        if (refundProductEntity == null) {
                                            refundProductResVo.setProductRefundMax(omsEcOrderProductEntity.getProductNum().intValue() - productNum);
                                            refundProductResVo.setProductCashAmountMax(omsEcOrderProductEntity.getCashAmount().subtract(cashAmount));
                                            refundProductResVo.setProductBalanceAmountMax(omsEcOrderProductEntity.getPayBalancePerAmount().subtract(balanceAmount));
                                            continue;
                                        }

                                        productNum = productNum + refundProductEntity.getProductNum();
                                        cashAmount = cashAmount.add(refundProductEntity.getRefundCashAmountCheck());
                                        balanceAmount = balanceAmount.add(refundProductEntity.getRefundBalanceAmountCheck());
                                        refundProductResVo.setProductRefundMax(omsEcOrderProductEntity.getProductNum().intValue() - productNum);
                                        refundProductResVo.setProductCashAmountMax(omsEcOrderProductEntity.getCashAmount().subtract(cashAmount));
                                        refundProductResVo.setProductBalanceAmountMax(omsEcOrderProductEntity.getPayBalancePerAmount().subtract(balanceAmount));
                                    }
                                    // Adds this product's pay amount plus its ordered quantity,
                                    // minus the refunded quantity, cash and balance. With the
                                    // example above and a pay amount of 40, it adds 40 + 3 - (1 +
                                    // 10 + 0) = 32.
                                    refundNumAmountMax = refundNumAmountMax.add(omsEcOrderProductEntity.getPayAmount().add(omsEcOrderProductEntity.getProductNum()).subtract(new BigDecimal(productNum).add(cashAmount).add(balanceAmount)));
                                    logger.info("============queryRefundList************refundNumAmountMax={}", refundNumAmountMax);
                                }

                            } else {
                                // With no counting refund, the full ordered quantity, cash amount
                                // and balance amount are refundable, and their sum is added to the
                                // running total. For 3 units, cash 30 and balance 10, that adds
                                // 43.
                                refundProductResVo.setProductRefundMax(omsEcOrderProductEntity.getProductNum().intValue());
                                refundProductResVo.setProductCashAmountMax(omsEcOrderProductEntity.getCashAmount());
                                refundProductResVo.setProductBalanceAmountMax(omsEcOrderProductEntity.getPayBalancePerAmount());
                                refundNumAmountMax = refundNumAmountMax.add(refundProductResVo.getProductBalanceAmountMax()).add(refundProductResVo.getProductCashAmountMax()).add(new BigDecimal(refundProductResVo.getProductRefundMax().intValue()));

                            }
                            refundProductResVo.setProductPrice(omsEcOrderProductEntity.getProductSellPrice());
                            refundProductResVo.setProductNum(omsEcOrderProductEntity.getProductNum().intValue());
                            refundProductResVo.setProductRefundAmount(omsEcOrderProductEntity.getProductSellAmount());
                            /**退款记录*/
                            refundProductResVo.setRefundCashAmountApply(omsEcOrderProductEntity.getCashAmount());
                            refundProductResVo.setRefundBalanceAmountApply(omsEcOrderProductEntity.getPayBalancePerAmount());
                            refundProductResVo.setRefundCashAmountCheck(omsEcOrderProductEntity.getCashAmount());
                            refundProductResVo.setRefundBalanceAmountCheck(omsEcOrderProductEntity.getPayBalancePerAmount());
                            refundProductResVo.setGroupId(omsEcOrderProductEntity.getSuitId());
                            refundProductResVo.setGroupName(omsEcOrderProductEntity.getSuitName());
                            refundProductResVoList.add(refundProductResVo);
                        }
                        logger.info("********queryRefundList*******=refundProductResVoList={},", JsonUtils.toJson(refundProductResVoList, false));
                        WxOrderRequest wxOrderRequest1 = new WxOrderRequest();
                        wxOrderRequest1.setExternalMainOrderNo(omsEcOrderResInfoDto.getExternalMainOrderNo());
                        wxOrderRequest1.setPage(1);
                        wxOrderRequest1.setRows(15);
                        BaseJsonVo orderInfoListJson = orderEcInvoke.getOrderList(wxOrderRequest1);
                        logger.info("=============orderInfoListJson={}", JSON.toJSONString(orderInfoListJson));
                        if (orderInfoListJson.isSuccess()) {
                            JqGridData jqGridData1 = JSONObject.parseObject(JSONObject.toJSONString(orderInfoListJson.getValue()), JqGridData.class);
                            List<OriginOrderVO> originOrderVOList1 = JSONObject.parseArray(JSONObject.toJSONString(jqGridData1.getRows()), OriginOrderVO.class);
                            logger.info("==================omsEcOrderResInfoDtoList1={}", JSON.toJSONString(originOrderVOList1));
                            if (originOrderVOList1 != null && originOrderVOList1.size() > 0) {
                                int statusNum = 0;
                                for (OriginOrderVO originOrderVO : originOrderVOList1) {
                                    if (originOrderVO.getOrderStatus() == 10) {
                                        statusNum = statusNum + 1;
                                    }
                                }
                                if(statusNum == originOrderVOList1.size()){
                                }
                            }
                        }

                        refundResVo.setRefundProductResVoList(refundProductResVoList);
                        refundResVo.setRefundNumAmountMax(refundNumAmountMax);
                    }
                    refundResVoList.add(refundResVo);
                }
            } else {
                // Any pageType other than 1 returns the stored refunds for the order, starting
                // from a zero total.
                refundResVoList = listRefundResVo(refundResVoList, refundParamDto, refundNumAmountMax);
            }


        } else {
            // A failed product lookup also falls back to the stored refunds.
            refundResVoList = listRefundResVo(refundResVoList, refundParamDto, refundNumAmountMax);
        }

        return BaseJsonVo.success(refundResVoList);
    }

    private List<RefundResVo> listRefundResVo(List<RefundResVo> refundResVoList, RefundParamDto refundParamDto, BigDecimal refundNumAmountMax) {
        // The incoming list argument is replaced by the mapper result; only refundParamDto drives
        // the query.
        refundResVoList = selectRefundList(refundParamDto);
        logger.info("refundResVoList:{}", refundResVoList);
        // Each refund's total restarts from the same starting value, so amounts from one refund
        // never carry into the next.
        BigDecimal refundNumAmountMaxStart = refundNumAmountMax;
        for (RefundResVo refundResVo : refundResVoList) {
            refundNumAmountMax = refundNumAmountMaxStart;
            // isRefundCoupon equal to 1 sets the coupon flag; null or any other value leaves the
            // flag as the query returned it.
            if (refundResVo.getIsRefundCoupon() != null && refundResVo.getIsRefundCoupon() == 1) {
                refundResVo.setCouponPay(true);
            }
            RefundProductEntity refundProductEntity = new RefundProductEntity();
            refundProductEntity.setRefundNo(refundResVo.getRefundNo());
            List<RefundProductResVo> refundProductResVoList = refundProductInterface.selectRefundProductList(refundProductEntity);
            // For a stored refund, the maxima are the refund's own quantity and checked amounts,
            // and each product's pay details are attached. A product of 2 units with checked cash
            // 20 and balance 5 adds 27 to that refund's total.
            for (RefundProductResVo refundProductResVo : refundProductResVoList) {
                RefundPayDetailEntity refundPayDetailEntity = new RefundPayDetailEntity();
                refundPayDetailEntity.setRefundProductNo(refundProductResVo.getRefundProductNo());
                List<RefundPayDetailEntity> refundPayDetailEntityList = refundPayDetailInterface.selectRefundPayDetailList(refundPayDetailEntity);
                refundProductResVo.setRefundPayDetailEntityList(refundPayDetailEntityList);
                refundProductResVo.setProductRefundMax(refundProductResVo.getProductNum());
                refundProductResVo.setProductCashAmountMax(refundProductResVo.getRefundCashAmountCheck());
                refundProductResVo.setProductBalanceAmountMax(refundProductResVo.getRefundBalanceAmountCheck());
                refundNumAmountMax = refundNumAmountMax.add(refundProductResVo.getProductBalanceAmountMax()).add(refundProductResVo.getProductCashAmountMax()).add(new BigDecimal(refundProductResVo.getProductRefundMax().intValue()));
            }
            refundResVo.setRefundNumAmountMax(refundNumAmountMax);
            refundResVo.setRefundProductResVoList(refundProductResVoList);
        }
        return refundResVoList;
    }

    @Override
    @Transactional
    public BaseJsonVo refundApply(HttpServletRequest request, RefundParamDto refundParam) {
        logger.info("=========refundApply==refundParam={}", JsonUtils.toJson(refundParam, false));
        //user
        if (request != null) {
            BaseJsonVo<UserInfo> userInfoJson = getUserInfo(request);
            String userName = "";
            if (userInfoJson.isSuccess()) {
                userName = userInfoJson.getValue().getUserName();
            }
            refundParam.setUserName(userName);
        }
        // If the header cannot be created, the inner call throws a RuntimeException, which rolls
        // back this transaction. A failed product step comes back as an error result instead.
        BaseJsonVo refundApplyJson = refundApply(refundParam);
        if(refundApplyJson.isSuccess() && refundParam.getRefundPics()!=null && refundParam.getRefundPics().size()>0){
            List<RefundPicEntity> picEntities = new ArrayList<>();
            // Pictures are saved only after a successful application. They are numbered from 1 in
            // list order and stored under the refund number that the inner call wrote back into
            // refundParam.
            for(int i=0;i<refundParam.getRefundPics().size();i++){
                RefundPicEntity picEntity = new RefundPicEntity();
                picEntity.setRefundNo(refundParam.getRefundNo());
                picEntity.setPicIndex(i+1);
                picEntity.setPicUrl(refundParam.getRefundPics().get(i));
                picEntities.add(picEntity);
            }
            refundPicInterface.batchInsert(picEntities);
        }
        return refundApplyJson;
    }

    public BaseJsonVo refundApply(RefundParamDto refundParamDto) {
        // The header is created first, then the product lines. The saved header's refund number is
        // copied into the DTO, replacing any number the caller set (as refundBalance and
        // refundDirect do), so product creation and later lookups use the stored number.
        BaseJsonVo refundInfoJson = createRefundInfo(refundParamDto);
        if (refundInfoJson.isSuccess()) {
            RefundEntity refundEntity = (RefundEntity) refundInfoJson.getValue();
            refundParamDto.setRefundNo(refundEntity.getRefundNo());
            return refundProductInterface.createRefundProductInfo(refundParamDto, refundEntity);
        }
        // A header failure becomes a RuntimeException carrying its message, so an active
        // @Transactional caller rolls back.
        throw new RuntimeException(refundInfoJson.getMessage());
    }

    @Override
    public BaseJsonVo refundCheck(HttpServletRequest request, RefundParamDto refundParam, String agreeStatus, String msgCode) {
        logger.info("===========refundChecnk.refundParam={}", JsonUtils.toJson(refundParam, false));
        //user
        BaseJsonVo<UserInfo> userInfoJson = getUserInfo(request);
        String userName = "";
        if (userInfoJson.isSuccess()) {
            userName = userInfoJson.getValue().getUserName();
            refundParam.setUserName(userName);
            return SpringGetBeanUtil.getBean(RefundInterface.class).refundCheck(refundParam, agreeStatus);
        } else {
            return BaseJsonVo.error("无法获取您的信息，请重新登录");
        }
    }

    @Override
    @Transactional
    public BaseJsonVo refundCheck(RefundParamDto refundParamDto, String agreeStatus) {
        //处理米粒退单
        BaseJsonVo milkRefundJson = payRefundInterface.milkRefundNew(refundParamDto.getOrderMainNo(),refundMapper.selectByPrimaryKey(refundParamDto.getRefundNo()));
        if (!milkRefundJson.isSuccess()){
            return milkRefundJson;
        }

        // agreeStatus is passed to the product service, which does the actual check. A failure
        // there is thrown as a RuntimeException so this transaction rolls back.
        BaseJsonVo updateRefundProductInfoJson = refundProductInterface.checkRefundProduct(refundParamDto, agreeStatus);
        if (updateRefundProductInfoJson.isSuccess()) {
            RefundEntity refundEntity = refundMapper.selectByPrimaryKey(refundParamDto.getRefundNo());
            return BaseJsonVo.success("成功");
        }
        throw new RuntimeException(updateRefundProductInfoJson.getMessage());
    }

    @Override
    public BaseJsonVo refundCancel(HttpServletRequest request, RefundParamDto refundParamDto) {
        logger.info("===========refundCancel******refundParamDto={}", JSON.toJSONString(refundParamDto));
        BaseJsonVo<UserInfo> userInfoJson = getUserInfo(request);
        String userName = "";
        if (userInfoJson.isSuccess()) {
            userName = userInfoJson.getValue().getUserName();
        }
        refundParamDto.setUserName(userName);
        userInterface.getUserInfo(request);
        // The cancel status is written before OMS is called. An OMS error below changes only the
        // returned result; it does not undo that status.
        BaseJsonVo cancelRefundJson = updateRefundCancel(refundParamDto);

        RefundEntity refundEntity = new RefundEntity();
        refundEntity.setRefundNo(refundParamDto.getRefundNo());
        // The header is reloaded to read its after-sale type. That type and the cancel status go
        // into the DTO that listWxOrderList uses to build the OMS order list.
        refundEntity = refundMapper.getSingle(refundEntity);
        refundParamDto.setAfterSaleType(refundEntity.getAfterSaleType());
        refundParamDto.setAfterSaleStatus(String.valueOf(RefundStatusEnum.REFUND_CANCEL.getValue()));
        if (cancelRefundJson.isSuccess()) {
            List<WxOrderEntityVO> wxOrderEntityVOList = orderInterface.listWxOrderList(refundParamDto);
            BaseJsonVo omsBaseJson = omsInterceptOrderInterface.afterSaleAdd(wxOrderEntityVOList, refundEntity);
            logger.info("*********createRefundInfo********response param omsBaseJson={},Request param wxOrderEntityVO={}", JsonUtils.toJson(omsBaseJson, false), JsonUtils.toJson(wxOrderEntityVOList, false));
            // Any OMS status other than 200 is reported as an error carrying the OMS message.
            if (omsBaseJson.getStatus() != 200) {
                return BaseJsonVo.error(omsBaseJson.getMessage());
            }
        }
        return cancelRefundJson;
    }

    public BaseJsonVo updateRefundCancel(RefundParamDto refundParamDto) {
        // Only the status is changed, to REFUND_CANCEL, on the row matched by refund number.
        RefundEntity refundEntity = new RefundEntity();
        refundEntity.setRefundNo(refundParamDto.getRefundNo());
        refundEntity.setRefundStatus(RefundStatusEnum.REFUND_CANCEL.getValue());
        int updateCount = refundMapper.updateRefundStatusByParam(refundEntity);
        if (updateCount >= 0) {
            return BaseJsonVo.success("成功");
        }

        return BaseJsonVo.success("取消失败");
    }
    /**
     * 构建参数
     */
    @Override
    public BaseShop buildBaseShop() {
        BaseShop baseShop = new BaseShop();
        PlatformDTO platformDTO = new PlatformDTO();
        // Platforms are looked up by a fixed platform name, and the first match supplies the
        // credentials.
        platformDTO.setPlatformName("淘宝");
        BaseJsonVo<List<PlatformDTO>> listBaseJsonVo = platformInterface.listPlatformInfo(platformDTO);
        PlatformDTO platformDTOParam=null;
        // null means the lookup failed or found no platform, and callers must check for it.
        if (!listBaseJsonVo.isSuccess() || listBaseJsonVo.getValue() == null || listBaseJsonVo.getValue().size() <= 0) {
            return null;
        }
        platformDTOParam = listBaseJsonVo.getValue().get(0);
        // The shop secret, token and key map to appSecret, sessionKey and appKey of BaseShop.
        baseShop.setAppSecret(platformDTOParam.getShopSecret());
        baseShop.setSessionKey(platformDTOParam.getShopToken());
        baseShop.setAppKey(platformDTOParam.getShopKey());
        baseShop.setShopId(platformDTOParam.getShopId());
        baseShop.setLastUpdateTime(platformDTOParam.getLastUpdateTime());
        baseShop.setPlatform(platformDTOParam.getPlatformName());
        return baseShop;
    }

    @Override
    public BaseJsonVo createRefundInfo(RefundParamDto refundParamDto) {
        // The DTO's after-sale status is set to applied; the same DTO is later passed to
        // listWxOrderList for the OMS notification.
        refundParamDto.setAfterSaleStatus(String.valueOf(RefundStatusEnum.REFUND_APPLY.getValue()));
        RefundEntity refundEntity = new RefundEntity();
        List<RefundProductParamDto> refundProductParamDtoList = refundParamDto.getRefundProductList();
        BigDecimal refundCashAmountCount = BigDecimal.ZERO;
        BigDecimal refundBalanceAmountCount = BigDecimal.ZERO;
        // Every product line must have a quantity of at least 1, and applied cash and balance are
        // summed across lines. A quantity that is not numeric makes Integer.valueOf throw
        // NumberFormatException.
        if (refundProductParamDtoList != null && refundProductParamDtoList.size() > 0) {
            for (RefundProductParamDto refundProductParamDto : refundProductParamDtoList) {
                if (Integer.valueOf(refundProductParamDto.getProductNum()) < 1) {
                    return BaseJsonVo.error("请先将退货数量为0的记录删除");
                }
                refundCashAmountCount = refundCashAmountCount.add(refundProductParamDto.getRefundCashAmountApply());
                refundBalanceAmountCount = refundBalanceAmountCount.add(refundProductParamDto.getRefundBalanceAmountApply());
            }
        }

        // The applied and checked totals both start as cash plus balance. For lines of 30 cash
        // with 10 balance and 20 cash with 0 balance, both totals become 60.
        refundEntity.setRefundAmountCheck(refundCashAmountCount.add(refundBalanceAmountCount));
        refundEntity.setRefundAmountApply(refundCashAmountCount.add(refundBalanceAmountCount));
        refundEntity.setRefundNo(IDGenerate.getUniqueIdStr());
        refundEntity.setOrderMainNo(refundParamDto.getOrderMainNo());
        refundEntity.setOrderNo(refundParamDto.getOrderNo());
        // Headers created here are always tagged as WX_MALL.
        refundEntity.setDataPlatform(DataPlatFormEnum.WX_MALL.getValue());
        WxOrderRequest wxOrderRequest = new WxOrderRequest();

        // The order header is looked up by sub-order number and only its first row is used. A
        // failed lookup ends in the generic order error at the end of the method.
        wxOrderRequest.setExternalOrderNo(refundParamDto.getOrderNo());
        wxOrderRequest.setRows(15);
        wxOrderRequest.setPage(1);
        BaseJsonVo orderInfoJson = orderEcInvoke.getOrderList(wxOrderRequest);
        logger.info("============createRefundInfo=========orderInfoJson={}", JsonUtils.toJson(orderInfoJson, false));
        if (orderInfoJson.isSuccess()) {
            JqGridData jqGridData = JSONObject.parseObject(JSONObject.toJSONString(orderInfoJson.getValue()), JqGridData.class);
            List<OriginOrderVO> originOrderVOList = JSONObject.parseArray(JSONObject.toJSONString(jqGridData.getRows()), OriginOrderVO.class);
            // If the lookup succeeds but returns no rows, the header is still saved, without pay
            // amount, shop, source or after-sale type.
            if (originOrderVOList != null && originOrderVOList.size() > 0) {
                OriginOrderVO originOrderVO = originOrderVOList.get(0);
                refundEntity.setPayAmount(originOrderVO.getPayAmount());
                refundEntity.setShopId(originOrderVO.getShopId());
                refundEntity.setShopCode(originOrderVO.getShopCode());
                refundEntity.setOrderSource(originOrderVO.getOrderSource());
                refundEntity.setOrderType(originOrderVO.getOrderType());
                if (originOrderVO.getOrderStatus() <= 10) {
                    refundEntity.setAfterSaleType("1");
                    refundParamDto.setAfterSaleType("1");
                } else {
                    refundEntity.setAfterSaleType("2");
                    refundParamDto.setAfterSaleType("2");
                }
                //如果是卡计划订单
                if (OrderSourceEnum.CARDPLAN.getValue() == refundParamDto.getOrderSource()) {
                    String sourceOrderNo = originOrderVO.getSourceOrderMainNo();
                    WxOrderRequest wxOrderRequestMike = new WxOrderRequest();
                    wxOrderRequestMike.setExternalMainOrderNo(sourceOrderNo);
                    wxOrderRequestMike.setRows(15);
                    wxOrderRequestMike.setPage(1);
                    BaseJsonVo orderInfoJsonMike = orderEcInvoke.getOrderList(wxOrderRequestMike);
                    logger.info("============createRefundInfoMike=========orderInfoJsonMike={}", JsonUtils.toJson(orderInfoJsonMike, false));
                    if (orderInfoJsonMike.isSuccess()) {
                        JqGridData jqGridDataMike = JSONObject.parseObject(JSONObject.toJSONString(orderInfoJsonMike.getValue()), JqGridData.class);
                        List<OriginOrderVO> originOrderVOListMike = JSONObject.parseArray(JSONObject.toJSONString(jqGridDataMike.getRows()), OriginOrderVO.class);
                        if (originOrderVOListMike != null && originOrderVOListMike.size() > 0) {
                            OriginOrderVO originOrderVOMike = originOrderVOListMike.get(0);
                            // The header is repointed to the source order's first row. The
                            // card-plan order number moves to otherTkOrderNo, only the balance
                            // total counts as the refund amount (balance 10 and cash 30 give 10),
                            // and the after-sale type is forced to 2.
                            refundEntity.setOrderMainNo(originOrderVOMike.getExternalMainOrderNo());
                            refundEntity.setOrderNo(originOrderVOMike.getExternalOrderNo());
                            refundEntity.setOtherTkOrderNo(refundParamDto.getOrderNo());
                            refundEntity.setPayAmount(originOrderVOMike.getPayAmount());
                            logger.info("===============createRefundInfoMike=====refundBalanceAmountCount={}", refundBalanceAmountCount);
                            refundEntity.setRefundAmountCheck(refundBalanceAmountCount);
                            refundEntity.setRefundAmountApply(refundBalanceAmountCount);
                            refundEntity.setAfterSaleType("2");
                        }
                    }
                }
            }
            // refundType and refundReasonCode arrive as strings and must be numeric. The reason
            // text comes from RefundReasonCodeEnum for that code.
            refundEntity.setRefundType(Integer.valueOf(refundParamDto.getRefundType()));
            refundEntity.setRefundStatus(RefundStatusEnum.REFUND_APPLY.getValue());
            refundEntity.setRefundReasonCode(Integer.valueOf(refundParamDto.getRefundReasonCode()));
            refundEntity.setRefundReason(RefundReasonCodeEnum.getName(Integer.valueOf(refundParamDto.getRefundReasonCode())));
            refundEntity.setIsRefundCoupon(refundParamDto.getIsRefundCoupon());
            refundEntity.setCreateId(refundParamDto.getUserName());
            refundEntity.setCreateTime(new Date());
            refundEntity.setRemark(refundParamDto.getRemark());
            logger.info("===============createRefundInfo=====refundEntity={}", JsonUtils.toJson(refundEntity, false));
            List<WxOrderEntityVO> wxOrderEntityVOList = orderInterface.listWxOrderList(refundParamDto);
            logger.info("===============createRefundInfo=====wxOrderEntityVOList={}", JsonUtils.toJson(wxOrderEntityVOList, false));
            // Three fixed order numbers skip the OMS notification. For every other order, OMS must
            // accept the after-sale before the header is inserted.
            if (!"202108111613051010831361".equals(refundParamDto.getOrderNo()) && !"202107052015011606422529".equals(refundParamDto.getOrderNo()) && !"202107052015013225423873".equals(refundParamDto.getOrderNo())) {
                try {
                    BaseJsonVo omsBaseJson = omsInterceptOrderInterface.afterSaleAdd(wxOrderEntityVOList, refundEntity);
                    logger.info("*********createRefundInfo********response param omsBaseJson={}", JsonUtils.toJson(omsBaseJson, false));
                    // A non-200 OMS status ends with an error and nothing is inserted. An
                    // exception from the OMS call is logged and rethrown to the caller.
                    if (omsBaseJson.getStatus() != 200) {
                        return BaseJsonVo.error(omsBaseJson.getMessage());
                    }
                } catch (Exception e) {
                    logger.error("掉OMS接口报错了", e);
                    throw e;
                }
            }
            // On success the saved entity is returned, so refundApply can read its refund number.
            if (refundMapper.insert(refundEntity) <= 0) {
                return BaseJsonVo.error("保存退款信息失败");
            } else {
                return BaseJsonVo.success(refundEntity);
            }
        }
        return BaseJsonVo.error("获取订单信息失败");
    }

    @Override
    public List<RefundResVo> selectRefundList(RefundParamDto refundParamDto) {
        return refundMapper.selectRefundList(refundParamDto);
    }

    @Override
    public List<RefundEntity> queryRefundInfoByParam(RefundEntity refundEntity) {
        return refundMapper.queryRefundInfoByParam(refundEntity);
    }

    @Override
    public List<RefundEntity> queryRefundInfoByRefundStatusUpdateTime(int refundStatus, Date updateTime) {
        return refundMapper.queryRefundInfoByRefundStatusUpdateTime(refundStatus, updateTime);
    }

    @Override
    public BaseJsonVo buildRefundRecord(String refundPayDetailNo) {
        RefundPayDetailEntity refundPayDetailEntity = refundPayDetailInterface.selectByPrimaryKey(refundPayDetailNo);
        if (refundPayDetailEntity == null) {
            return BaseJsonVo.error("退款明细不存在refundPayDetailNo:" + refundPayDetailNo);
        }
        //支付方式为2时复用未成功的退款记录
        if (refundPayDetailEntity.getPaytypeId()==PayTypeEnum.WECHAT_PAY.getValue()) {
            RefundRecordEntity refundRecordEntity = new RefundRecordEntity();
            refundRecordEntity.setRefundPayDetailNo(refundPayDetailEntity.getRefundPayDetailNo());
            refundRecordEntity.setIsSuccess(0);
            refundRecordEntity = refundRecordInterface.queryRefundRecordByParam(refundRecordEntity);
            if (refundRecordEntity == null) {
                return buildRefundRecord(refundPayDetailEntity, refundPayDetailNo);
            } else {
                return BaseJsonVo.success(refundRecordEntity.getRefundRecordId());
            }
        } else {
            return buildRefundRecord(refundPayDetailEntity, refundPayDetailNo);
        }

    }

    @Override
    public BaseJsonVo buildRefundRecordByRefundCollectInfo(String refundPayCollectNo) {
        RefundPayCollectEntity refundPayCollectEntity = refundPayCollectInterface.selectByPrimaryKey(refundPayCollectNo);
        if (refundPayCollectEntity == null) {
            return BaseJsonVo.error("退款明细不存在refundPayCollectNo:" + refundPayCollectNo);
        }

        //支付方式为2时复用未成功的退款记录
        if (refundPayCollectEntity.getPaytypeId()==PayTypeEnum.WECHAT_PAY.getValue()) {
            RefundRecordEntity refundRecordEntity = new RefundRecordEntity();
            // The collect number is stored in the record's refundPayDetailNo field, so
            // collect-based and detail-based records share that column.
            refundRecordEntity.setRefundPayDetailNo(refundPayCollectEntity.getRefundPayCollectNo());
            refundRecordEntity.setIsSuccess(0);
            refundRecordEntity = refundRecordInterface.queryRefundRecordByParam(refundRecordEntity);
            if (refundRecordEntity == null) {
                return buildRefundRecordByRefundCollectInfo(refundPayCollectEntity, refundPayCollectNo);
            } else {
                return BaseJsonVo.success(refundRecordEntity.getRefundRecordId());
            }
        } else {
            return buildRefundRecordByRefundCollectInfo(refundPayCollectEntity, refundPayCollectNo);
        }

    }

    @Override
    public RefundEntity getReturnAmountTotalByInfo(RefundEntity refundEntity) {
        return refundMapper.getReturnAmountTotalByInfo(refundEntity);
    }

    private BaseJsonVo buildRefundRecordByRefundCollectInfo(RefundPayCollectEntity refundPayCollectEntity, String refundPayCollectNo) {
        String recordId = IDGenerate.getUniqueIdStr();
        RefundRecordEntity refundRecordEntity = new RefundRecordEntity();
        refundRecordEntity.setRefundRecordId(recordId);
        // The checked amount is multiplied by 100 before saving, so 12.34 becomes 1234. The record
        // id is also used as the trade number, and the record starts as unsuccessful.
        refundRecordEntity.setRefundAmount(refundPayCollectEntity.getRefundPayAmountCheck().multiply(new BigDecimal(100)));
        refundRecordEntity.setIsSuccess(0);
        refundRecordEntity.setCreateTime(new Date());
        refundRecordEntity.setTradeNo(recordId);
        refundRecordEntity.setRefundPayDetailNo(refundPayCollectNo);
        // An insert count of 0 becomes an error that names the collect number.
        if (refundRecordInterface.insert(refundRecordEntity) == 0) {
            return BaseJsonVo.error("创建退款记录失败refundPayCollectNo:" + refundPayCollectNo);
        }
        return BaseJsonVo.success(recordId);

    }

    private BaseJsonVo buildRefundRecord(RefundPayDetailEntity refundPayDetailEntity, String refundPayDetailNo) {
        String recordId = IDGenerate.getUniqueIdStr();
        RefundRecordEntity refundRecordEntity = new RefundRecordEntity();
        refundRecordEntity.setRefundRecordId(recordId);
        // Same layout as the collect variant: amount times 100, record id reused as trade number,
        // success flag 0, keyed here by the pay detail number.
        refundRecordEntity.setRefundAmount(refundPayDetailEntity.getRefundPayAmountCheck().multiply(new BigDecimal(100)));
        refundRecordEntity.setIsSuccess(0);
        refundRecordEntity.setCreateTime(new Date());
        refundRecordEntity.setTradeNo(recordId);
        refundRecordEntity.setRefundPayDetailNo(refundPayDetailNo);
        if (refundRecordInterface.insert(refundRecordEntity) == 0) {
            return BaseJsonVo.error("创建退款记录失败refundPayDetailNo:" + refundPayDetailNo);
        }
        return BaseJsonVo.success(recordId);
    }

    @Override
    @Transactional
    public BaseJsonVo successOrderRefund(String refundId, int payTypeId, String tradeNo) {
        BaseJsonVo jsonVo = BaseJsonVo.success("");
        try {
            // Steps run in this order: the header goes to REFUND_FINISH, then the pay details, the
            // record matched by tradeNo and the collect rows are updated, then the mall order
            // status check runs.
            RefundEntity refundEntity = refundMapper.selectByPrimaryKey(refundId);
            if (refundEntity == null) {
                throw new Exception("退款单不存在");
            }

            refundEntity.setRefundStatus(RefundStatusEnum.REFUND_FINISH.getValue());
            refundMapper.updateRefundStatusByParam(refundEntity);
            refundPayDetailInterface.SuccessOrderRefund(refundId, payTypeId);
            refundRecordInterface.updateSuccess(tradeNo);
            refundPayCollectInterface.updateRefundCollectByParam(refundId, payTypeId);

            //修改订单状态
            RefundParamDto refundParamDto = new RefundParamDto();
            refundParamDto.setOrderNo(refundEntity.getOrderNo());
            refundParamDto.setOrderMainNo(refundEntity.getOrderMainNo());
            refundParamDto.setRefundNo(refundId);
            // 27 is the order status passed on to the mall when the order turns out to be fully
            // refunded. A failed result is turned into an exception so the shared catch handles
            // it.
            BaseJsonVo baseJsonVo = refundOrderStatusByForce(refundParamDto, 27);
            if (!baseJsonVo.isSuccess()) {
                throw new Exception(baseJsonVo.getMessage());
            }
            return jsonVo;
        } catch (Exception e) {
            // Every failure marks the transaction rollback-only and returns an error instead of
            // throwing. All updates above are undone, while the caller still gets a normal
            // response object.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            logger.error("退款完成失败,param:refundId:" + refundId + ",result:" + e.getMessage());
            return BaseJsonVo.error("退款完成失败：" + e.getMessage());
        }


    }

    /**
     * 订单全额退款后更新商城订单的退款状态
     */
    @Override
    public BaseJsonVo refundOrderStatusByForce(RefundParamDto refundParamDto, int orderStatus) {
        logger.info("refundOrderStatusByForce----1:{}", refundParamDto.getOrderNo());

        //检查当前单据是否全额退款
        Map<String, BigDecimal> checkResult = refundMapper.checkOrderHasTotalRefund(refundParamDto.getOrderNo());
        if (checkResult.get("payAmount").compareTo(checkResult.get("refundAmount")) > 0) {
            return BaseJsonVo.success("部分退款不改商城订单状态", null);
        }

        logger.info("refundOrderStatusByForce----2:{}", refundParamDto.getOrderNo());

        //检查同一主单下的单据是否全部全额退款
        BaseJsonVo<List<OriginOrderVO>> originOrderByOrderMainNoListRst = orderInterface.getOriginOrderByOrderMainNoList(refundParamDto.getOrderMainNo());
        if (!originOrderByOrderMainNoListRst.isSuccess()) {
            return originOrderByOrderMainNoListRst;
        }

        logger.info("refundOrderStatusByForce----3:{}", refundParamDto.getOrderNo());

        // A one-element array lets the lambda change the flag. It starts at 1 and drops to 0 when
        // any sibling has payAmount above refundAmount; the return inside the lambda only ends the
        // check for that element.
        int[] refundAll = new int[]{1};
        try {
            List<OriginOrderVO> originOrderList = originOrderByOrderMainNoListRst.getValue();
            originOrderList.forEach(originOrderVO -> {
                Map<String, BigDecimal> subCheckResult = refundMapper.checkOrderHasTotalRefund(originOrderVO.getExternalOrderNo());
                if (subCheckResult.get("payAmount").compareTo(subCheckResult.get("refundAmount")) > 0) {
                    refundAll[0] = 0;
                    return;
                }
            });
        } catch (Exception e) {
            logger.error("refundOrderStatusByForce----3.1:{},", refundParamDto.getOrderNo(), e);
        }

        logger.info("refundOrderStatusByForce----4:{},", refundParamDto.getOrderNo());

        // Once the order itself is fully refunded, the mall is always called, with a flag telling
        // whether the whole main order is fully refunded too.
        BaseJsonVo refundOrderStatusRst = mallOrderInvoke.refundOrderStatusByForce(refundParamDto.getOrderNo(), refundAll[0], orderStatus);

        logger.info("refundOrderStatusByForce----5:{},{}", refundParamDto.getOrderNo(), JsonUtils.toJson(refundOrderStatusRst, false));

        return refundOrderStatusRst;
    }


    @Override
    public void flushOrderClose() {
        List<Map<String, String>> orders = refundMapper.getRefundedOrders();
        // Each refunded order from the mapper goes through refundOrderStatusByForce with status
        // 27. Results are not inspected, so a failed result for one order does not stop the rest.
        orders.forEach(order -> {
            RefundParamDto refundParamDto = new RefundParamDto();
            refundParamDto.setOrderNo(order.get("orderNo"));
            refundParamDto.setOrderMainNo(order.get("orderMainNo"));
            refundOrderStatusByForce(refundParamDto, 27);
        });

    }

    /**
     * 天猫创建退款单信息
     * 增加事务控制
     */
    @Override
    @Transactional
    public BaseJsonVo<RefundEntity> createRefundByTmall(Refund refund) {
        logger.info("=========createRefundByTmall======checkOrderExist.tid={}", refund.getTid());
        // The marketplace tid serves as both the order number and the main order number. The order
        // must exist in the order service, and its first row supplies the shop and source fields.
        WxOrderRequest wxOrderRequest = new WxOrderRequest();
        wxOrderRequest.setExternalOrderNo(String.valueOf(refund.getTid()));
        wxOrderRequest.setPage(1);
        wxOrderRequest.setRows(15);
        BaseJsonVo orderList = orderEcInvoke.getOrderList(wxOrderRequest);
        logger.info("=========createRefundByTmall======checkOrderExist.orderList={}", JsonUtils.toJson(orderList, false));
        if (!orderList.isSuccess()) {
            return orderList;
        }
        JqGridData jqGridData = JSONObject.parseObject(JSONObject.toJSONString(orderList.getValue()), JqGridData.class);
        List<OriginOrderVO> objs = JSONObject.parseArray(JSONObject.toJSONString(jqGridData.getRows()), OriginOrderVO.class);
        logger.info("=========createRefundByTmall======checkOrderExist.objs={}", JsonUtils.toJson(objs, false));
        if (objs == null || objs.isEmpty()) {
            logger.info("=========createRefundByTmall======checkOrderExist.is_null");
            return BaseJsonVo.error(refund.getTid() + "原订单不存在");
        }
        RefundEntity refundEntity = new RefundEntity();
        try {
            logger.info("=========createRefundByTmall======refund={}", JsonUtils.toJson(refund, false));
            if (refund != null) {
                // exists counts the stored refunds with this marketplace refund id and decides
                // between insert and update below. The marketplace refund id also becomes the
                // local refund number.
                int exists = refundMapper.exists(refund.getRefundId());
                logger.info("=========createRefundByTmall======exists={}", exists);
                refundEntity.setRefundNo(refund.getRefundId());
                refundEntity.setOrderMainNo(String.valueOf(refund.getTid()));
                refundEntity.setOrderNo(String.valueOf(refund.getTid()));
                // payment and refundFee are strings parsed into BigDecimal, so they must be
                // numeric.
                refundEntity.setPayAmount(new BigDecimal(refund.getPayment()));
                // Refunds with goods returned get refund type 2 and money-only refunds get type 1.
                // Phase onsale maps to after-sale type 1, and any other phase to type 2.
                if (refund.getHasGoodReturn()) {
                    refundEntity.setRefundType(2);
                } else {
                    refundEntity.setRefundType(1);
                }
                if ("onsale".equals(refund.getRefundPhase())) {
                    refundEntity.setAfterSaleType("1");
                } else {
                    refundEntity.setAfterSaleType("2");
                }
                refundEntity.setRefundAmountApply(new BigDecimal(refund.getRefundFee()));
                refundEntity.setRefundAmountCheck(new BigDecimal(refund.getRefundFee()));
                RefundPayCollectEntity refundPayCollectEntity = new RefundPayCollectEntity();
                refundPayCollectEntity.setIsSuccess(0);
                // Marketplace status names map to their stored numeric statuses, and names not
                // listed fall back to WAIT_SELLER_AGREE. Only SUCCESS marks the collect row
                // successful and stamps the update time.
                switch (TmallRefundStatusEnum.getByValue(refund.getStatus())) {
                    case WAIT_SELLER_AGREE:
                        refundEntity.setRefundStatus(TmallRefundStatusEnum.getValue(TmallRefundStatusEnum.WAIT_SELLER_AGREE.name()));
                        break;
                    case WAIT_BUYER_RETURN_GOODS:
                        refundEntity.setRefundStatus(TmallRefundStatusEnum.getValue(TmallRefundStatusEnum.WAIT_BUYER_RETURN_GOODS.name()));
                        break;
                    case SELLER_REFUSE_BUYER:
                        refundEntity.setRefundStatus(TmallRefundStatusEnum.getValue(TmallRefundStatusEnum.SELLER_REFUSE_BUYER.name()));
                        break;
                    case SUCCESS:
                        refundEntity.setRefundStatus(TmallRefundStatusEnum.getValue(TmallRefundStatusEnum.SUCCESS.name()));
                        refundPayCollectEntity.setIsSuccess(1);
                        refundEntity.setUpdateTime(DateUtils.now());
                        break;
                    case CLOSED:
                        refundEntity.setRefundStatus(TmallRefundStatusEnum.getValue(TmallRefundStatusEnum.CLOSED.name()));
                        break;
                    default:
                        refundEntity.setRefundStatus(TmallRefundStatusEnum.getValue(TmallRefundStatusEnum.WAIT_SELLER_AGREE.name()));
                }
                logger.info("=========createRefundByTmall======refundEntity.getRefundStatus()={}", refundEntity.getRefundStatus());
                refundEntity.setRefundReason(refund.getReason());
                refundEntity.setLogisticsName(refund.getCompanyName());
                refundEntity.setLogisticsNo(refund.getSid());
                refundEntity.setDataPlatform(refund.getDataPlatForm());
                refundEntity.setShopCode(objs.get(0).getShopCode());
                refundEntity.setShopId(objs.get(0).getShopId());
                refundEntity.setOrderSource(objs.get(0).getOrderSource());
                refundEntity.setOrderType(objs.get(0).getOrderType());
                refundEntity.setCreateTime(refund.getCreated());
                //创建订单信息，导入来源
                if (DataPlatFormEnum.TAOBAO_MALL.getValue().equals(refund.getDataPlatForm())) {
                    refundEntity.setCreateId("IMPORT_FROM_TMALL");
                } else if (DataPlatFormEnum.DOUDIAN_MALL.getValue().equals(refund.getDataPlatForm())) {
                    refundEntity.setCreateId("IMPORT_FROM_DOUDIAN");
                }else if (DataPlatFormEnum.XIAOHONGSHU_MALL.getValue().equals(refund.getDataPlatForm())) {
                    refundEntity.setCreateId("IMPORT_FROM_XHS");
                }
                logger.info("=========createRefundByTmall2======refundEntity={}", JsonUtils.toJson(refund, false));
                int insert = 0;
                // A new refund inserts the header plus one collect row. The collect row's pay type
                // defaults to ALIPAY_PAY, with its display name, when the marketplace gives none.
                if (exists == 0) {

                    insert = refundMapper.insert(refundEntity);

                    refundPayCollectEntity.setRefundPayCollectNo(IDGenerate.getUniqueIdStr());
                    refundPayCollectEntity.setRefundNo(refundEntity.getRefundNo());
                    refundPayCollectEntity.setOrderNo(refundEntity.getOrderNo());
                    refundPayCollectEntity.setPaytypeId(refund.getPaytypeId() == null ? PayTypeEnum.ALIPAY_PAY.getValue() : refund.getPaytypeId());
                    refundPayCollectEntity.setPaytypeName(refund.getPaytypeName() == null ? "支付宝" : refund.getPaytypeName());
                    refundPayCollectEntity.setRefundPayAmountApply(refundEntity.getRefundAmountApply());
                    refundPayCollectEntity.setRefundPayAmountCheck(refundEntity.getRefundAmountCheck());
                    refundPayCollectEntity.setTradeNo("");
                    refundPayCollectEntity.setCreateTime(refundEntity.getCreateTime());
                    refundPayCollectEntity.setUpdateTime(refundEntity.getUpdateTime());

                    logger.info("=========createRefundByTmall2======refundPayCollectEntity={}", JsonUtils.toJson(refundPayCollectEntity, false));
                    int insert1 = refundPayCollectInterface.insert(refundPayCollectEntity);
                    logger.info("=========createRefundByTmall======insert1={}", insert1);
                } else {
                    // An existing refund is updated selectively, so fields left null keep their
                    // stored values. OMS is then told about it according to the new status.
                    insert = refundMapper.updateByPrimaryKeySelective(refundEntity);
                    // The platform label is chosen by data platform. Any platform other than
                    // TAOBAO_MALL or XIAOHONGSHU_MALL gets the third label.
                    RefundParamDto refundParamDto = orderInterface.buildRefundParamDTO(refundEntity.getRefundNo(), DataPlatFormEnum.TAOBAO_MALL.getValue().equals(refund.getDataPlatForm()) ? "天猫"
                            : DataPlatFormEnum.XIAOHONGSHU_MALL.getValue().equals(refund.getDataPlatForm()) ? "小红书" : "抖店");
                    List<WxOrderEntityVO> thirdOrderEntityVOList = orderInterface.listThirdOrderList(refund, refundParamDto);
                    // A SUCCESS status asks OMS to agree the after-sale. A non-200 reply is
                    // returned as an error, which createRefundInfoByThird turns into a rollback.
                    if (refundEntity.getRefundStatus() == TmallRefundStatusEnum.getValue(TmallRefundStatusEnum.SUCCESS.name())) {
                        logger.info("************createRefundByTmall*****afterSaleAgree******wxOrderEntityVOList={}", JsonUtils.toJson(thirdOrderEntityVOList, false));
                        BaseJsonVo omsBaseJson = omsInterceptOrderInterface.afterSaleAgree(thirdOrderEntityVOList, refundEntity);
                        logger.info("************createRefundByTmall OMS拦单 return param******omsBaseJson={}", JsonUtils.toJson(omsBaseJson, false));
                        if (omsBaseJson.getStatus() != 200) {
                            return BaseJsonVo.error(omsBaseJson.getMessage());
                        }
                    } else if (refundEntity.getRefundStatus() == TmallRefundStatusEnum.getValue(TmallRefundStatusEnum.SELLER_REFUSE_BUYER.name()) || refundEntity.getRefundStatus() == TmallRefundStatusEnum.getValue(TmallRefundStatusEnum.CLOSED.name())) {
                        if(DataPlatFormEnum.XIAOHONGSHU_MALL.getValue().equals(refund.getDataPlatForm())) {
                            RefundParamVO thirdOrderRefundParamVO = orderInterface.listThirdRefundParamVo(refund, refundParamDto);
                            BaseJsonVo omsBaseJson = omsInterceptOrderInterface.afterSaleAdd(thirdOrderRefundParamVO, refundEntity);
                            logger.info("*********createRefundByTmall********response param omsBaseJson={}", JsonUtils.toJson(omsBaseJson, false));
                        }else{
                            logger.info("*********createRefundByTmall********response param wxOrderEntityVOList={}", JsonUtils.toJson(thirdOrderEntityVOList, false));
                            BaseJsonVo omsBaseJson = omsInterceptOrderInterface.afterSaleAdd(thirdOrderEntityVOList, refundEntity);
                            logger.info("*********createRefundByTmall********response param omsBaseJson={}", JsonUtils.toJson(omsBaseJson, false));
                        }

                    }


                }
                logger.info("=========createRefundByTmall======insert={}", insert);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("tmall", e);
            throw e;
        }
        // The returned entity is the one built here, not a reloaded row, and it is what
        // createRefundInfoByThird passes on to product creation.
        return BaseJsonVo.success(refundEntity);
    }

    @Override
    @Transactional
    public BaseJsonVo createRefundInfoByThird(Refund refund) {
        // The header step is invoked through the Spring bean so its @Transactional proxy applies
        // instead of being bypassed by a call on this.
        RefundService bean = SpringGetBeanUtil.getBean(RefundService.class);
        if (bean == null) {
            logger.info("无法获取当前Bean");
            return BaseJsonVo.error("bean错误");
        }
        BaseJsonVo<RefundEntity> refundByTmall = bean.createRefundByTmall(refund);
        // Product lines are created only after the header succeeds. If either step fails, this
        // transaction is marked rollback-only, so the header insert or update is undone and the
        // failing result is returned.
        if (refundByTmall.isSuccess()) {
            //创建退款产品信息

            BaseJsonVo refundProductResult = refundProductInterface.createRefundProductByTmall(refund, refundByTmall.getValue());
            if (!refundProductResult.isSuccess()) {
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            }
            return refundProductResult;
        } else {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        }
        return refundByTmall;
    }

    @Override
    public BaseJsonVo refundSyncCsms(List<RefundSyncParamDTO> refundSyncParamDTOList) {
        // Copies each incoming refund, with its product lines and pay details, field by field into
        // entities, then writes them in three batch inserts: headers, then products, then pay
        // details. An empty list is rejected.
        if(refundSyncParamDTOList.size()>0){
            List<RefundEntity> refundEntityList = new ArrayList<>();
            List<RefundProductEntity> refundProductEntityList = new ArrayList<>();
            List<RefundPayDetailEntity> refundPayDetailEntityList = new ArrayList<>();
            for(RefundSyncParamDTO refundSyncParamDTO : refundSyncParamDTOList){
                RefundEntity refundEntity = new RefundEntity();
                refundEntity.setRefundNo(refundSyncParamDTO.getRefundNo());
                refundEntity.setOrderMainNo(refundSyncParamDTO.getOrderMainNo());
                refundEntity.setOrderNo(refundSyncParamDTO.getOrderNo());
                refundEntity.setPayAmount(refundSyncParamDTO.getPayAmount());
                refundEntity.setRefundType(refundSyncParamDTO.getRefundType());
                refundEntity.setRefundAmountApply(refundSyncParamDTO.getRefundAmountApply());
                refundEntity.setRefundAmountCheck(refundSyncParamDTO.getRefundAmountCheck());
                refundEntity.setRefundReason(refundSyncParamDTO.getRefundReason());
                refundEntity.setRefundStatus(refundSyncParamDTO.getRefundStatus());
                refundEntity.setAfterSaleType(refundSyncParamDTO.getAfterSaleType());
                refundEntity.setIsRefundCoupon(refundSyncParamDTO.getIsRefundCoupon());
                refundEntity.setOtherTkOrderNo(refundSyncParamDTO.getOtherTkOrderNo());
                refundEntity.setLogisticsName(refundSyncParamDTO.getLogisticsName());
                refundEntity.setLogisticsId(refundSyncParamDTO.getLogisticsId());
                refundEntity.setLogisticsNo(refundSyncParamDTO.getLogisticsNo());
                refundEntity.setCreateId(refundSyncParamDTO.getCreateId());
                refundEntity.setCreateTime(refundSyncParamDTO.getCreateTime());
                refundEntity.setUpdateId(refundSyncParamDTO.getUpdateId());
                refundEntity.setUpdateTime(refundSyncParamDTO.getUpdateTime());
                refundEntity.setDataPlatform(refundSyncParamDTO.getDataPlatform());
                refundEntityList.add(refundEntity);

                List<RefundProductSyncDTO> refundProductSyncDTOList = refundSyncParamDTO.getRefundProductSyncDTOList();
                // Refunds without product or pay-detail lists still have their header copied.
                if(refundProductSyncDTOList!=null && refundProductSyncDTOList.size()>0){
                    for(RefundProductSyncDTO refundProductSyncDTO : refundProductSyncDTOList){
                        RefundProductEntity refundProductEntity = new RefundProductEntity();
                        refundProductEntity.setRefundProductNo(refundProductSyncDTO.getRefundProductNo());
                        refundProductEntity.setRefundNo(refundProductSyncDTO.getRefundNo());
                        refundProductEntity.setProductId(refundProductSyncDTO.getProductId());
                        refundProductEntity.setProductPrice(refundProductSyncDTO.getProductPrice());
                        refundProductEntity.setProductName(refundProductSyncDTO.getProductName());
                        refundProductEntity.setProductNum(refundProductSyncDTO.getProductNum());
                        refundProductEntity.setPayAmount(refundProductSyncDTO.getPayAmount());
                        refundProductEntity.setProductRefundAmount(refundProductSyncDTO.getProductRefundAmount());
                        refundProductEntity.setRefundCashAmountApply(refundProductSyncDTO.getRefundCashAmountApply());
                        refundProductEntity.setRefundBalanceAmountApply(refundProductSyncDTO.getRefundBalanceAmountApply());
                        refundProductEntity.setRefundCashAmountCheck(refundProductSyncDTO.getRefundCashAmountCheck());
                        refundProductEntity.setRefundBalanceAmountCheck(refundProductSyncDTO.getRefundBalanceAmountCheck());
                        refundProductEntity.setIsGroup(refundProductSyncDTO.getIsGroup());
                        refundProductEntity.setGroupId(refundProductSyncDTO.getGroupId());
                        refundProductEntity.setGroupName(refundProductSyncDTO.getGroupName());
                        refundProductEntity.setCreateId(refundProductSyncDTO.getCreateId());
                        refundProductEntity.setCreateTime(refundProductSyncDTO.getCreateTime());
                        refundProductEntity.setUpdateId(refundProductSyncDTO.getUpdateId());
                        refundProductEntity.setUpdateTime(refundProductSyncDTO.getUpdateTime());
                        refundProductEntityList.add(refundProductEntity);
                    }
                }

                List<RefundPayDetailSyncDTO> refundPayDetailSyncDTOList = refundSyncParamDTO.getRefundPayDetailSyncDTOList();
                if(refundPayDetailSyncDTOList!=null && refundPayDetailSyncDTOList.size()>0){
                    for(RefundPayDetailSyncDTO refundPayDetailSyncDTO : refundPayDetailSyncDTOList){
                        RefundPayDetailEntity refundPayDetailEntity = new RefundPayDetailEntity();
                        refundPayDetailEntity.setRefundPayDetailNo(refundPayDetailSyncDTO.getRefundPayDetailNo());
                        refundPayDetailEntity.setRefundNo(refundPayDetailSyncDTO.getRefundNo());
                        refundPayDetailEntity.setOrderNo(refundPayDetailSyncDTO.getOrderNo());
                        refundPayDetailEntity.setRefundProductNo(refundPayDetailSyncDTO.getRefundProductNo());
                        refundPayDetailEntity.setPaytypeId(refundPayDetailSyncDTO.getPaytypeId());
                        refundPayDetailEntity.setPaytypeName(refundPayDetailSyncDTO.getPaytypeName());
                        refundPayDetailEntity.setRefundPayAmountApply(refundPayDetailSyncDTO.getRefundPayAmountApply());
                        refundPayDetailEntity.setRefundPayAmountCheck(refundPayDetailSyncDTO.getRefundPayAmountCheck());
                        refundPayDetailEntity.setTradeNo(refundPayDetailSyncDTO.getTradeNo());
                        refundPayDetailEntity.setIsSuccess(refundPayDetailSyncDTO.getIsSuccess());
                        refundPayDetailEntity.setCreateId(refundPayDetailSyncDTO.getCreateId());
                        refundPayDetailEntity.setCreateTime(refundPayDetailSyncDTO.getCreateTime());
                        refundPayDetailEntity.setUpdateId(refundPayDetailSyncDTO.getUpdateId());
                        refundPayDetailEntity.setUpdateTime(refundPayDetailSyncDTO.getUpdateTime());
                        refundPayDetailEntityList.add(refundPayDetailEntity);
                    }
                }
            }
            // All rows are collected before the first insert, so nothing is written until every
            // DTO has been copied.
            refundMapper.batchInsert(refundEntityList);
            refundProductInterface.batchInsert(refundProductEntityList);
            refundPayDetailInterface.batchInsert(refundPayDetailEntityList);

            return BaseJsonVo.success("成功");
        }else{
            return BaseJsonVo.error("数据为空");
        }
    }

    @Override
    public BaseJsonVo refundBalance(String orderMainNo, String customerId, String userId, String userName, String userEmail) {
        // 调用储值退款规则计算
        BaseJsonVo<BalanceChangeDTO> refundChargeRst = balanceAccountInvoke.refundCharge(customerId, orderMainNo, userId);
        if (!refundChargeRst.isSuccess()){
            logger.error("{}储值退款错误：{}",orderMainNo,refundChargeRst.getMessage());
            return refundChargeRst;
        }

        // 全款退
        BigDecimal refundAmount = refundChargeRst.getValue().getStoreBalanceChange();

        // 客户缓存清除
        cmsCustomerInvoke.removeCustomerCache(customerId);

        // 查询订单信息
        BaseJsonVo<OriginOrderVO> originOrderByOrderMainNoRst = orderInterface.getOriginOrderByOrderMainNo(orderMainNo);
        if (!originOrderByOrderMainNoRst.isSuccess()){
            logger.error("[{}]退储值成功，退款失败，请及时处理");
            return originOrderByOrderMainNoRst;
        }

        // 查询订单商品
        BaseJsonVo<List<OriginOrderProductVO>> orderProductRst = orderInterface.getOriginOrderProduct(originOrderByOrderMainNoRst.getValue().getExternalOrderNo());
        if (!orderProductRst.isSuccess()){
            logger.error("[{}]退储值成功，退款失败，请及时处理");
            return orderProductRst;
        }

        // 组装入参
        RefundParamDto refundParamDto = new RefundParamDto();
        refundParamDto.setUserName(userEmail);
        refundParamDto.setRefundNo(IDGenerate.getUniqueIdStr());
        refundParamDto.setOrderMainNo(orderMainNo);
        refundParamDto.setOrderNo(originOrderByOrderMainNoRst.getValue().getExternalOrderNo());
        // Fixed values for this flow: refund type 1, reason code 10, isRefundCoupon 2 and the
        // RECHANGE_CARD order source.
        refundParamDto.setRefundType("1");
        refundParamDto.setOrderAmount(originOrderByOrderMainNoRst.getValue().getOrderAmount());
        refundParamDto.setRefundAmountApply(refundAmount);
        refundParamDto.setRefundAmountCheck(refundAmount);
        refundParamDto.setRefundReasonCode("10");
        refundParamDto.setIsRefundCoupon(2);
        refundParamDto.setRemark("客户要求退储值");
        refundParamDto.setOrderSource(OrderSourceEnum.RECHANGE_CARD.getValue());

        List<RefundProductParamDto> refundProductParamList = new ArrayList<>();
        orderProductRst.getValue().forEach(originOrderProductEntity -> {
            RefundProductParamDto refundProductParamDto = new RefundProductParamDto();
            // Each order product becomes one line with quantity 1 and no balance part.
            refundProductParamDto.setRefundProductNo(IDGenerate.getUniqueIdStr());
            refundProductParamDto.setOid(originOrderProductEntity.getOid());
            refundProductParamDto.setProductId(originOrderProductEntity.getProductId());
            refundProductParamDto.setProductName(originOrderProductEntity.getProductName());
            refundProductParamDto.setProductPrice(originOrderProductEntity.getProductPrice());
            refundProductParamDto.setProductNum("1");
            //储值金额只记一次：记在第一个商品上，其余商品为 0
            BigDecimal productRefundAmount = refundProductParamList.isEmpty() ? refundAmount : BigDecimal.ZERO;
            // With three products and a change of 50, the lines carry 50, 0 and 0, so the applied
            // cash total is 50.
            refundProductParamDto.setProductRefundAmount(productRefundAmount);
            refundProductParamDto.setRefundCashAmountApply(productRefundAmount);
            refundProductParamDto.setRefundBalanceAmountApply(BigDecimal.ZERO);
            refundProductParamDto.setRefundCashAmountCheck(productRefundAmount);
            refundProductParamDto.setRefundBalanceAmountCheck(BigDecimal.ZERO);
            refundProductParamList.add(refundProductParamDto);
        });
        refundParamDto.setRefundProductList(refundProductParamList);

        // 申请退款
        BaseJsonVo refundApplyRst = refundApply(refundParamDto);
        if (!refundApplyRst.isSuccess()){
            logger.error("[{}]退储值成功，退款失败，请及时处理");
            return refundApplyRst;
        }

        // 仅修改商品
        RefundProductEntity productParam = new RefundProductEntity();
        productParam.setRefundNo(refundParamDto.getRefundNo());
        // Only the first stored product and the first pay detail are read back, and their numbers
        // are copied onto the first DTO line so refundCheck works on the stored rows. Both lists
        // must be non-empty, or get(0) throws.
        List<RefundProductEntity> productEntityList = refundProductInterface.getList(productParam);
        refundParamDto.getRefundProductList().get(0).setRefundProductNo(productEntityList.get(0).getRefundProductNo());

        // 仅修改退款明细
        RefundPayDetailEntity refundPayDetailEntityParam = new RefundPayDetailEntity();
        refundPayDetailEntityParam.setRefundNo(refundParamDto.getRefundNo());
        List<RefundPayDetailEntity> refundPayDetailEntityList = refundPayDetailInterface.getList(refundPayDetailEntityParam);
        List<RefundPayDetailParamDto> refundPayDetailParamDtoList = new ArrayList<>();
        RefundPayDetailParamDto refundPayDetailParamDto = new RefundPayDetailParamDto();
        refundPayDetailParamDto.setRefundPayDetailNo(refundPayDetailEntityList.get(0).getRefundPayDetailNo());
        refundPayDetailParamDto.setRefundNo(refundParamDto.getRefundNo());
        refundPayDetailParamDto.setOrderNo(refundParamDto.getOrderNo());
        refundPayDetailParamDto.setRefundProductNo(refundPayDetailEntityList.get(0).getRefundProductNo());
        refundPayDetailParamDto.setPaytypeId(refundPayDetailEntityList.get(0).getPaytypeId());
        refundPayDetailParamDto.setPaytypeName(refundPayDetailEntityList.get(0).getPaytypeName());
        refundPayDetailParamDto.setRefundPayAmountApply(refundPayDetailEntityList.get(0).getRefundPayAmountApply());
        refundPayDetailParamDto.setRefundPayAmountCheck(refundPayDetailEntityList.get(0).getRefundPayAmountCheck());
        refundPayDetailParamDto.setIsSuccess(0);
        refundPayDetailParamDto.setCreateId(userEmail);
        refundPayDetailParamDto.setCreateTime(refundPayDetailEntityList.get(0).getCreateTime());
        refundPayDetailParamDtoList.add(refundPayDetailParamDto);
        refundParamDto.getRefundProductList().get(0).setRefundPayDetailEntityList(refundPayDetailParamDtoList);

        // 审核退款
        BaseJsonVo refundCheckRst = SpringGetBeanUtil.getBean(RefundInterface.class).refundCheck(refundParamDto,"agree");
        if (!refundCheckRst.isSuccess()){
            logger.error("[{}]退储值成功，退款失败，请及时处理");
        }

        return refundCheckRst;
    }

    @Override
    public BaseJsonVo refundDirect(String orderNo, String userEmailOrUserId) {

        // 查询订单
        BaseJsonVo<OriginOrderVO> originOrderRst = orderInterface.getOriginOrder(orderNo);
        if (!originOrderRst.isSuccess()){
            logger.error("[{}]没有查到订单，退款失败，请及时处理", orderNo);
            return originOrderRst;
        }

        // 查询订单商品
        BaseJsonVo<List<OriginOrderProductVO>> orderProductRst = orderInterface.getOriginOrderProduct(orderNo);
        if (!orderProductRst.isSuccess()){
            logger.error("[{}]没有查到订单商品，退款失败，请及时处理", orderNo);
            return orderProductRst;
        }

        return SpringGetBeanUtil.getBean(RefundInterface.class).refundDirect(originOrderRst.getValue(), orderProductRst.getValue(), null, userEmailOrUserId);
    }

    @Override
    public BaseJsonVo refundDirect(OriginOrderVO orderVO, List<OriginOrderProductVO> orderProducts, BigDecimal refundAmount, String userEmailOrUserId) {

        // A fixed amount is allowed only when the order has at most one product; an amount of 30
        // on an order with two products is rejected. With no amount, the order and each product
        // use their own pay amounts.
        if(refundAmount != null && orderProducts.size() > 1){
            logger.error("{}指定退款金额{}时订单只能有1个商品",orderVO.getExternalOrderNo(),refundAmount);
            return BaseJsonVo.error("指定退款金额时订单只能有1个商品");
        }

        // 组装入参
        RefundParamDto refundParamDto = new RefundParamDto();
        refundParamDto.setUserName(userEmailOrUserId);
        refundParamDto.setRefundNo(IDGenerate.getUniqueIdStr());
        refundParamDto.setOrderMainNo(orderVO.getExternalMainOrderNo());
        refundParamDto.setOrderNo(orderVO.getExternalOrderNo());
        refundParamDto.setRefundType("1");
        refundParamDto.setOrderAmount(orderVO.getOrderAmount());
        refundParamDto.setRefundAmountApply(refundAmount == null ? orderVO.getPayAmount() : refundAmount);
        refundParamDto.setRefundAmountCheck(refundAmount == null ? orderVO.getPayAmount() : refundAmount);
        refundParamDto.setRefundReasonCode("10");
        refundParamDto.setIsRefundCoupon(2);
        // Order sources 25 and 37 get their own remarks, and every other source gets a generic
        // automatic-refund remark.
        switch (orderVO.getOrderSource()){
            case 25:
                refundParamDto.setRemark("客户要求退储值");
                break;
            case 37:
                refundParamDto.setRemark("回收计划代收快递费退款");
                break;
            default:
                refundParamDto.setRemark("自动退款");
        }
        // Card-plan and card-prepay sources set specialCardRegularOrder on the DTO.
        if (orderVO.getOrderSource() == OrderSourceEnum.CARDPLAN.getValue() ||
                orderVO.getOrderSource() == OrderSourceEnum.CARD_PREPAY_TMALL.getValue() ||
                orderVO.getOrderSource() == OrderSourceEnum.CARD_PREPAY_JD_POP.getValue() ||
                orderVO.getOrderSource() == OrderSourceEnum.CARD_PREPAY_CHANNEL.getValue() ||
                orderVO.getOrderSource() == OrderSourceEnum.CARD_PREPAY_JD_SELF_RUN.getValue() ||
                orderVO.getOrderSource() == OrderSourceEnum.CARD_PREPAY_THIRD_PARTY_CHANNEL.getValue() ||
                orderVO.getOrderSource() == OrderSourceEnum.CARD_PREPAY_THIRD_PARTY_STRATEGY.getValue() ||
                orderVO.getOrderSource() == OrderSourceEnum.CARD_PREPAY_SHOP.getValue()){
            refundParamDto.setSpecialCardRegularOrder(true);
        }
        refundParamDto.setOrderSource(orderVO.getOrderSource());

        List<RefundProductParamDto> refundProductParamList = new ArrayList<>();
        // Every product is refunded as quantity 1 and entirely as cash. When an amount is fixed,
        // the single product carries the whole of it.
        orderProducts.forEach(originOrderProductEntity -> {
            RefundProductParamDto refundProductParamDto = new RefundProductParamDto();
            refundProductParamDto.setRefundProductNo(IDGenerate.getUniqueIdStr());
            refundProductParamDto.setOid(originOrderProductEntity.getOid());
            refundProductParamDto.setProductId(originOrderProductEntity.getProductId());
            refundProductParamDto.setProductName(originOrderProductEntity.getProductName());
            refundProductParamDto.setProductPrice(originOrderProductEntity.getProductPrice());
            refundProductParamDto.setProductNum("1");
            refundProductParamDto.setProductRefundAmount(refundAmount == null ? originOrderProductEntity.getPayAmount() : refundAmount);
            refundProductParamDto.setRefundCashAmountApply(refundAmount == null ? originOrderProductEntity.getPayAmount() : refundAmount);
            refundProductParamDto.setRefundBalanceAmountApply(BigDecimal.ZERO);
            refundProductParamDto.setRefundCashAmountCheck(refundAmount == null ? originOrderProductEntity.getPayAmount() : refundAmount);
            refundProductParamDto.setRefundBalanceAmountCheck(BigDecimal.ZERO);
            refundProductParamList.add(refundProductParamDto);
        });
        refundParamDto.setRefundProductList(refundProductParamList);

        // 申请退款
        BaseJsonVo refundApplyRst = refundApply(refundParamDto);
        if (!refundApplyRst.isSuccess()){
            logger.error("[{}]退储值成功，退款失败，请及时处理");
            return refundApplyRst;
        }

        // 仅修改商品
        RefundProductEntity productParam = new RefundProductEntity();
        productParam.setRefundNo(refundParamDto.getRefundNo());
        List<RefundProductEntity> productEntityList = refundProductInterface.getList(productParam);
        // Needs at least one stored product and one pay detail; only the first DTO line receives
        // their numbers.
        refundParamDto.getRefundProductList().get(0).setRefundProductNo(productEntityList.get(0).getRefundProductNo());

        // 仅修改退款明细
        RefundPayDetailEntity refundPayDetailEntityParam = new RefundPayDetailEntity();
        refundPayDetailEntityParam.setRefundNo(refundParamDto.getRefundNo());
        List<RefundPayDetailEntity> refundPayDetailEntityList = refundPayDetailInterface.getList(refundPayDetailEntityParam);
        List<RefundPayDetailParamDto> refundPayDetailParamDtoList = new ArrayList<>();
        RefundPayDetailParamDto refundPayDetailParamDto = new RefundPayDetailParamDto();
        refundPayDetailParamDto.setRefundPayDetailNo(refundPayDetailEntityList.get(0).getRefundPayDetailNo());
        refundPayDetailParamDto.setRefundNo(refundParamDto.getRefundNo());
        refundPayDetailParamDto.setOrderNo(refundParamDto.getOrderNo());
        refundPayDetailParamDto.setRefundProductNo(refundPayDetailEntityList.get(0).getRefundProductNo());
        refundPayDetailParamDto.setPaytypeId(refundPayDetailEntityList.get(0).getPaytypeId());
        refundPayDetailParamDto.setPaytypeName(refundPayDetailEntityList.get(0).getPaytypeName());
        refundPayDetailParamDto.setRefundPayAmountApply(refundPayDetailEntityList.get(0).getRefundPayAmountApply());
        refundPayDetailParamDto.setRefundPayAmountCheck(refundPayDetailEntityList.get(0).getRefundPayAmountCheck());
        refundPayDetailParamDto.setIsSuccess(0);
        refundPayDetailParamDto.setCreateId(userEmailOrUserId);
        refundPayDetailParamDto.setCreateTime(refundPayDetailEntityList.get(0).getCreateTime());
        refundPayDetailParamDtoList.add(refundPayDetailParamDto);
        refundParamDto.getRefundProductList().get(0).setRefundPayDetailEntityList(refundPayDetailParamDtoList);

        // 审核退款
        BaseJsonVo refundCheckRst = SpringGetBeanUtil.getBean(RefundInterface.class).refundCheck(refundParamDto,"agree");
        if (!refundCheckRst.isSuccess()){
            logger.error("[{}]退储值成功，退款失败，请及时处理");
        }

        return refundCheckRst;
    }

    @Override
    public List<RefundEntity> getXhsUnRefundedOrders() {
        return refundMapper.getXhsUnRefundedOrders();
    }
}
