package unnamed;

/** A store product as the billing service prices it, for the user's store country. */
public class ProductSku {
  private final String price;
  private final String originalPrice;

  public ProductSku(String price, String originalPrice) {
    this.price = price;
    this.originalPrice = originalPrice;
  }

  public String getPrice() {
    return price;
  }

  public String getOriginalPrice() {
    return originalPrice;
  }
}
