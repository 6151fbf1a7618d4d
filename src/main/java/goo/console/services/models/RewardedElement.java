package goo.console.services.models;

/**
 * a row of the rewarded board: an offer (ad, app, video, social action or form) and the points it gives
 */
public class RewardedElement {

	private Long id;
	private String title;
	private String description;
	private String image;
	private String icon;
	private String link;
	private String packagename;
	private String rewardedValue;
	private String targetType;
	private String appAdsOrigin;
	private String data;

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImage() {
		return image;
	}

	public String getIcon() {
		return icon;
	}

	public String getLink() {
		return link;
	}

	public String getPackagename() {
		return packagename;
	}

	public String getRewardedValue() {
		return rewardedValue;
	}

	public String getTargetType() {
		return targetType;
	}

	public String getAppAdsOrigin() {
		return appAdsOrigin;
	}

	public String getData() {
		return data;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public void setRewardedValue(String rewardedValue) {
		this.rewardedValue = rewardedValue;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public void setAppAdsOrigin(String appAdsOrigin) {
		this.appAdsOrigin = appAdsOrigin;
	}

	public void setData(String data) {
		this.data = data;
	}
}
