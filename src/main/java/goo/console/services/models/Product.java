/*
 * Persisted store product, mapped by ActiveAndroid to the goconsole_product table, carrying
 * pricing, shipping, reward, feature and ownership data, and Serializable so it can be handed
 * around as a whole object. Title, description and short description are read through
 * ConsoleUtils.getTranslation on the translation column, falling back to their own column when the
 * lookup yields an empty string. getPointPrice turns the dollar price into a whole number of
 * points followed by a label. The other members read or write single fields, and setters store
 * values without checks.
 */
package goo.console.services.models;

import android.app.Activity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import goo.console.services.libs.ConsoleUtils;

import java.io.Serializable;
import java.util.Date;

@Table(name = "goconsole_product")
public class Product extends Model implements Serializable {
    /**
     * Fixed so serialized Products stay readable after compatible class changes; changing it makes
     * earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -8939378226605664308L;
    /**
     * Column names, not field names, decide storage, and several differ, such as typeProduct in
     * product_type, quantity in quantite and features in product_features; renaming a field keeps
     * the stored data, while renaming a column changes where it is read from.
     */
    @Column(name = "id_goconsole")
    private Long idGoconsole;
    @Column(name = "product_sku")
    private String productSku;
    @Column(name = "title")
    private String title;
    /**
     * Starts at 0 rather than null until an order id is set.
     */
    @Column(name = "order_id")
    private Long orderId = 0L;
    @Column(name = "price")
    private double price;
    @Column(name = "owned")
    private boolean owned;
    @Column(name = "init_price")
    private double initialPrice;
    @Column(name = "images")
    private String images;
    @Column(name = "description")
    private String description;
    @Column(name = "short_description")
    private String shortDescription;
    @Column(name = "first_image")
    private String firstImage;
    @Column(name = "product_type")
    private String typeProduct;
    @Column(name = "translation")
    private String translation;
    @Column(name = "updated")
    private Date updated;
    @Column(name = "rewarded_name")
    private String rewardedName;
    @Column(name = "friendly_rewarded_name")
    private String friendlyRewardedName;
    @Column(name = "shipping_note")
    private String shippingNote;
    @Column(name = "payment_type")
    private String paymentType;
    @Column(name = "ask_shipping_adress")
    private boolean askShippingAdress;
    @Column(name = "product_features")
    private String features;
    @Column(name = "product_feature_type")
    private String featureType;
    @Column(name = "selected_product_features")
    private String selectedFeatures;
    /**
     * New products start unselected with a quantity of 1.
     */
    @Column(name = "selected")
    private boolean selected = false;
    @Column(name = "quantite")
    private int quantity = 1;
    @Column(name = "rewarded_value")
    private String rewardedValue;
    @Column(name = "ask_for_tva")
    private boolean askforTva;
    @Column(name = "shipping")
    private double shipping;
    @Column(name = "store_link")
    private String storeLink;
    @Column(name = "currency_code")
    private String currencyCode;
    @Column(name = "country")
    private String country;

    public String getCountry() {
        return country;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDescription() {
        // equals is called on the lookup result, so it must not be null; an empty result means no
        // translated description, and the description column is returned instead.
        String translatedDescription = ConsoleUtils.getTranslation(translation, "description");
        return !translatedDescription.equals("") ? translatedDescription : description;
    }

    public String getFeatureType() {
        return featureType;
    }

    public String getFeatures() {
        return features;
    }

    public String getFirstImage() {
        return firstImage;
    }

    public String getFriendlyRewardedName() {
        return friendlyRewardedName;
    }

    public Long getIdGoconsole() {
        return idGoconsole;
    }

    public String getImages() {
        return images;
    }

    public double getInitialPrice() {
        return initialPrice;
    }

    public Long getOrderId() {
        return orderId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPointPrice(Activity activity) {
        // The product of price and rate is cut toward zero by the int cast: price 2.75 at a rate
        // of 10 gives 27.5, shown as 27 followed by the point name.
        return (int) (this.getPrice() * ConsoleUtils.getDollarToPointRate()) + " " + ConsoleUtils.getGiftFriendlyPointName();
    }

    public double getPrice() {
        return price;
    }

    public String getProductSku() {
        return productSku;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getRewardedName() {
        return rewardedName;
    }

    public String getRewardedValue() {
        return rewardedValue;
    }

    public String getSelectedFeatures() {
        return selectedFeatures;
    }

    public double getShipping() {
        return shipping;
    }

    public String getShippingNote() {
        return shippingNote;
    }

    public String getShortDescription() {
        // Same fallback rule as getDescription, keyed by short_description.
        String translatedShortDescription = ConsoleUtils.getTranslation(translation, "short_description");
        return !translatedShortDescription.equals("") ? translatedShortDescription : shortDescription;
    }

    public String getStoreLink() {
        return storeLink;
    }

    public String getTitle() {
        // Same fallback rule keyed by title; setTitle writes only the untranslated column, so
        // getTitle can return a different text from the one set.
        String translatedTitle = ConsoleUtils.getTranslation(translation, "title");
        return !translatedTitle.equals("") ? translatedTitle : title;
    }

    public String getTranslation() {
        return translation;
    }

    public String getTypeProduct() {
        return typeProduct;
    }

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

    public boolean isSelected() {
        return selected;
    }

    public void setAskShippingAdress(boolean askShippingAdress) {
        this.askShippingAdress = askShippingAdress;
    }

    public void setAskforTva(boolean askforTva) {
        this.askforTva = askforTva;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Sets only the untranslated column; getDescription still prefers a translated entry when one
     * exists.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public void setFeatureType(String featureType) {
        this.featureType = featureType;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public void setFirstImage(String firstImage) {
        this.firstImage = firstImage;
    }

    public void setFriendlyRewardedName(String friendlyRewardedName) {
        this.friendlyRewardedName = friendlyRewardedName;
    }

    public void setIdGoconsole(Long idGoconsole) {
        this.idGoconsole = idGoconsole;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setInitialPrice(double initialPrice) {
        this.initialPrice = initialPrice;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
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

    /**
     * No range check here: zero or negative quantities are stored as given.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setRewardedName(String rewardedName) {
        this.rewardedName = rewardedName;
    }

    public void setRewardedValue(String rewardedValue) {
        this.rewardedValue = rewardedValue;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedFeatures(String selectedFeatures) {
        this.selectedFeatures = selectedFeatures;
    }

    public void setShipping(double shipping) {
        this.shipping = shipping;
    }

    public void setShippingNote(String shippingNote) {
        this.shippingNote = shippingNote;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setStoreLink(String storeLink) {
        this.storeLink = storeLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Changing this string changes what getTitle, getDescription and getShortDescription return
     * without touching their own columns.
     */
    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setTypeProduct(String typeProduct) {
        this.typeProduct = typeProduct;
    }

    public void setUpdated(Date updated) {
        this.updated = updated;
    }
}
