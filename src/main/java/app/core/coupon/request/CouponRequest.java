package app.core.coupon.request;

/** A request for a product's coupon shown on a short-video card. */
public class CouponRequest {
    /** The product (numIid). */
    public String productId;
    public String mrpCouponId;
    /** The video the product was shown on. */
    public String entityId;
    /** Where the request comes from ("video"). */
    public String from;
    public String safeCode;
}
