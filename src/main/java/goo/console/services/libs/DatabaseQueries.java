/*
 * Wraps ActiveAndroid Select and Delete queries over the local model tables: applications,
 * settings, mail forms, products, ads, notifications, news and actions. Each method builds one
 * query and returns its result directly. execute() gives a list, and executeSingle() gives the
 * first matching row or null. Chained where() calls are joined with AND. Only the current
 * application is memoized, in a static field shared by all instances.
 */
package goo.console.services.libs;

import android.app.Activity;

import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;

import goo.console.services.models.ActionApp;
import goo.console.services.models.Ad;
import goo.console.services.models.Application;
import goo.console.services.models.ApplicationUser;
import goo.console.services.models.GoconsoleSetting;
import goo.console.services.models.Mailform;
import goo.console.services.models.New;
import goo.console.services.models.NotifApp;
import goo.console.services.models.Product;

import java.util.List;

public class DatabaseQueries {

	/**
	 * Shared by every instance; stays null if the lookup finds nothing, so the query runs again on
	 * the next call, and it is not reloaded when AppConstants.currentAppId later changes.
	 */
	private static Application cachedApplication =null;

	private Application loadCurrentApplication(){
		
		return new Select()

				.from(Application.class).where("id_goconsole = ?",AppConstants.currentAppId).executeSingle();	
	
		
	}
	

	public List<Mailform> findUnusedMailforms() {

		return new Select()

		.from(Mailform.class).where("used = ?", false).execute();

	}
	
	/**
	 * True when at least one settings row has remote set, since executeSingle yields null when
	 * none match.
	 */
	public boolean isRemoteDataEnabled(){

		return new Select()

		.from(GoconsoleSetting.class).where("remote = ? ",true).executeSingle() !=null;
		
	}
	
	

	/**
	 * Removes every Application row whose current flag is false; rows marked current remain.
	 */
	public void deleteOtherApplications() {

		new Delete()

		.from(Application.class).where(" current = ?", false).execute();
	}

	public Application getCurrentApplication() {

		if(cachedApplication==null){
			cachedApplication =loadCurrentApplication();
		}
		
		return cachedApplication;
	}

	
	public Application getApplicationById(Long id) {

		return new Select()
			.from(Application.class).where("id_goconsole = ?",id).executeSingle();
	}

	public Mailform getMailformById(Long idG) {

		return new Select()

		.from(Mailform.class).where("id_goconsole = ?", idG).executeSingle();
	}

	public ApplicationUser getCurrentUser() {

		// Looks the user up by the value GooConsoleBase returns for the GCA56 key; null when no
		// row has that shippinguid.
		return new Select()

		.from(ApplicationUser.class).where("shippinguid = ?", GooConsoleBase.getInstance().getString("GCA56")).executeSingle();
	}

	/**
	 * Excludes the current application by id, not by the current flag that deleteOtherApplications
	 * tests.
	 */
	public List<Application> getApplications() {

		return new Select()

		.from(Application.class).where("id_goconsole <> ?", AppConstants.currentAppId).execute();
	}

	/**
	 * Same lookup as getMailformById, but limited to unused forms, so a form already marked used
	 * yields null.
	 */
	public Mailform getMailform(Long idG) {

		return new Select()

		.from(Mailform.class).where("id_goconsole = ?", idG).where("used = ?", false).executeSingle();
	}

	public List<New> getNews() {

		return new Select()

				.from(New.class).execute();

	}

	public List<NotifApp> getNotifications() {
		return new Select()

				.from(NotifApp.class).execute();
	}

	public List<NotifApp> findUnclickedNotifApps() {
		return new Select()

				.from(NotifApp.class).where("clicked = ?", false).execute();
	}

	public List<Product> getOrders() {
		// Owned products of type "1010"; getOrderedProducts does the same for "2020", and
		// countProducts with "GCC6" and "GCC5" counts these same two sets.
		return new Select()

				.from(Product.class).where("product_type = ? and owned = ?", "1010", true).execute();
	}

	public List<Product> getOrderedProducts() {
		return new Select()

				.from(Product.class).where("product_type = ? and owned = ?", "2020", true).execute();
	}

	
	public List<Product> getProversionProducts() {
		return new Select()

				.from(Product.class).where("product_type = ? ", "1010").execute();
	}

