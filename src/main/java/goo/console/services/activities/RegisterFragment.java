/*
 * Shows a full-screen form that writes name, email, password and optional address details into the
 * stored ApplicationUser, saves it, resets two settings and starts a server sync. onCreateView
 * binds every input to a static field, fills the country autocomplete, and prefills from the
 * Facebook profile, hiding the password fields. If the saved user has an email, its values then
 * overwrite that prefill. The save handler decides whether the passwords need checking and runs
 * validators in order, stopping at the first failure. It checks the address fields only when
 * requireAddress is set, then copies every field onto the user.
 */
package goo.console.services.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.go.console.R;
import com.google.android.material.textfield.TextInputLayout;

import goo.console.services.libs.ConsoleUtils;
import goo.console.services.libs.GooConsoleBase;
import goo.console.services.models.ApplicationUser;

public class RegisterFragment extends ActivityDialogFragment {
	/**
	 * Static views are rebound by each onCreateView; validatePasswords and the click handlers read
	 * them.
	 */
	private static EditText firstNameInput;
	private static EditText lastNameInput;
	private static EditText emailInput;
	private static EditText passwordInput;
	private static EditText passwordConfirmInput;
	private static EditText addressInput;
	private static EditText address2Input;
	private static EditText cityInput;
	private static EditText stateInput;
	private static EditText phoneInput;
	private static EditText postcodeInput;

	/**
	 * These layouts show validation errors. The address2, state and phone layouts are kept as
	 * locals in onCreateView because nothing validates them.
	 */
	private static TextInputLayout firstNameLayout;
	private static TextInputLayout lastNameLayout;
	private static TextInputLayout emailLayout;
	private static TextInputLayout passwordLayout;
	private static TextInputLayout passwordConfirmLayout;
	private static TextInputLayout addressLayout;
	private static TextInputLayout cityLayout;
	private static TextInputLayout postcodeLayout;
	private static TextInputLayout countryLayout;
	private static AutoCompleteTextView countryInput;

	private static Button saveButton;
	private static Button cancelButton;

