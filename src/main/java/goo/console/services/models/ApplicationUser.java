package goo.console.services.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "goconsole_users")
public class ApplicationUser extends Model {
	@Column(name = "shippinguid")
	private String uid;
	@Column(name = "first_name")
	private String firstName;
	@Column(name = "last_name")
	private String lastName;
	@Column(name = "name")
	private String name;
	@Column(name = "email")
	private String email;
	@Column(name = "password")
	private String password;
	@Column(name = "phone")
	private String phone;
	@Column(name = "address")
	private String address;
	@Column(name = "address2")
	private String address2;
	@Column(name = "city")
	private String city;
	@Column(name = "state")
	private String state;
	@Column(name = "postcode")
	private String postcode;
	@Column(name = "country")
	private String country;
	@Column(name = "player")
	private String player = "";
	@Column(name = "data")
	private String data = "";
	@Column(name = "refdata")
	private String refdata = "";
	@Column(name = "logged_by_email")
	private boolean loggedByEmail;
	@Column(name = "login_form_used")
	private boolean loginFormUsed;

	public String getAddress() {
		return address;
	}

	public String getAddress2() {
		return address2;
	}

	public String getCity() {
		return city;
	}

	public String getCountry() {
		return country;
	}

	public String getData() {
		return data;
	}

	public String getEmail() {
		return email;
	}

	public String getFirstName() {
		return firstName;
	}

	/**
	 * the shipping address as json, for the server
	 */
	public String getJsonString() {
		JSONObject object = new JSONObject();
		try {
			object.accumulate("uid", uid);
			object.accumulate("first_name", firstName);
			object.accumulate("last_name", lastName);
			object.accumulate("name", name);
			object.accumulate("email", email);
			object.accumulate("password", password);
			object.accumulate("phone", phone);
			object.accumulate("address", address);
			object.accumulate("address2", address2);
			object.accumulate("city", city);
			object.accumulate("state", state);
			object.accumulate("postale_code", postcode);
			object.accumulate("country", country);
		} catch (JSONException e) {
			GooConsoleBase.getInstance().logException(e, false);
			ConsoleUtils.logError("Error : " + e.getMessage());
		}
		return object.toString();
	}

	public String getLastName() {
		return lastName;
	}

	public String getPassword() {
		return password;
	}

	public String getPhone() {
		return phone;
	}

	public String getPlayer() {
		return player;
	}

	public String getPostcode() {
		return postcode;
	}

	public String getRefdata() {
		return refdata;
	}

	public String getState() {
		return state;
	}

	public boolean isLoggedByEmail() {
		return loggedByEmail;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setLoggedByEmail(boolean loggedByEmail) {
		this.loggedByEmail = loggedByEmail;
	}

	public void setLoginFormUsed(boolean loginFormUsed) {
		this.loginFormUsed = loginFormUsed;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public void setRefdata(String refdata) {
		this.refdata = refdata;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