	/**
	 * Selected but not owned products of any type; getProversionCartProducts and getCartProducts
	 * narrow this to "1010" and "2020".
	 */
	public List<Product> getListedProducts() {
		return new Select()

				.from(Product.class).where("selected = ? and owned = ?", true, false).execute();
	}

	public List<Product> getStoreProducts() {
		return new Select()

				.from(Product.class).where("product_type = ?", "2020").execute();
	}

	public List<Product> findPremiumFeatureProducts() {
		return new Select()

				.from(Product.class).where("product_type = ? and product_feature_type = ?", "1010", "2000").execute();
	}

	
	public List<Product> getAllProducts() {
		return new Select()

				.from(Product.class).execute();
	}

	public List<Product> getProversionCartProducts() {
		return new Select()

				.from(Product.class).where("selected = ? and product_type = ? and owned = ?", true, "1010", false).execute();
	}

	/**
	 * orderBy RANDOM() with executeSingle picks one row at random on each call, or null when the
	 * table is empty.
	 */
	public Mailform getMailform() {
		return new Select()

				.from(Mailform.class).orderBy("RANDOM()").executeSingle();
	}

	public Product getDefaultProduct() {
		return new Select()

				.from(Product.class).where("product_type = ? ", "2020").orderBy("RANDOM()").executeSingle();
	}

	public Product getRemoveAdsProduct() {
		return new Select()

				.from(Product.class).where("product_type = ? and product_feature_type = ?", "1010", "1000").orderBy("RANDOM()")
				.executeSingle();
	}

	public List<Ad> getCpaOffers() {

		
		// The three where calls are ANDed: uncompleted ads of type "555" whose target_type is any
		// of the three listed. The parentheses keep the ORs grouped inside that AND.
		return new Select().from(Ad.class)
		.where("completed = ? ",0)
		.where("type = ? ", "555")
		.where("(target_type = ?  or target_type = ? or target_type = ?)","2222","4444","5555").execute();

	}

	public List<Ad> findPendingAds() {
	
		
			
			return new Select()
			.from(Ad.class)
			.where("target_type = ? and completed = ? ","3333",false).execute();

		}
		
	public List<Ad> getRewardedOffers() {
	
		
			
			return new Select()
			.from(Ad.class)
			.where("completed = ? ",0)
			.where("(target_type = ? or target_type = ? or target_type = ?)","6666","7777","8888").execute();

		}
		


	

	public List<Product> getCartProducts() {
		return new Select()

				.from(Product.class).where("selected = ? and product_type = ? and owned = ?", true, "2020", false).execute();
	}

	public Product getSupportUsProduct() {
		return new Select()

				.from(Product.class).where("product_type = ? and product_feature_type = ?", "1010", "4000").orderBy("RANDOM()")
				.executeSingle();
	}

	public Mailform getDefaultMailform() {
		return new Select()

				.from(Mailform.class).where("used = ?", false).orderBy("RANDOM()").executeSingle();
	}

	public Mailform findUsedMailformById(Long iDg) {
		return new Select()

				.from(Mailform.class).where("id_goconsole = ?", iDg).where("used = ?", true).executeSingle();
	}

	public void deleteAll(Class class1) {

		new Delete().from(class1).execute();

	}

	/**
	 * Maps a code to one of six product filters and counts the matching rows. Each branch compares
	 * against a different constant, so at most one applies. Example: "GCC4" counts selected,
	 * unowned "2020" products, the same rows getCartProducts lists. Any other code leaves
	 * shouldReturn false and returns 0 without querying. A null type throws NullPointerException.
	 */
	public int countProducts(String type) {

		boolean shouldReturn = false;
		From query = new Select()

				.from(Product.class);

		if (type.equals("GCC1")) {
			query = query.where("product_type = ? ", "1010");
			shouldReturn = true;

		}
		if (type.equals("GCC2")) {
			query = query.where("product_type = ? ", "2020");
			shouldReturn = true;
		}
		if (type.equals("GCC3")) {
			query = query.where("product_type = ? and product_feature_type = ? ", "1010", "2000");
			shouldReturn = true;
		}
		if (type.equals("GCC4")) {
			query = query.where("selected = ? and product_type = ? and owned = ?", true, "2020", false);
			shouldReturn = true;
		}
		if (type.equals("GCC5")) {
			query = query.where("product_type = ? and owned = ?", "2020", true);
			shouldReturn = true;
		}
		if (type.equals("GCC6")) {
			query = query.where("product_type = ? and owned = ?", "1010", true);
			shouldReturn = true;
		}

		int count = 0;
		if (shouldReturn) {
			count = query.count();
		}

		return count;

	}



