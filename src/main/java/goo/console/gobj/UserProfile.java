package goo.console.gobj;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's (Facebook) profile: id, names, email and whether the user is logged in
 */
public class UserProfile {
	private String id;
	private String firstName;
	private String lastName;
	private String email;
	private boolean loggedIn;

	public String getId() {
		return id;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getEmail() {
		return email;
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public String getJsonString() {
		JSONObject object = new JSONObject();
		try {
			object.put("id", id);
			object.put("first_name", firstName);
			object.put("last_name", lastName);
			object.put("email", email);
		} catch (JSONException e) {
			return "{}";
		}
		return object.toString();
	}
}
