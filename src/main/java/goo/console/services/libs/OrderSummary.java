/*
 * Builds order totals for a product list at construction time. The constructor reads the tax rate
 * and the current user from GooConsoleBase. It then calls calculateTotals, which sums price,
 * shipping and tax per product and builds the id and quantity strings that the getters only read.
 * calculateTotals adds to the existing values, so each further call counts the products again.
 */
package goo.console.services.libs;

import goo.console.services.models.ApplicationUser;
import goo.console.services.models.Product;

import java.util.List;

public class OrderSummary {

	private long totalAmountCents;

	private float productsTotal;
	private float shippingTotal;
	private float taxAmount;
	private float grandTotal;

	private float taxRate;
	private boolean shippingRequired;
	private boolean taxRequired;

	private String productIds;
	private List<Product> products;

	private String productQuantities;
	private String orderReference;
	private String selectedFeatures;
	private ApplicationUser user;
	private String currencyCode;
	private boolean free;


	/**
	 * formattedPrice and googlePayload5 are not stored. products2 must be non-null because
	 * calculateTotals iterates it.
	 */
	public OrderSummary(String formattedPrice, String googlePayPayload2,String googlePayload5, boolean isFree,List<Product> products2) {
		

		this.orderReference =googlePayPayload2;
		this.free =isFree;
		this.products = products2;

		this.taxRate = 0f;
		this.taxAmount = 0f;
		this.productsTotal = 0f;
		this.grandTotal = 0f;
		this.shippingTotal = 0f;
		this.productQuantities = "";
		this.productIds = "";
		this.selectedFeatures ="";
		this.currencyCode = "USD";

		// An empty setting keeps the rate at 0; otherwise it is a percentage, e.g. "20" taxes 20%.
		// A non-numeric value throws NumberFormatException from the constructor.
		if (!GooConsoleBase.getInstance().getApplicationData().getCurrentApplication().getPaypalTax().isEmpty()) {
			this.taxRate = Float.parseFloat(GooConsoleBase.getInstance().getApplicationData().getCurrentApplication().getPaypalTax());
		}

		this.user = GooConsoleBase.getInstance().getApplicationUser();

		calculateTotals();
	}

	public ApplicationUser getUser() {
		return user;
	}

	public float getTaxRate() {
		return taxRate;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public long getUserId() {
		
		// Returns the dollar-to-point rate from ConsoleUtils, which calculateTotals also uses as
		// its multiplier.
		return Long.valueOf(ConsoleUtils.getDollarToPointRate());
	}
	

	public String getProductIds() {
		return productIds;
	}

	public List<Product> getProducts() {
		return products;
	}

	public String getSelectedFeatures() {
		return selectedFeatures;
	}
	
	public String getProductQuantities() {
		return productQuantities;
	}

	public float getShippingTotal() {
		return shippingTotal;
	}

	public String getOrderReference() {
		return orderReference;
	}

	public float getProductsTotal() {
		return productsTotal;
	}

	public float getTaxAmount() {
		return taxAmount;
	}

	public float getGrandTotal() {
		return grandTotal;
	}
	
	public long getTotalAmountCents() {
		return totalAmountCents;
	}


	
	public boolean isShippingRequired() {
		return shippingRequired;
	}

	public boolean isTaxRequired() {
		return taxRequired;
	}

	public boolean isFree() {
		return free;
	}

	public boolean isValidForPayment() {


		// Payment needs a non-free order, both gift point names non-empty and a positive rate.
		return !isFree() && !ConsoleUtils.getGiftPointName().equals("") && !ConsoleUtils.getGiftFriendlyPointName().equals("") && getUserId() > 0;
	}

	
	

	public void calculateTotals() {

		for (Product product : this.products) {

			// Null entries are skipped.
			if (product != null) {


				// Each entry ends with a comma, so ids 7 and 9 with quantities 2 and 1 give "7,9,"
				// and "7:2,9:1,".
				productIds = productIds + product.getIdGoconsole() + ",";
				selectedFeatures = selectedFeatures + product.getSelectedFeatures();

				productQuantities = productQuantities + product.getIdGoconsole() + ":" + product.getQuantity() + ",";

				// The last product with a non-empty currency sets the code; otherwise it stays
				// "USD".
				if(!product.getCurrencyCode().equals("")){
					this.currencyCode = product.getCurrencyCode();
				}
				
				if (product.isAskShippingAdress()) {
					shippingRequired =true;
					shippingTotal = shippingTotal + (float) (product.getShipping() * product.getQuantity());
				}

				if (product.isAskforTva()) {
					taxRequired =true;
					// Price 10, quantity 2 and rate 20 add 10 × 2 × 20 / 100 = 4.
					taxAmount = (float) (taxAmount + product.getPrice() * product.getQuantity() * taxRate / 100.0);

				}

				this.productsTotal = this.productsTotal + (float) (product.getPrice() * product.getQuantity());

			}

		}

		this.grandTotal = this.productsTotal + this.shippingTotal + this.taxAmount;

		// The cast truncates, e.g. a grand total of 24.5 at a rate of 100 gives 2450.
		this.totalAmountCents =(long) (grandTotal*getUserId() );

	}

}
