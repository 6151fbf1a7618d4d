package goo.console.gobj;

/**
 * A news item as the host app gets it from GooConsole.listNews()
 */
public class GoNew {
	private Long id;
	private String title;
	private String body;
	private String image;
	private String imagePub;
	private String link;

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getBody() {
		return body;
	}

	public String getImage() {
		return image;
	}

	public String getImagePub() {
		return imagePub;
	}

	public String getLink() {
		return link;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setImagePub(String imagePub) {
		this.imagePub = imagePub;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
