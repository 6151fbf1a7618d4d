package goo.console.gobj;

/**
 * One page of an app intro: its position, title, description and image name (null: no image)
 */
public class AppIntroElement {
	private int position;
	private String title;
	private String description;
	private String image;

	public AppIntroElement(int position, String title, String description, String image) {
		this.position = position;
		this.title = title;
		this.description = description;
		this.image = image;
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
}
