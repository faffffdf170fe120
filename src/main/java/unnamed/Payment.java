/*
 * Plain holder for a payment read from a PbPayment.Payment message; since the constructor is
 * private, parseFromPb is the only way to build one. getChannel and getType turn the numeric
 * channel and product type into fixed labels and fall back to "UNKNOWN".
 */
package unnamed;

import com.cloud.im.proto.PbPayment;

/**
 * 支付对象类
 */

public class Payment {
    /**
     * 支付方uin
     */
    public long fromUin;

    /**
     * 支付渠道id
     */
    public int payChannel;

    /**
     * 支付产品id
     */
    public String productId;

    /**
     * 支付产品 类型 0 虚拟币 1  VIP
     */
    public int productType;

    /**
     * 支付产品货币类型
     */
    public String productCurrency;

    /**
     * 订单号
     */
    public String orderId;

    /**
     * 订单金额
     */
    public double amount;

    private Payment() {

    }

    public static Payment parseFromPb(PbPayment.Payment pb) {
        Payment payment = new Payment();
        // Each value is copied once, and the Payment keeps no reference to the message.
        payment.fromUin = pb.getFromUin();
        payment.payChannel = pb.getPayChannel();
        payment.productId = pb.getProductId();
        payment.productType = pb.getProductType();
        payment.productCurrency = pb.getProductCurrency();
        payment.orderId = pb.getOrderId();
        payment.amount = pb.getAmount();
        return payment;
    }

    public String getChannel() {
        // Codes 1 to 12 each map to a channel label, e.g. 8 gives "UPI"; 0, negatives and anything
        // above 12 give "UNKNOWN".
        switch (payChannel) {
            case 1:
                return "GOOGLE";
            case 2:
                return "PAYPAL";
            case 3:
                return "APPLE";
            case 4:
                return "DOKY_PAY";
            case 5:
                return "CREDITIN";
            case 6:
                return "PHONEPE";
            case 7:
                return "BANKTRANSFERID";
            case 8:
                return "UPI";
            case 9:
                return "OVO";
            case 10:
                return "BANKTRANSFER";
            case 11:
                return "CREDITID";
            case 12:
                return "GOPAY";
        }
        return "UNKNOWN";
    }

    public String getType() {
        // Only 0 and 1 are known: 0 yields "GEM", 1 yields "VIP", and any other value yields
        // "UNKNOWN".
        switch (productType) {
            case 0:
                return "GEM";
            case 1:
                return "VIP";
        }
        return "UNKNOWN";
    }

    @Override
    public String toString() {
        // String fields appear in single quotes and numeric fields without them, e.g. fromUin=5,
        // productId='p1'.
        return "Payment{" +
                "fromUin=" + fromUin +
                ", payChannel=" + payChannel +
                ", productId='" + productId + '\'' +
                ", productType=" + productType +
                ", productCurrency='" + productCurrency + '\'' +
                ", orderId='" + orderId + '\'' +
                ", amount=" + amount +
                '}';
    }
}
