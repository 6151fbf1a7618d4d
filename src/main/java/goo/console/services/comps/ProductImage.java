package goo.console.services.comps;

/**
 * Image of a selected Product
 */
public class ProductImage {
    private String url;

    public ProductImage(int i, String str) {
        this.url = str;
    }

    public String getUrl() {
        return this.url;
    }
}
