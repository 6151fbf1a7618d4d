/*
 * ActiveAndroid cart line in goconsole_carts that stores a product reference, a quantity and an
 * options string, with no validation.
 */
package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "goconsole_carts")
public class ShoppingCart extends Model {
    /**
     * The product reference is saved under column id_goconsole, so queries must use that name, not
     * "product".
     */
    @Column(name = "id_goconsole")
    private Long product;
    @Column(name = "quantity")
    private int quantity;
    @Column(name = "options")
    private String options;

    public String getOptions() {
        return options;
    }

    public Long getProduct() {
        return product;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public void setProduct(Long item) {
        this.product = item;
    }

    /**
     * Any int is accepted, including zero or negative values.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
