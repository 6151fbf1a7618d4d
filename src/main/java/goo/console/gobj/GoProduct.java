/*
 * Plain data object for a product record: an id and update date, SKU, titles and descriptions,
 * prices with currency and shipping, image and link strings, type strings and several flags. Every
 * field is private and reached only through a matching getter and setter, with no validation,
 * defaults or logic tying fields together.
 */
package goo.console.gobj;

import java.util.Date;

public class GoProduct {
	/**
	 * Boxed Long, so it stays null until setId runs, unlike the primitive doubles and booleans,
	 * which start at 0.0 and false.
	 */
	private Long id;
	private Date updated;
		private String productSku;
		private String title;
		private String description;
		private String shortDescripiton;
		/**
		 * price, shipping and initialPrice are plain doubles with no currency attached;
		 * currencyCode is a separate string, and no method here converts, sums or compares them.
		 */
		private double price;
		private String currencyCode;
		private double shipping;
		private boolean askforTva;
		private String typeProduct;
		
		private double initialPrice;
		private boolean askShippingAdress;
		/**
		 * images and firstImage are independent strings; setting one never updates the other.
		 */
		private String images;
		private String featureType;
		private String paymentType;
		private String firstImage;
		private String storeLink;
		/**
		 * Starts false and changes only through setOwned.
		 */
		private boolean owned;
		public String getCurrencyCode() {
			return currencyCode;
		}
		public String getDescription() {
			return description;
		}
		public String getFeatureType() {
			return featureType;
		}
		public String getFirstImage() {
			return firstImage;
		}
		public Long getId() {
			return id;
		}
		public String getImages() {
			return images;
		}
		public double getInitialPrice() {
			return initialPrice;
		}
		public String getPaymentType() {
			return paymentType;
		}
		public double getPrice() {
			return price;
		}
		public String getProductSku() {
			return productSku;
		}
		public double getShipping() {
			return shipping;
		}
		public String getShortDescripiton() {
			return shortDescripiton;
		}
		public String getStoreLink() {
			return storeLink;
		}
		public String getTitle() {
			return title;
		}
		public String getTypeProduct() {
			return typeProduct;
		}
		/**
		 * Returns the stored Date reference itself, so a caller that mutates it changes this
		 * product's value too.
		 */
		public Date getUpdated() {
			return updated;
		}
		public boolean isAskShippingAdress() {
			return askShippingAdress;
		}
		public boolean isAskforTva() {
			return askforTva;
		}
		public boolean isOwned() {
			return owned;
		}
		public void setAskShippingAdress(boolean askShippingAdress) {
			this.askShippingAdress = askShippingAdress;
		}
		public void setAskforTva(boolean askforTva) {
			this.askforTva = askforTva;
		}
		public void setCurrencyCode(String currencyCode) {
			this.currencyCode = currencyCode;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public void setFeatureType(String featureType) {
			this.featureType = featureType;
		}
		public void setFirstImage(String firstImage) {
			this.firstImage = firstImage;
		}
		public void setId(Long id) {
			this.id = id;
		}
		public void setImages(String images) {
			this.images = images;
		}
		public void setInitialPrice(double initialPrice) {
			this.initialPrice = initialPrice;
		}
		public void setOwned(boolean owned) {
			this.owned = owned;
		}
		public void setPaymentType(String paymentType) {
			this.paymentType = paymentType;
		}
		public void setPrice(double price) {
			this.price = price;
		}
		public void setProductSku(String productSku) {
			this.productSku = productSku;
		}
		public void setShipping(double shipping) {
			this.shipping = shipping;
		}
		public void setShortDescripiton(String shortDescripiton) {
			this.shortDescripiton = shortDescripiton;
		}
		public void setStoreLink(String storeLink) {
			this.storeLink = storeLink;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public void setTypeProduct(String typeProduct) {
			this.typeProduct = typeProduct;
		}
		/**
		 * Keeps the caller's Date reference as given, without copying it.
		 */
		public void setUpdated(Date updated) {
			this.updated = updated;
		}
}
