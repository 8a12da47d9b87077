/*
 * Collects a gift recipient's name, ten-digit mobile number and message, then runs a gift checkout
 * and opens the payment screen with the returned order. The mobile number can be typed or picked
 * from the phone's contacts after the READ_CONTACTS permission is granted; picked numbers are
 * normalised by filterMobileNo before they fill the field. The continue button checks the fields
 * in a fixed order and then either calls the single-cart checkout at once or, for a multi-vendor
 * cart, first shows a delivery-area notice and calls the multi-cart checkout. Both checkouts share
 * a progress dialog that each callback hides before going on. The recipient-name autofill relies
 * on the static NAME_EDIT flag that the text watcher sets and the contact handler clears.
 */
package com.daltenor.scootsy.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.RestContributors.AddressContributor.Result;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Request codes used here: 17 for the contacts permission, 100 for the contact picker, 2 for the
 * address screen and 3 for the payment screen; onActivityResult acts only on 2 and 100.
 */
public class NewGiftCartActivity extends AppCompatActivity {
	private Toolbar toolbar;

	private EditText edt_recipient_name, edt_gifter_mail_mobileno,
			edt_gift_message;
	private TextView edt_address, txt_gift_default_message, btn_gift_continue;
	private ImageView img_contact_list;
	private LinearLayout layout_phoneno;
	/**
	 * contact_mobileNo holds the number cleaned by filterMobileNo, and onActivityResult then
	 * copies it into the number field.
	 */
	private String vendor_id_string, contact_mobileNo;
	private ScootsyRestClient client;
	/**
	 * Read once from the launching intent; it chooses the checkout call and is passed on to the
	 * address and payment screens.
	 */
	private boolean isMulti;
	/**
	 * Static, so it starts false and keeps its value across instances of this activity in the same
	 * process; true means the name field has changed since the last contact autofill.
	 */
	private static boolean NAME_EDIT;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_dialog);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// getExtras() is dereferenced directly, so the launching intent must carry extras,
		// including isMulti and vendor_id_string.
		isMulti = getIntent().getExtras().getBoolean("isMulti");
		vendor_id_string = getIntent().getExtras().getString(
				"vendor_id_string");
		client = ScootsyRestClient.getInstance();
		img_contact_list = (ImageView) findViewById(R.id.img_contact_list);
		edt_recipient_name = (EditText) findViewById(R.id.edt_recipient_name);
		edt_gifter_mail_mobileno = (EditText) findViewById(R.id.edt_gifter_mail_mobileno);
		edt_gift_message = (EditText) findViewById(R.id.edt_gift_message);
		layout_phoneno = (LinearLayout) findViewById(R.id.layout_phoneno);
		edt_address = (TextView) findViewById(R.id.edt_address);
		txt_gift_default_message = (TextView) findViewById(R.id.txt_gift_default_message);
		btn_gift_continue = (TextView) findViewById(R.id.btn_gift_continue);
		// Without this extra the default-message view keeps the text from the layout.
		if (getIntent().getExtras().getString("gift_default_message") != null)
			txt_gift_default_message.setText(getIntent().getExtras().getString(
					"gift_default_message"));

		img_contact_list.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The field and the cached number are cleared before picking, so a cancelled or
				// rejected pick leaves the number empty rather than stale.
				edt_gifter_mail_mobileno.setText("");
				contact_mobileNo = "";
				// The picker opens at once only when the permission is already held; otherwise
				// onRequestPermissionsResult opens it after a grant under code 17.
				if (ContextCompat.checkSelfPermission(
						NewGiftCartActivity.this,
						Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat
							.requestPermissions(
									NewGiftCartActivity.this,
									new String[] { android.Manifest.permission.READ_CONTACTS },
									17);
				} else {
					Intent in = new Intent(Intent.ACTION_PICK,
							ContactsContract.Contacts.CONTENT_URI);
					startActivityForResult(in, 100);
				}
			}
		});
		edt_recipient_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires on any change, including the setText calls in onActivityResult, which is
				// why those calls reset the flag right afterwards.
				NAME_EDIT = true;
			}
		});

		btn_gift_continue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks run in order (name, then number present, then number valid, then
				// message), and only the first failure is reported.
				if (!edt_recipient_name.getText().toString().trim().equals("")) {
					if (!edt_gifter_mail_mobileno.getText().toString().trim()
							.equals("")) {
						// The typed number is only trimmed, not stripped of separators, so "98765
						// 43210" is 11 characters and is rejected, while a picked contact's number
						// is cleaned first.
						if (edt_gifter_mail_mobileno.getText().toString()
								.trim().length() == 10
								&& isValidMobile(edt_gifter_mail_mobileno
										.getText().toString().trim())) {
							if (!edt_gift_message.getText().toString().trim()
									.equals("")) {
								// A multi cart goes through the delivery-area notice, which shows
								// the progress dialog itself only after OK, so Cancel never leaves
								// a spinner open.
								if (isMulti) {
									showLocationRestrictDialog();
								} else {
									ProgressDialogFragment
											.show(getSupportFragmentManager());
									CheckoutSingleCart();

								}

							} else {
								// An empty message needs confirmation: Yes continues exactly as
								// the filled-message path does, and No returns focus to the
								// message field.
								DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										switch (which) {
										case DialogInterface.BUTTON_POSITIVE:

											if (isMulti) {
												dialog.dismiss();

												showLocationRestrictDialog();
											} else {
												ProgressDialogFragment
														.show(getSupportFragmentManager());
												CheckoutSingleCart();
											}

											break;

										case DialogInterface.BUTTON_NEGATIVE:
											edt_gift_message.requestFocus();
											break;
										}
									}
								};

								AlertDialog.Builder builder = new AlertDialog.Builder(
										NewGiftCartActivity.this);
								builder.setMessage(
										"Do you want empty text message ?")
										.setPositiveButton("Yes",
												dialogClickListener)
										.setNegativeButton("No",
												dialogClickListener).show();

							}

						} else {
							AlertDialogFragment.show(
									getSupportFragmentManager(),
									"Please enter valid mobile number ",
									"Error");
						}

					} else {
						AlertDialogFragment.show(getSupportFragmentManager(),
								"Please enter recipient contact number",
								"Error");
					}

				} else {
					edt_recipient_name.requestFocus();
					AlertDialogFragment.show(getSupportFragmentManager(),
							"Please enter recipient name ", "Error");
				}

			}
		});

		edt_address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the continue button, opening the address screen needs only a name and a
				// message; the mobile number is not checked and is sent as an empty string.
				if (!edt_recipient_name.getText().toString().trim().equals("")) {
					if (!edt_gift_message.getText().toString().trim()
							.equals("")) {
						Intent intent = new Intent(NewGiftCartActivity.this,
								NewCartAddresActivity.class);
						intent.putExtra("isMulti", isMulti);
						intent.putExtra("isgiftwrap", true);
						intent.putExtra("vendor_id_string", vendor_id_string);
						intent.putExtra("gift_recipient_name",
								edt_recipient_name.getText().toString().trim());
						intent.putExtra("gift_message", edt_gift_message
								.getText().toString().trim());
						intent.putExtra("gifter_mail_mobileno", "");
						// Code 2 returns a Result parcelable under "address", whose ship address
						// onActivityResult shows in edt_address.
						startActivityForResult(intent, 2);
					} else {
						DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog, int which) {
								switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									Intent intent = new Intent(
											NewGiftCartActivity.this,
											NewCartAddresActivity.class);
									intent.putExtra("isMulti", isMulti);
									intent.putExtra("isgiftwrap", true);
									intent.putExtra("vendor_id_string",
											vendor_id_string);
									intent.putExtra(
											"gift_recipient_name",
											edt_recipient_name.getText()
													.toString().trim());
									intent.putExtra("gift_message",
											edt_gift_message.getText()
													.toString().trim());
									intent.putExtra("gifter_mail_mobileno", "");
									startActivityForResult(intent, 2);

									break;

								case DialogInterface.BUTTON_NEGATIVE:
									edt_gift_message.requestFocus();
									break;
								}
							}
						};
						AlertDialog.Builder builder = new AlertDialog.Builder(
								NewGiftCartActivity.this);
						builder.setMessage(
								"Do you want empty text message ?")
								.setPositiveButton("Yes", dialogClickListener)
								.setNegativeButton("No", dialogClickListener)
								.show();

					}

				} else {
					edt_recipient_name.requestFocus();
					AlertDialogFragment.show(getSupportFragmentManager(),
							"Please enter recipient name ", "Error");
				}
			}
		});
	}

	/**
	 * Shown only for multi carts; OK dismisses the notice, shows progress and starts
	 * CheckoutMulticart, and Cancel just dismisses it.
	 */
	private void showLocationRestrictDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Please note we currently deliver Gifts to locations from Cuffe Parade to Malad on the Western Line, up to Powai on Central Line and in Wadala & Sewri.")
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
								ProgressDialogFragment
										.show(getSupportFragmentManager());
								CheckoutMulticart();
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						}).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only a grant for code 17 with a non-empty result opens the picker; a denial or any other
		// code is handed to ScoostyUtils.callRequestPermission with the raw results.
		if (requestCode == 17 && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Intent in = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(in, 100);
		} else {
			ScoostyUtils.callRequestPermission(NewGiftCartActivity.this,
					requestCode, permissions, grantResults, true);
		}
	}

	/**
	 * Sends the recipient fields plus device, session and location details from ScoostyUtils to
	 * the gift-checkout endpoint; the caller must already have shown the progress dialog, which
	 * both callbacks hide.
	 */
	private void CheckoutSingleCart() {
		// Positional arguments must match the giftCheckout signature; the dynamic timing is turned
		// into a string by concatenating it with "".
		client.getService().giftCheckout(
				"0",
				ScoostyUtils.getUserID(getApplicationContext()),
				"",
				edt_recipient_name.getText().toString().trim(),
				edt_gift_message.getText().toString().trim(),
				edt_gifter_mail_mobileno.getText().toString().trim(),
				"android",
				ScoostyUtils.getDeviceID(NewGiftCartActivity.this),
				"2.1.54",
				ScoostyUtils.getOSVersion(),
				ScoostyUtils.getDeviceModal(),
				"",
				ScoostyUtils.getISPname(NewGiftCartActivity.this),
				"",
				ScoostyUtils
						.getLocationAdd(NewGiftCartActivity.this),
				ScoostyUtils
						.getUserCountry(NewGiftCartActivity.this),
				ScoostyUtils
						.getSession(NewGiftCartActivity.this), ScoostyUtils
						.getDeviceToken(NewGiftCartActivity.this), ""
						+ ScoostyUtils.getDynamicTiming(NewGiftCartActivity.this), "",
				new Callback<DeliveryTimingContributor>() {

					@Override
					public void success(DeliveryTimingContributor model,
							Response response) {
						ProgressDialogFragment
								.hide(getSupportFragmentManager());
						Intent intent = new Intent(NewGiftCartActivity.this,
								NewCartPayment.class);
						intent.putExtra("isMulti", isMulti);
						intent.putExtra("subscribtion", false);
						// vendor_type_id is read straight from this activity's own intent and
						// passed on, and is null if it was never supplied.
						intent.putExtra("vendor_type_id", getIntent().getStringExtra("vendor_type_id"));
						intent.putExtra("vendor_id_string", vendor_id_string);
						intent.putExtra("isgiftwrap", true);
						intent.putExtra("grand_total_amount", model
								.getMain_content().getData()
								.getGrand_total_discounted_amount());
						// Only the first cart session entry's order id is forwarded, so the
						// response is expected to hold at least one entry.
						intent.putExtra(
								"order_id",
								model.getMain_content().getData()
										.getCart_session_value().get(0)
										.getOrder_id());
						// Code 3 is not handled in onActivityResult, so the payment screen's
						// result is ignored here.
						startActivityForResult(intent, 3);

					}

					@Override
					public void failure(RetrofitError error) {
						ProgressDialogFragment
								.hide(getSupportFragmentManager());

						// Any network or conversion error gives the same generic alert, and the
						// form keeps its values for a retry.
						AlertDialogFragment.show(
								getSupportFragmentManager(),
								"OOOPS Something Gone Wrong!",
								"SEND GIFT");
					}
				});

	}

	/**
	 * Same flow as CheckoutSingleCart but calls setMultiCartAddress, reached only after the
	 * delivery-area notice is accepted.
	 */
	private void CheckoutMulticart() {
		// The argument list differs from the single-cart call: no app version or dynamic timing,
		// and the OS version and model sit in other slots, so match it to setMultiCartAddress, not
		// giftCheckout.
		client.getService()
				.setMultiCartAddress(
						"0",
						ScoostyUtils.getUserID(getApplicationContext()),
						"",
						edt_recipient_name.getText().toString().trim(),
						edt_gift_message.getText().toString().trim(),
						edt_gifter_mail_mobileno.getText().toString().trim(),
						"android",
						ScoostyUtils.getDeviceID(getApplicationContext()),
						ScoostyUtils.getOSVersion(),
						"",
						ScoostyUtils.getDeviceModal(),
						ScoostyUtils.getISPname(getApplicationContext()),
						"",
						ScoostyUtils.getLocationAdd(getApplicationContext()),
						ScoostyUtils.getUserCountry(getApplicationContext()),
						ScoostyUtils.getSession(getApplicationContext()),
						ScoostyUtils.getDeviceToken(getApplicationContext()),
						new Callback<DeliveryTimingContributor>() {

							@Override
							public void success(
									DeliveryTimingContributor model,
									Response response) {
								ProgressDialogFragment
										.hide(getSupportFragmentManager());
								Intent intent = new Intent(
										NewGiftCartActivity.this,
										NewCartPayment.class);
								intent.putExtra("isMulti", isMulti);
								intent.putExtra("subscribtion", false);
								intent.putExtra("vendor_type_id", getIntent().getStringExtra("vendor_type_id"));
								intent.putExtra("isgiftwrap", true);
								intent.putExtra("vendor_id_string",
										vendor_id_string);
								intent.putExtra(
										"grand_total_amount",
										model.getMain_content().getData()
												.getGrand_total_discounted_amount());
								intent.putExtra(
										"order_id",
										model.getMain_content().getData()
												.getCart_session_value().get(0)
												.getOrder_id());
								startActivityForResult(intent, 3);

							}

							@Override
							public void failure(RetrofitError error) {
								ProgressDialogFragment
										.hide(getSupportFragmentManager());

								AlertDialogFragment.show(
										getSupportFragmentManager(),
										"OOOPS Something Gone Wrong!",
										"SEND GIFT");
							}
						});

	}

	/*
	 * Handles the contact picked from the address book: fills in its mobile
	 * number and, where appropriate, its name as the recipient
	 */

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Address result from code 2: data is cast and read without a null check, so a RESULT_OK
		// return must include the "address" extra.
		if (reqCode == 2 && resultCode == RESULT_OK)
			edt_address.setText(((Result) data.getParcelableExtra("address")).getShip_address());
		if (reqCode == 100 && resultCode == RESULT_OK) {

			// managedQuery ties the cursor to the activity's lifecycle; it stays open because the
			// replace-name dialog below reads the display name from it later.
			final Cursor cursor = managedQuery(data.getData(), null, null, null, null);
			if (cursor.moveToFirst()) {
				String id = cursor.getString(cursor
						.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

				String hasPhone = cursor
						.getString(cursor
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

				// HAS_PHONE_NUMBER is read as a string, and only "1" leads to the phone lookup.
				if (hasPhone.equalsIgnoreCase("1")) {
					Cursor phones = getContentResolver()
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = ?", new String[] { id }, null);
					// Only the first phone row of the contact is used, so a contact with several
					// numbers gives whichever row the provider returns first.
					phones.moveToFirst();
					String cNumber = phones
							.getString(phones
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					phones.close();

					// On success filterMobileNo has already stored the cleaned ten-digit number in
					// contact_mobileNo, which is what the field shows.
					if (filterMobileNo(cNumber.trim())) {

						edt_gifter_mail_mobileno.setText(contact_mobileNo);

						// If the user has typed a name since the last autofill, that name is kept:
						// an empty field is filled, a matching name is left alone, and a different
						// name triggers a confirmation.
						if (NAME_EDIT) {
							if (edt_recipient_name.getText().toString()
									.length() <= 0) {
								edt_recipient_name
										.setText(cursor.getString(cursor
												.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
								// Reset after setText because setText fires the text watcher,
								// which would otherwise leave NAME_EDIT true.
								NAME_EDIT = false;
							} else {
								// Name already matches the contact's display name, so nothing
								// needs to change.
								if (edt_recipient_name.getText().toString()
										.equals(cursor.getString(cursor
												.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)))) {

								} else {
									// Yes replaces the typed name with the contact's display name
									// and clears the flag; No keeps the typed name and leaves the
									// flag set.
									DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											switch (which) {
											case DialogInterface.BUTTON_POSITIVE:

												edt_recipient_name
														.setText(cursor
																.getString(cursor
																		.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
												NAME_EDIT = false;
												break;

											case DialogInterface.BUTTON_NEGATIVE:

												break;
											}
										}
									};

									AlertDialog.Builder builder = new AlertDialog.Builder(
											this);
									builder.setMessage(
											"Do you want to remove "
													+ edt_recipient_name.getText().toString() + " as Recipient Name ?")
											.setPositiveButton("Yes",
													dialogClickListener)
											.setNegativeButton("No",
													dialogClickListener)
											.show();
								}

							}
						} else {
							// With no manual edit since the last autofill, both branches overwrite
							// the name with the contact's display name, so a second pick replaces
							// the first contact's name.
							if (edt_recipient_name.getText().toString()
									.length() <= 0) {
								edt_recipient_name
										.setText(cursor.getString(cursor
												.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
								NAME_EDIT = false;
							} else {
								edt_recipient_name
										.setText(cursor.getString(cursor
												.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
								NAME_EDIT = false;
							}
						}

					} else {
						AlertDialogFragment.show(getSupportFragmentManager(),
								"Please Select proper Mobile Number", "Gift");
					}

				} else {
					AlertDialogFragment
							.show(getSupportFragmentManager(),
									"Selected Contacts does not contains Mobile number",
									"Contacts");
				}

			}
		}
	}

	// Strips separators, a leading 0 and the +91 prefix, then checks for a
	// ten digit mobile number
	private Boolean filterMobileNo(String number) {
		// The result is also written to the contact_mobileNo field, which onActivityResult reads
		// after a true return, so it holds the cleaned number and not just a local value.
		contact_mobileNo = number.trim();
		if (!contact_mobileNo.equals("")) {

			contact_mobileNo = contact_mobileNo.replaceAll("-", "");
			contact_mobileNo = contact_mobileNo.replaceAll(" ", "");
			contact_mobileNo = contact_mobileNo.replace("(", "");
			contact_mobileNo = contact_mobileNo.replace(")", "");

			// Only one leading zero is removed, e.g. "098765 43210" becomes "09876543210" and then
			// "9876543210".
			if (String.valueOf(contact_mobileNo.charAt(0)).equals("0")) {
				contact_mobileNo = contact_mobileNo.replaceFirst("0", "");
			}
			// Removes "+91" wherever it occurs, e.g. "+91 98765-43210" becomes "+919876543210"
			// after stripping and then "9876543210", which is 10 long and passes.
			contact_mobileNo = contact_mobileNo.replace("+91", "");

			Log.e("Mobile No:", contact_mobileNo);

			// Exactly ten characters are needed after cleaning, so an eleven-digit result such as
			// "00987654321" with a second zero fails here.
			if (contact_mobileNo.length() == 10) {
				if (isValidMobile(contact_mobileNo)) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}

		} else {
			return false;
		}

	}

	private boolean isValidMobile(String phone) {
		// Patterns.PHONE accepts a wide range of phone-like strings, so the ten-character length
		// check done by each caller is what limits the format.
		return Patterns.PHONE.matcher(phone).matches();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:

			// The transition is set right after finish() so the screen slides down instead of
			// using the default close animation.
			this.finish();
			overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
			return true;

		}
		return super.onOptionsItemSelected(item);

	}
}