	public List<Ad> getAds() {

		return new Select()

		.from(Ad.class).execute();

	}

	public Product findProductByRewardName(String productName) {

		return new Select()

		.from(Product.class).where("product_type = ? and product_feature_type = ? and rewarded_name = ?", "1010", "2000", productName)
				.executeSingle();
	}

	public Product findProduct(Long idG) {

		return new Select()

		.from(Product.class).where("id_goconsole = ?", idG).executeSingle();
	}

	public Ad getAdById(Long idG) {

		return new Select()

		.from(Ad.class).where("id_goconsole = ?", idG).executeSingle();
	}

	public List<Mailform> getMailforms() {

		return new Select()

		.from(Mailform.class).execute();
	}

	/**
	 * Only settings with open set are read here; a missing or closed setting yields an empty
	 * string. findSettingByName ignores the open flag and returns null when nothing matches.
	 */
	public String getSetting(String settingName) {

		GoconsoleSetting setting = new Select()

		.from(GoconsoleSetting.class).where("name = ? ", settingName).where("open = ? ", true).executeSingle();

		String returnValue = "";
		if (setting != null) {
			returnValue = setting.getValue();
		}

		return returnValue;

	}

	public NotifApp findNotifAppById(Long idG) {

		return new Select()

		.from(NotifApp.class).where("id_goconsole = ?", idG).executeSingle();
	}

	public GoconsoleSetting findSettingByName(String settingName) {

		return new Select()

		.from(GoconsoleSetting.class).where("name = ? ", settingName).executeSingle();
	}

	public List<Ad> getAds(String type) {

		return new Select()

		.from(Ad.class).where("type = ?", type).execute();

	}

	/**
	 * Ads of type "444" with a non-empty image_link whose orientation equals the code ConsoleUtils
	 * derives from the activity; findAdByIdAndOrientation adds an id filter and returns one row.
	 */
	public List<Ad> findAdsByOrientation(Activity context) {

		return new Select().from(Ad.class)
		.where("type = ? ", "444")
		.where("image_link <> ?","")
		.where("orientation = ?",ConsoleUtils.getOrientationCode(context))
		.execute();
	}
	
	public Ad findAdByIdAndOrientation(Activity context,long idG) {

		return new Select().from(Ad.class)
		.where("id_goconsole = ?",idG)
		.where("type = ? ", "444")
		.where("image_link <> ?","")
		.where("orientation = ?",ConsoleUtils.getOrientationCode(context))
		.executeSingle();
	}
	
	/**
	 * Logs the requested code, then returns findSettingByName's row, which is null when no setting
	 * has that name; open settings and closed ones are both returned.
	 */
	public GoconsoleSetting findSetting(String settingCode, boolean shouldUpdate) {
		
		ConsoleUtils.logCacheEvent("finding value for "+settingCode);
		return findSettingByName(settingCode);
	}

	/**
	 * Returns every ad whose type is neither of the two types served by findAdsByOrientation and
	 * getCpaOffers.
	 */
	public List<Ad> findNonNativeAds(Activity context) {

		return new Select().from(Ad.class)
		.where(" type <> ? and type <> ? ","444","555")
		.execute();
	}
	
public Ad findNonNativeAdById(Activity context,long idG) {

		return new Select().from(Ad.class)
		.where("id_goconsole = ?",idG)
		.where(" type <> ? and type <> ? ","444","555")
		.executeSingle();
	}

public List<ActionApp> findAllActions() {

	return new Select()

	.from(ActionApp.class).execute();

}





}
