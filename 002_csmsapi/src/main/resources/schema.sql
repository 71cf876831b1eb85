-- csmsapi tables (MariaDB 10.x / MySQL). Re-runnable: every table is created only when missing.
-- Columns follow the entity classes of cc.mirifen.csmsapi.entity (camelCase field -> snake_case column).

CREATE TABLE IF NOT EXISTS refund (
    refund_no           varchar(64)    NOT NULL COMMENT '售后单号',
    order_main_no       varchar(64)    DEFAULT NULL COMMENT '主订单号',
    order_no            varchar(64)    DEFAULT NULL COMMENT '子订单号',
    other_tk_order_no   varchar(64)    DEFAULT NULL COMMENT '卡计划等关联订单号',
    pay_amount          decimal(12,2)  DEFAULT NULL COMMENT '订单实付金额',
    refund_type         int            DEFAULT NULL COMMENT '退款类型(1 退款, 2 退货退款)',
    refund_amount_apply decimal(12,2)  DEFAULT NULL COMMENT '申请退款总金额',
    refund_amount_check decimal(12,2)  DEFAULT NULL COMMENT '审核退款总金额',
    refund_reason_code  int            DEFAULT NULL COMMENT '退款原因编号',
    refund_reason       varchar(512)   DEFAULT NULL COMMENT '退款原因',
    refund_status       int            DEFAULT NULL COMMENT '售后状态(1 待审核, 2 审核通过, 3 审核拒绝, 4 退款完成, 5 已取消)',
    after_sale_type     varchar(64)    DEFAULT NULL COMMENT '售后类型(1 未发货退款, 2 发货后退款)',
    is_refund_coupon    int            DEFAULT NULL COMMENT '优惠券是否退回',
    logistics_name      varchar(128)   DEFAULT NULL COMMENT '退货物流公司名称',
    logistics_id        varchar(64)    DEFAULT NULL COMMENT '退货物流公司编号',
    logistics_no        varchar(64)    DEFAULT NULL COMMENT '退货运单号',
    data_platform       varchar(64)    DEFAULT NULL COMMENT '数据来源平台',
    shop_id             varchar(64)    DEFAULT NULL,
    shop_code           varchar(64)    DEFAULT NULL,
    order_source        int            DEFAULT NULL COMMENT '订单来源',
    order_type          int            DEFAULT NULL COMMENT '订单类型',
    remark              varchar(1024)  DEFAULT NULL COMMENT '备注',
    create_id           varchar(128)   DEFAULT NULL COMMENT '创建人',
    create_time         datetime       DEFAULT NULL,
    update_id           varchar(128)   DEFAULT NULL COMMENT '修改人',
    update_time         datetime       DEFAULT NULL,
    PRIMARY KEY (refund_no),
    KEY idx_refund_order_no (order_no),
    KEY idx_refund_order_main_no (order_main_no),
    KEY idx_refund_other_tk_order_no (other_tk_order_no),
    KEY idx_refund_status_update_time (refund_status, update_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='售后单';

CREATE TABLE IF NOT EXISTS refund_product (
    refund_product_no           varchar(64)   NOT NULL COMMENT '退款商品编号',
    refund_no                   varchar(64)   DEFAULT NULL COMMENT '售后单号',
    oid                         varchar(64)   DEFAULT NULL COMMENT '订单商品行号',
    product_id                  varchar(64)   DEFAULT NULL,
    product_name                varchar(255)  DEFAULT NULL,
    product_num                 int           DEFAULT NULL COMMENT '退货数量',
    product_price               decimal(12,2) DEFAULT NULL COMMENT '商品单价',
    pay_amount                  decimal(12,2) DEFAULT NULL COMMENT '商品实付金额',
    product_refund_amount       decimal(12,2) DEFAULT NULL COMMENT '商品退款总金额',
    refund_cash_amount_apply    decimal(12,2) DEFAULT NULL COMMENT '申请退现金金额',
    refund_balance_amount_apply decimal(12,2) DEFAULT NULL COMMENT '申请退余额金额',
    refund_cash_amount_check    decimal(12,2) DEFAULT NULL COMMENT '审核退现金金额',
    refund_balance_amount_check decimal(12,2) DEFAULT NULL COMMENT '审核退余额金额',
    is_group                    int           DEFAULT NULL COMMENT '是否套装',
    group_id                    varchar(64)   DEFAULT NULL COMMENT '套装ID',
    group_name                  varchar(255)  DEFAULT NULL COMMENT '套装名称',
    create_id                   varchar(128)  DEFAULT NULL,
    create_time                 datetime      DEFAULT NULL,
    update_id                   varchar(128)  DEFAULT NULL,
    update_time                 datetime      DEFAULT NULL,
    PRIMARY KEY (refund_product_no),
    KEY idx_refund_product_refund_no (refund_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='售后商品';

CREATE TABLE IF NOT EXISTS refund_pay_detail (
    refund_pay_detail_no    varchar(64)   NOT NULL COMMENT '退款支付明细编号',
    refund_no               varchar(64)   DEFAULT NULL,
    order_no                varchar(64)   DEFAULT NULL,
    refund_product_no       varchar(64)   DEFAULT NULL,
    paytype_id              int           DEFAULT NULL COMMENT '支付方式',
    paytype_name            varchar(64)   DEFAULT NULL,
    refund_pay_amount_apply decimal(12,2) DEFAULT NULL COMMENT '申请退款金额',
    refund_pay_amount_check decimal(12,2) DEFAULT NULL COMMENT '审核退款金额',
    trade_no                varchar(128)  DEFAULT NULL COMMENT '支付交易流水号',
    is_success              int           DEFAULT NULL COMMENT '是否已退款',
    create_id               varchar(128)  DEFAULT NULL,
    create_time             datetime      DEFAULT NULL,
    update_id               varchar(128)  DEFAULT NULL,
    update_time             datetime      DEFAULT NULL,
    remark                  varchar(1024) DEFAULT NULL,
    PRIMARY KEY (refund_pay_detail_no),
    KEY idx_refund_pay_detail_refund_no (refund_no),
    KEY idx_refund_pay_detail_product_no (refund_product_no),
    KEY idx_refund_pay_detail_order_no (order_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='售后退款支付明细';

CREATE TABLE IF NOT EXISTS refund_pay_collect (
    refund_pay_collect_no   varchar(64)   NOT NULL COMMENT '退款支付汇总编号',
    refund_no               varchar(64)   DEFAULT NULL,
    order_no                varchar(64)   DEFAULT NULL,
    paytype_id              int           DEFAULT NULL COMMENT '支付方式',
    paytype_name            varchar(64)   DEFAULT NULL,
    refund_pay_amount_apply decimal(12,2) DEFAULT NULL,
    refund_pay_amount_check decimal(12,2) DEFAULT NULL,
    trade_no                varchar(128)  DEFAULT NULL,
    is_success              int           DEFAULT NULL COMMENT '退款状态(0 未退款, 1 已退款, 2 银行卡已退款)',
    create_id               varchar(128)  DEFAULT NULL,
    create_time             datetime      DEFAULT NULL,
    update_id               varchar(128)  DEFAULT NULL,
    update_time             datetime      DEFAULT NULL,
    PRIMARY KEY (refund_pay_collect_no),
    KEY idx_refund_pay_collect_refund_no (refund_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='售后退款支付汇总';

CREATE TABLE IF NOT EXISTS refund_record (
    refund_record_id     varchar(64)   NOT NULL COMMENT '退款记录编号',
    refund_pay_detail_no varchar(64)   DEFAULT NULL COMMENT '退款支付明细或汇总编号',
    trade_no             varchar(128)  DEFAULT NULL COMMENT '退款交易号',
    refund_amount        decimal(12,2) DEFAULT NULL COMMENT '退款金额(分)',
    is_success           int           DEFAULT NULL,
    create_time          datetime      DEFAULT NULL,
    update_time          datetime      DEFAULT NULL,
    PRIMARY KEY (refund_record_id),
    KEY idx_refund_record_trade_no (trade_no),
    KEY idx_refund_record_pay_detail_no (refund_pay_detail_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='退款记录';
ALTER TABLE refund_record
    ADD COLUMN IF NOT EXISTS third_trade_no varchar(128)  DEFAULT NULL COMMENT '支付渠道退款单号',
    ADD COLUMN IF NOT EXISTS send_data      varchar(4000) DEFAULT NULL COMMENT '退款请求',
    ADD COLUMN IF NOT EXISTS receive_data   varchar(4000) DEFAULT NULL COMMENT '退款应答';

CREATE TABLE IF NOT EXISTS refund_pic (
    id        int           NOT NULL AUTO_INCREMENT,
    refund_no varchar(64)   DEFAULT NULL,
    pic_index int           DEFAULT NULL COMMENT '图片序号',
    pic_url   varchar(1024) DEFAULT NULL COMMENT '图片地址',
    PRIMARY KEY (id),
    KEY idx_refund_pic_refund_no (refund_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='售后图片';

CREATE TABLE IF NOT EXISTS platform (
    platform_id      varchar(64)  NOT NULL,
    platform_name    varchar(64)  DEFAULT NULL COMMENT '平台名称',
    shop_id          varchar(64)  DEFAULT NULL,
    shop_key         varchar(128) DEFAULT NULL,
    shop_secret      varchar(256) DEFAULT NULL,
    shop_token       varchar(512) DEFAULT NULL,
    last_update_time datetime     DEFAULT NULL COMMENT '上次同步时间',
    PRIMARY KEY (platform_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='第三方店铺配置';
-- the Tmall shop that buildBaseShop reads (platform_name 淘宝), with the app of the stand-in's Tmall gateway
INSERT IGNORE INTO platform (platform_id, platform_name, shop_id, shop_key, shop_secret, shop_token)
VALUES ('TMALL01', '淘宝', '1325743461067264010', 'tmall_app_mirifen', 'tmall_secret_mirifen', 'tmall_session_mirifen');

CREATE TABLE IF NOT EXISTS apply_form (
    id               int           NOT NULL AUTO_INCREMENT,
    opt_type         int           DEFAULT NULL COMMENT '申请类型(1 补发, 2 换货, 3 改商品)',
    origin_order_no  varchar(64)   DEFAULT NULL COMMENT '原订单号',
    new_order_no     varchar(64)   DEFAULT NULL COMMENT '新订单号',
    form_status      int           DEFAULT NULL COMMENT '状态(0 撤回, 1 待审核, 2 通过, 3 驳回)',
    reason           varchar(1024) DEFAULT NULL,
    create_user_name varchar(128)  DEFAULT NULL,
    create_time      datetime      DEFAULT NULL,
    audit_user       varchar(128)  DEFAULT NULL,
    audit_time       datetime      DEFAULT NULL,
    audit_text       varchar(1024) DEFAULT NULL,
    PRIMARY KEY (id),
    KEY idx_apply_form_origin_order_no (origin_order_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='补发换货申请单';

CREATE TABLE IF NOT EXISTS operation (
    id                      int          NOT NULL AUTO_INCREMENT,
    extra_id                int          DEFAULT NULL COMMENT '申请单ID',
    order_no                varchar(64)  DEFAULT NULL,
    opt_type                int          DEFAULT NULL COMMENT '操作类型',
    old_value               text         DEFAULT NULL,
    new_value               text         DEFAULT NULL,
    opt_user                varchar(128) DEFAULT NULL,
    create_time             datetime     DEFAULT NULL,
    deliver_date_expect     datetime     DEFAULT NULL COMMENT '期望配送日期',
    deliver_date            datetime     DEFAULT NULL COMMENT '配送日期',
    consignee_name          varchar(64)  DEFAULT NULL,
    consignee_phone         varchar(64)  DEFAULT NULL,
    consignee_province_name varchar(64)  DEFAULT NULL,
    consignee_city_name     varchar(64)  DEFAULT NULL,
    consignee_area_name     varchar(64)  DEFAULT NULL,
    consignee_area_id       varchar(64)  DEFAULT NULL,
    consignee_address       varchar(512) DEFAULT NULL,
    consignee_remark        varchar(512) DEFAULT NULL,
    PRIMARY KEY (id),
    KEY idx_operation_extra_id (extra_id),
    KEY idx_operation_order_no (order_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='订单操作记录';

CREATE TABLE IF NOT EXISTS operation_products (
    id           int          NOT NULL AUTO_INCREMENT,
    operation_id int          DEFAULT NULL COMMENT '操作记录ID',
    opt_pro_type int          DEFAULT NULL COMMENT '商品类型(1 发出, 0 退回)',
    product_id   varchar(64)  DEFAULT NULL,
    cbarcode     varchar(64)  DEFAULT NULL,
    product_name varchar(255) DEFAULT NULL,
    product_num  int          DEFAULT NULL,
    iservice     int          DEFAULT NULL,
    PRIMARY KEY (id),
    KEY idx_operation_products_operation_id (operation_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='订单操作商品';
