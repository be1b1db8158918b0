/*
 * A plain holder for the parameters of a pending payment order, kept in one object and read back
 * field by field. Every field is set and read only through its own getter and setter, with no
 * validation, defaults or derived values. The field names use snake_case, and the accessor names
 * copy them. order_amt is the only numeric field and is held as a double. All other fields are
 * Strings, so times, flags and codes are not format-checked here.
 */
package com.cyvivex.hancciar.model.settings;

/**
 * SD 微信待支付信息
 */
public class SDWXPayInfo {

    /**
     * 版本
     */
    private String version;
    /**
     * 商户号
     */
    private String mer_no;
    /**
     * 商户 key
     */
    private String mer_key;
    /**
     * 商户订单号
     */
    private String mer_order_no;
    /**
     * 订单创建时间
     */
    private String create_time;
    /**
     * 订单金额
     */
    private double order_amt;
    /**
     * 异步通知地址
     */
    private String notify_url;
    /**
     * 返回 url
     */
    private String return_url;
    /**
     * 创建 ip
     */
    private String create_ip;
    /**
     * 支付 extra
     */
    private String pay_extra;
    /**
     * 分账标识(Y/N)
     */
    private String accsplit_flag;
    /**
     * 签名方式
     */
    private String sign_type;
    /**
     * 门店 id
     */
    private String store_id;
    /**
     * extend
     */
    private String extend;
    /**
     * Kept as a free-form String like create_time, so no date format or ordering against
     * create_time is enforced by this class.
     */
    private String expire_time;
    /**
     * 商品名称
     */
    private String goods_name;
    /**
     * 网关产品编号
     */
    private String product_code;
    /**
     * Stored as an opaque String; this class assigns it no allowed values and never reads it
     * itself.
     */
    private String clear_cycle;
    /**
     * 签名值
     */
    private String sign;
    /**
     *  scheme
     */
    private String jump_scheme;
    /**
     *  元数据
     */
    private String meta_option;

    /**
     * Each accessor in this class returns or replaces its field directly, with no null check or
     * trimming. A String field that was never set reads back as null.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMer_no() {
        return mer_no;
    }

    public void setMer_no(String mer_no) {
        this.mer_no = mer_no;
    }

    public String getMer_key() {
        return mer_key;
    }

    public void setMer_key(String mer_key) {
        this.mer_key = mer_key;
    }

    public String getMer_order_no() {
        return mer_order_no;
    }

    public void setMer_order_no(String mer_order_no) {
        this.mer_order_no = mer_order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the raw double, which is 0.0 when never set because primitive fields default to
     * zero. Binary floating point cannot hold every two-decimal amount exactly, so formatting or
     * rounding is left to the caller.
     */
    public double getOrder_amt() {
        return order_amt;
    }

    public void setOrder_amt(double order_amt) {
        this.order_amt = order_amt;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getReturn_url() {
        return return_url;
    }

    public void setReturn_url(String return_url) {
        this.return_url = return_url;
    }

    public String getCreate_ip() {
        return create_ip;
    }

    public void setCreate_ip(String create_ip) {
        this.create_ip = create_ip;
    }

    public String getPay_extra() {
        return pay_extra;
    }

    public void setPay_extra(String pay_extra) {
        this.pay_extra = pay_extra;
    }

    public String getAccsplit_flag() {
        return accsplit_flag;
    }

    public void setAccsplit_flag(String accsplit_flag) {
        this.accsplit_flag = accsplit_flag;
    }

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getClear_cycle() {
        return clear_cycle;
    }

    public void setClear_cycle(String clear_cycle) {
        this.clear_cycle = clear_cycle;
    }

    /**
     * The sign value is only stored here. Nothing in this class computes it from the other fields
     * or checks it against them, so changing a field after setting sign leaves the two out of
     * step.
     */
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getJump_scheme() {
        return jump_scheme;
    }

    public void setJump_scheme(String jump_scheme) {
        this.jump_scheme = jump_scheme;
    }

    public String getMeta_option() {
        return meta_option;
    }

    public void setMeta_option(String meta_option) {
        this.meta_option = meta_option;
    }
}