	/**
	 * When true, address, city, postcode and country also become required on save.
	 */
	private static boolean requireAddress;
	/**
	 * Loaded in onCreateView from getApplicationUser; the save handler writes into and saves this
	 * same object.
	 */
	private static ApplicationUser user;
	/**
	 * Stores the activity and the address flag in static fields that onCreateView and the save
	 * handler read.
	 */
	public RegisterFragment(Activity activit, boolean fromCart, boolean requireAddress){
		RegisterFragment.activity=activit;
		RegisterFragment.requireAddress=requireAddress;
	}
	/**
	 * Returns true on a mismatch, following the validators' convention that true means an error.
	 * On a mismatch it sets the error on both password layouts and focuses the first field; for
	 * example, "abc" against "abd" returns true.
	 */
	private boolean validatePasswords(){
		if(!passwordInput.getText().toString().equals(passwordConfirmInput.getText().toString())){
			passwordLayout.setError(ConsoleUtils.getStringRes(activity,R.string.com_goconsole_shopping_password_match));
			passwordConfirmLayout.setError(ConsoleUtils.getStringRes(activity,R.string.com_goconsole_shopping_password_match));
			passwordInput.requestFocus();
			return true;
		}else{
			return false;
		}

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL,R.style.com_goconsole_register_interstitial);
	}
	@Override
	public View onCreateView(final LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		View viewInflated= inflater.inflate(R.layout.com_goconsole_interstitial_register,container,false);
		ConsoleUtils.setGlobalBackgroundAll(activity,viewInflated);
		ConsoleUtils.bindCloseButton(viewInflated,getDialog());

		firstNameInput=(EditText)viewInflated.findViewById(R.id.etShoppingFirstName);
		lastNameInput=(EditText)viewInflated.findViewById(R.id.etShoppingLastName);
		emailInput=(EditText)viewInflated.findViewById(R.id.etShoppingEmail);
		passwordInput=(EditText)viewInflated.findViewById(R.id.etShoppingPassword);
		passwordConfirmInput=(EditText)viewInflated.findViewById(R.id.etShoppingPassword2);
		addressInput=(EditText)viewInflated.findViewById(R.id.etShoppingAddress);
		address2Input=(EditText)viewInflated.findViewById(R.id.etShoppingAddress2);
		cityInput=(EditText)viewInflated.findViewById(R.id.etShoppingCity);
		stateInput=(EditText)viewInflated.findViewById(R.id.etShoppingState);
		postcodeInput=(EditText)viewInflated.findViewById(R.id.etShoppingPostalCode);
		phoneInput=(EditText)viewInflated.findViewById(R.id.etShoppingPhone);
		countryInput=(AutoCompleteTextView)viewInflated.findViewById(R.id.acShoppingCountry);

		firstNameLayout=(TextInputLayout)viewInflated.findViewById(R.id.tilShoppingFirstName);
		lastNameLayout=(TextInputLayout)viewInflated.findViewById(R.id.tilShoppingLastName);
		emailLayout=(TextInputLayout)viewInflated.findViewById(R.id.tilShoppingEmail);
		passwordLayout=(TextInputLayout)viewInflated.findViewById(R.id.tilShoppingPassword);
		passwordConfirmLayout=(TextInputLayout)viewInflated.findViewById(R.id.tilShoppingPassword2);
		addressLayout=(TextInputLayout)viewInflated.findViewById(R.id.tilShoppingAddress);
		TextInputLayout address2Layout=(TextInputLayout)viewInflated.findViewById(R.id.tilShoppingAddress2);
		cityLayout=(TextInputLayout)viewInflated.findViewById(R.id.tilShoppingCity);
		TextInputLayout stateLayout=(TextInputLayout)viewInflated.findViewById(R.id.tilShoppingState);
		postcodeLayout=(TextInputLayout)viewInflated.findViewById(R.id.tilShoppingPostalCode);
		TextInputLayout phoneLayout=(TextInputLayout)viewInflated.findViewById(R.id.tilShoppingPhone);
		countryLayout=(TextInputLayout)viewInflated.findViewById(R.id.tilShoppingCountry);


		cancelButton= (Button) viewInflated.findViewById(R.id.btnShoppingCancel);
		saveButton= (Button) viewInflated.findViewById(R.id.btnShoppingSave);

		// Country names come from ConsoleUtils; a threshold of 1 makes suggestions appear after
		// the first typed character.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity,android.R.layout.select_dialog_item,ConsoleUtils.getCountryNameArray());
		countryInput.setThreshold(1);
		countryInput.setAdapter(dataAdapter);
		// Facebook users get name and email from their profile, and the password fields are hidden
		// because the save handler skips password checks for them.
		if(GooConsoleBase.getInstance().isLoggedToFacebook()){
			firstNameInput.setText(GooConsoleBase.getInstance().getUserProfile().getFirstName());
			lastNameInput.setText(GooConsoleBase.getInstance().getUserProfile().getLastName());
			emailInput.setText(GooConsoleBase.getInstance().getUserProfile().getEmail());
			passwordInput.setVisibility(View.GONE);
			passwordConfirmInput.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.GONE);
			passwordConfirmLayout.setVisibility(View.GONE);
		}
		// A saved user with a non-empty email overrides the Facebook values. The stored password
		// fills the first field and the confirm field is left empty, which the save handler treats
		// as an unchanged password.
		user=GooConsoleBase.getInstance().getApplicationUser();
		if(user!=null&&user.getEmail()!=null&&!user.getEmail().equals("")){
			firstNameInput.setText(user.getFirstName());
			lastNameInput.setText(user.getLastName());
			emailInput.setText(user.getEmail());
			addressInput.setText(user.getAddress());
			address2Input.setText(user.getAddress2());
			cityInput.setText(user.getCity());
			stateInput.setText(user.getState());
			phoneInput.setText(user.getPhone());
			postcodeInput.setText(user.getPostcode());
			countryInput.setText(user.getCountry());
			passwordInput.setText(user.getPassword());
			passwordConfirmInput.setText("");
		}
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Password fields are only validated when they are shown and were changed
				boolean password=true;
				// Facebook users skip both password checks.
				if(GooConsoleBase.getInstance().isLoggedToFacebook()){
					password=false;
				}else{
					// For example, with stored password "abc", the field still "abc" and the
					// confirm field empty, the checks are skipped. Editing the password or typing
					// anything in the confirm field makes both fields required and equal.
					if(user!=null&&user.getEmail()!=null&&!user.getEmail().equals("")&&user.getPassword().equals(passwordInput.getText().toString())&&passwordConfirmInput.getText().toString().equals("")){
						password=false;
					}
				}
				// The checks run in order: first name, last name, email (name validator, then
				// email validator), then each password field followed by the match check. || stops
				// at the first failure, and a matching pair runs validatePasswords twice with no
				// effect.
				if(ConsoleUtils.validateNameField(activity,firstNameInput,firstNameLayout)
						|| ConsoleUtils.validateNameField(activity,lastNameInput,lastNameLayout)
						|| ConsoleUtils.validateNameField(activity,emailInput,emailLayout)
						|| ConsoleUtils.validateEmailField(activity,emailInput,emailLayout)
						|| (password==true&&(ConsoleUtils.validateNameField(activity,passwordInput,passwordLayout)
						|| validatePasswords()))
						|| (password==true&&(ConsoleUtils.validateNameField(activity,passwordConfirmInput,passwordConfirmLayout)
						|| validatePasswords()))){
					// A failure is only logged; the dialog stays open.
					ConsoleUtils.logCacheEvent("fill all data error");
				}else{
					// The address block runs only after the basic fields pass, and only when
					// requireAddress is true.
					if(requireAddress&&(ConsoleUtils.validateNameField(activity,addressInput,addressLayout)
							|| ConsoleUtils.validateNameField(activity,cityInput,cityLayout)
							|| ConsoleUtils.validateNameField(activity,postcodeInput,postcodeLayout)
							|| ConsoleUtils.validateNameField(activity,countryInput,countryLayout))){
						ConsoleUtils.logCacheEvent("fill all data error");
					}else{
						// Every field is copied, including empty optional ones; for Facebook users
						// the hidden password field contributes whatever it holds.
						user.setUid(GooConsoleBase.getInstance().getString("GCA56"));
						user.setFirstName(firstNameInput.getText().toString());
						user.setLastName(lastNameInput.getText().toString());
						user.setEmail(emailInput.getText().toString());
						user.setAddress(addressInput.getText().toString());
						user.setAddress2(address2Input.getText().toString());
						user.setCity(cityInput.getText().toString());
						user.setState(stateInput.getText().toString());
						user.setPostcode(postcodeInput.getText().toString());
						user.setCountry(countryInput.getText().toString());
						user.setPhone(phoneInput.getText().toString());
						user.setPassword(passwordInput.getText().toString());
						user.setLoginFormUsed(true);
						user.save();
						// After saving, the settings "GCA61" and "GCA34" are reset before the sync
						// starts and the dialog closes.
						GooConsoleBase.getInstance().resetSetting("GCA61");
						GooConsoleBase.getInstance().resetSetting("GCA34");
						GooConsoleBase.getInstance().getServerSync().sync();
						getDialog().dismiss();
					}
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel closes the dialog without touching the user, so any edits are dropped.
				getDialog().dismiss();
			}
		});
		return viewInflated;
	}
	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog=getDialog();
		if(dialog!=null){
			// Applied once the dialog exists, so the window fills the whole screen.
			dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		}
	}
}
