/*
 * Shows the user's saved shipping addresses and lets them add, edit or delete one. Tapping an
 * address sends it back to the calling screen as the cart's delivery address. onCreate reads the
 * launch flags from the intent, wires the toolbar button and the list, then calls getAddress.
 * getAddress fetches the list from the REST service and refills the shared addresslist that
 * MyAdapter displays. Add and edit open another screen with request code 2, and onActivityResult
 * reloads the list after each return; a successful delete also reloads it. Selecting a row sends
 * the choice either through the vendor-specific CartApiCaller (multi cart) or the single-cart
 * service call, and on success returns the chosen Result with RESULT_OK and finishes.
 */
package com.daltenor.scootsy.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltenor.scootsy.R;
import com.daltenor.scootsy.RestContributors.AddressContributor.AddressContributor;
import com.daltenor.scootsy.RestContributors.AddressContributor.Result;
import com.daltenor.scootsy.RestContributors.DeliveryTimingContributor.DeliveryTimingContributor;
import com.daltenor.scootsy.Utils.AlertDialogFragment;
import com.daltenor.scootsy.Utils.AnalyticsEventsLogger;
import com.daltenor.scootsy.Utils.ProgressDialogFragment;
import com.daltenor.scootsy.Utils.ScoostyUtils;
import com.daltenor.scootsy.analytics.MyAddressesAnalytics;
import com.daltenor.scootsy.factory_pattern.CartApiCallerFactory;
import com.daltenor.scootsy.foodstore_strategy_pattern.interfaces.CartApiCaller;
import com.daltenor.scootsy.retrofitutils.ScootsyRestClient;
import com.daltenor.scootsy.views.PagerSlidingTabStrip;
import com.daltenor.scootsy.views.TextViewRoman;
import com.daltenor.scootsy.views.WishListRecyclerView;
import com.segment.analytics.Properties;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewCartAddresActivity extends AppCompatActivity {

		/**
		 * Built in onCreate around addresslist itself, so any change to that list shows in the
		 * rows only after notifyDataSetChanged is called.
		 */
		MyAdapter adapter;
		ArrayList<Result> addresslist = new ArrayList<Result>();
		private Toolbar toolbar;
		private TextView btn_addAddress;
		/**
		 * Set to "0" when the gift-wrap extra is true and "1" otherwise, then passed unchanged as
		 * the last argument of both address-selection calls.
		 */
		private String addVal;
		private TextView empty_text;
		private ScootsyRestClient client;
		FragmentManager fm;
		private ProgressBar progressBar_cartAddress;
		private RelativeLayout relative_address;
	    private WishListRecyclerView mrecyclerview;
	    private LinearLayoutManager mLayoutManager;
		private boolean isMulti;

		private boolean isSubscribtion;
		private String vendor_id_string;
		private boolean isGifting;
		private PagerSlidingTabStrip tabs;
		private boolean isPreorder = false;
		private boolean GIFT_FLAG;
		private String edt_recipient_name_string;
		private String edt_gift_message_string;
		private boolean mIsPod;

		/**
		 * Starts at "0" and is replaced by the server value on each successful list load. "0"
		 * routes add and edit to AddressPinACtivity; any other value routes them to
		 * Activity_EditAddress.
		 */
		String add_edit_type = "0";
	    private SharedPreferences mSharedPreference;
	    private MyAddressesAnalytics mMyAddressAnalytics;
		/**
		 * Holds the size of the last loaded list and is only sent to analytics as
		 * number_of_addresses.
		 */
		private int mAddressCount;
		/**
		 * Chosen from vendor_type_id by the factory and used only on the multi-cart selection
		 * path.
		 */
		private CartApiCaller mRouter;
		private String vendor_type_id = "";

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.cart_address_activity);
			toolbar = (Toolbar) findViewById(R.id.toolbar);
			// getExtras() returns null when the intent has no extras, so the caller must put at
			// least one extra or this line throws; a missing "isMulti" key reads as false.
			isMulti = getIntent().getExtras().getBoolean("isMulti");


			isGifting= getIntent().getBooleanExtra("isgiftwrap", false);
		    mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		    mMyAddressAnalytics = MyAddressesAnalytics.getMyAddressesAnalytics();
            if (isGifting)
            {
                addVal = "0";
            } else
            {
                addVal = "1";
            }


			vendor_id_string= getIntent().getExtras().getString("vendor_id_string");



			isSubscribtion= getIntent().getBooleanExtra("subscribtion", false);
			isPreorder= getIntent().getBooleanExtra("is_preorder", false);
			mIsPod = getIntent().getBooleanExtra("is_pod", false);
			// Both gift fields default to empty strings and are sent with either selection call.
			edt_gift_message_string = getIntent().getExtras().getString("gift_message","");
			edt_recipient_name_string = getIntent().getExtras().getString("gift_recipient_name","");

			vendor_type_id =  getIntent().getStringExtra("vendor_type_id");
			// getStringExtra returns null when the extra is absent, and that null is passed
			// straight to the factory.
			mRouter = CartApiCallerFactory.getCartApiCaller(vendor_type_id);

			GIFT_FLAG = getIntent().getExtras().containsKey("isgiftwrap") && getIntent().getExtras().getBoolean("isgiftwrap", false);
			relative_address = (RelativeLayout)findViewById(R.id.relative_address);
			 fm = getSupportFragmentManager();
			setSupportActionBar(toolbar);
			// The title is hidden and an up arrow is shown; onOptionsItemSelected handles the
			// arrow by finishing.
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			client = ScootsyRestClient.getInstance();

            mrecyclerview = (WishListRecyclerView)findViewById(R.id.recyclerview_address);
            mLayoutManager = new LinearLayoutManager(this);
            mrecyclerview.setLayoutManager(mLayoutManager);
            adapter = new MyAdapter(addresslist);
            mrecyclerview.setAdapter(adapter);
            progressBar_cartAddress = (ProgressBar)findViewById(R.id.progressBar_cartAddress);
            empty_text = (TextView)findViewById(R.id.empty_text);
            // The list also gets an empty view here; the getAddress callbacks additionally set
            // empty_text's visibility directly.
            mrecyclerview.setEmptyView(empty_text);

            btn_addAddress = (TextView)toolbar.findViewById(R.id.btn_addAddress);
            // Stays disabled until a list response arrives, so add cannot be started before the
            // server has had a chance to supply add_edit_type.
            btn_addAddress.setEnabled(false);

            btn_addAddress.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    mMyAddressAnalytics.addAddress();
                    // On a failed first load add_edit_type is still "0", so add opens the
                    // pin-based screen.
                    if (add_edit_type.equals("0"))
                    {
                        Intent i = new Intent(NewCartAddresActivity.this,
                                AddressPinACtivity.class);
                        i.putExtra("action", "add");
                        i.putExtra("ispinaddress", true);
                        // Request code 2 is not checked on return; onActivityResult reloads the
                        // list for any code and result.
                        startActivityForResult(i, 2);
                    }
                    else {
                        Intent i = new Intent(NewCartAddresActivity.this,
                                Activity_EditAddress.class);
                        i.putExtra("action", "add");
                        i.putExtra("ispinaddress", false);
                        startActivityForResult(i, 2);
                    }

                }
            });

      
			getAddress();

		}


		/**
		 * Only toggles the progress bar; the list and empty text are handled by the callers.
		 */
		private void viewVisiblity(Boolean isLoading) {

			if (isLoading) {
				progressBar_cartAddress.setVisibility(View.VISIBLE);
		
			} else {
				progressBar_cartAddress.setVisibility(View.GONE);
			
			}
		}

		@Override
	    protected void onPause() {
	        super.onPause();
	        // Records this screen's name each time it is paused, for use by whatever screen comes
	        // next.
	        ScoostyUtils.setPreviousScreen(NewCartAddresActivity.this,"my addresses");
	    }


		/**
		 * Asynchronous: it returns at once, and the Retrofit callbacks update the list, the empty
		 * text, add_edit_type and the add button later.
		 */
		private void getAddress() {

			viewVisiblity(true);

			// The shared list is emptied and refilled in the callback, and the adapter is
			// notified after that.
			btn_addAddress.setEnabled(false);
			// The "getlist" action asks for the user's "shipping" addresses. The empty strings
			// fill parameters this action doesn't use, while device details and current latitude
			// and longitude go in fixed positions; the delete call below uses the same method with
			// "delete".
			client.getService().getUserAddressV3("getlist", "",
					ScoostyUtils.getUserID(this), "shipping", "", "", "", "", "",
					"", "", "", "", "", "", "", "", "", "", "", "",
					ScoostyUtils.getDeviceToken(this), ScoostyUtils.getDeviceID(this), "android", ScoostyUtils.getOSVersion(), ScoostyUtils.getDeviceModal(), "", "",
					ScoostyUtils.getLatitude(this), ScoostyUtils.getLongitude(this), "", "", "", "", "", "", "", "", "", "home", new Callback<AddressContributor>() {
						@Override
						public void success(AddressContributor contributor,
								Response response) {
							// Re-enabled on any successful response, even one carrying an error
							// code.
							btn_addAddress.setEnabled(true);
							viewVisiblity(true);
							addresslist.clear();

							// For a non-200 code the server message goes into empty_text, but the
							// try block below still runs and resets those views; they remain
							// visible only if it throws.
							if (contributor != null) {
								if (!contributor.getResponse().getCode()
										.equalsIgnoreCase("200")) {
									String Message = contributor.getResponse()
											.getMessage();
									empty_text.setText(Message);
									viewVisiblity(false);
									empty_text.setVisibility(View.VISIBLE);
									relative_address.setVisibility(View.VISIBLE);
								}
							}
							// A null contributor or a missing main content or data object throws
							// inside this block. The catch then shows the empty text over the list
							// already cleared above.
							try {
								viewVisiblity(false);
								empty_text.setVisibility(View.GONE);
								relative_address.setVisibility(View.GONE);
								add_edit_type = contributor.getMain_content().getData().getAdd_edit_type();
								addresslist.addAll(contributor.getMain_content().getData().getResult());
								// For example, three results give mAddressCount 3, logged as
								// number_of_addresses 3 with the screen event.
								mAddressCount = addresslist.size();
						        Properties addressProp = new Properties().putValue("number_of_addresses", mAddressCount);
						        AnalyticsEventsLogger.pushScreen(NewCartAddresActivity.this,"my addresses",addressProp,"","");

							} catch (Exception e) {
								e.printStackTrace();
								empty_text.setVisibility(View.VISIBLE);
								relative_address.setVisibility(View.VISIBLE);
							}

							// Runs after both the filled and the exception path, so the rows
							// always match addresslist as it stands.
							adapter.notifyDataSetChanged();
							

						}

						@Override
						public void failure(RetrofitError error) {
							// On a transport error the list is emptied, the empty text is shown
							// and the add button is re-enabled so the user can still add an
							// address.
							mrecyclerview.setEmptyView(empty_text);
							addresslist.clear();
							adapter.notifyDataSetChanged();
							viewVisiblity(false);
							empty_text.setVisibility(View.VISIBLE);
							relative_address.setVisibility(View.VISIBLE);
							btn_addAddress.setEnabled(true);


						}
					});
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Reloads after every return from the add or edit screens, including a cancel, since
			// neither code is checked.
			getAddress();
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Finishing without setResult leaves the activity's default canceled result for the
			// caller.
			switch (item.getItemId()) {

			case android.R.id.home:
				this.finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
			}
		}


		/**
		 * Shows Result rows and wires delete, edit and select actions for each one, all reading
		 * the list passed to the constructor.
		 */
		public class MyAdapter extends
				RecyclerView.Adapter<MyAdapter.ViewHolder> {
			ArrayList<Result> address_array_adapter = new ArrayList<Result>();

			public MyAdapter(
					ArrayList<Result> address_array_adapter) {
				// Keeps a reference to the caller's list rather than a copy, so the empty list
				// created by the field initializer is replaced.
				this.address_array_adapter = address_array_adapter;
            }

            @Override
			public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View v = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.row_user_address, parent, false);
				ViewHolder vh = new ViewHolder(v);
				return vh;
			}

			@Override
			public void onBindViewHolder(final ViewHolder holder, final int pos) {
				// Each click listener uses the position captured at bind time; the list only
				// changes in getAddress, which notifies the adapter so the rows are bound again.
				final int position = pos;
				// Child views are looked up by id on every bind; the ViewHolder keeps only the row
				// root.
				TextViewRoman txt_ship_name = (TextViewRoman) holder.View
						.findViewById(R.id.txt_ship_name);
				TextView txt_ship_address = (TextView) holder.View
						.findViewById(R.id.txt_ship_address);
				TextView ship_mobile_no = (TextView) holder.View
						.findViewById(R.id.ship_mobile_no);
				ImageView img_add = (ImageView) holder.View
						.findViewById(R.id.img_add);
				ImageView img_ic_delete = (ImageView) holder.View
						.findViewById(R.id.img_ic_delete);

				txt_ship_name
						.setText(address_array_adapter.get(position)
								.getShip_name());

                // Format example: address "Flat 4", street "Park Road", city "Pune", state
                // "Maharashtra", pincode "411001" gives "Flat 4,Park Road, Pune ,
                // Maharashtra-411001". A null field prints as "null" through string concatenation.
                txt_ship_address.setText(address_array_adapter.get(position)	.getShip_address()
						+ ","
						+ address_array_adapter.get(position).getShip_street()
						+ ", "
						+ address_array_adapter.get(position).getShip_city()
						+ " , "
						+ address_array_adapter.get(position).getShip_state()
						+ "-"
						+ address_array_adapter.get(position).getShip_pincode());

				// The number is shown after the fixed prefix "+91 ".
				ship_mobile_no.setText("+91 "
						+ address_array_adapter.get(position)
								.getShip_mobile_no());

                img_ic_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        mMyAddressAnalytics.deleteAddress();
                        // Sends the row's id together with its stored latitude and longitude, and
                        // the device's current location in the later slots.
                        client.getService().getUserAddressV3("delete", address_array_adapter.get(position).getId(),
                                ScoostyUtils.getUserID(NewCartAddresActivity.this), "", "", "", "", "", "",
                                "", "", "", "", "", "", "", "", "", "", "", "",
                                ScoostyUtils.getDeviceToken(NewCartAddresActivity.this), ScoostyUtils.getDeviceID(NewCartAddresActivity.this), "android", ScoostyUtils.getOSVersion(), ScoostyUtils.getDeviceModal(), address_array_adapter.get(position).getLatitude(), address_array_adapter.get(position).getLongitude(),
                                ScoostyUtils.getLatitude(NewCartAddresActivity.this), ScoostyUtils.getLongitude(NewCartAddresActivity.this), "", "", "", "", "", "", "", "", "", "home",
                                new Callback<AddressContributor>() {
                                    @Override
                                    public void success(AddressContributor contributor, Response arg1) {
                                        // A non-200 code shows the server message and keeps the
                                        // current list; a 200 reloads it through getAddress.
                                        if (!contributor.getResponse().getCode().equalsIgnoreCase("200")) {
                                            String Message = contributor.getResponse().getMessage();
                                            Toast.makeText(NewCartAddresActivity.this, Message, Toast.LENGTH_LONG).show();
                                        } else {
                                            getAddress();
                                        }
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        // A transport failure shows a generic retry message and
                                        // the row stays.
                                        Toast.makeText(NewCartAddresActivity.this, getString(R.string.tryagain_errormsg), Toast.LENGTH_LONG).show();
                                    }
                                });
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // isMulti chooses between the vendor-specific multi-cart call and the
                        // single-cart service call.
                        if (isMulti) {

                            // With isSubscribtion set, a tap in multi mode starts no call and
                            // stays on this screen.
                            if (!isSubscribtion) {

                                // The progress dialog is shown before the request and hidden first
                                // in both callbacks.
                                ProgressDialogFragment.show(getSupportFragmentManager(), R.string.loading_data);
                    			
                                    mRouter.setMultiCartAddress(NewCartAddresActivity.this, address_array_adapter.get(position).getId(),
                                            edt_recipient_name_string, edt_gift_message_string, "", new Callback<DeliveryTimingContributor>() {
                                                @Override
                                                public void success(DeliveryTimingContributor contributor, Response response) {

                                                    ProgressDialogFragment.hide(getSupportFragmentManager());
                                                    // The data code is tested with contains, not
                                                    // equality. On a match the tapped Result is returned
                                                    // under "address" with RESULT_OK and the screen
                                                    // closes.
                                                    if (contributor.getMain_content().getData().getCode().contains("200")) {
                                                        setResult(RESULT_OK, new Intent().putExtra("address", address_array_adapter.get(position)));
                                                        finish();
                                                    } else {
                                                        // The rejection text comes from the top-level
                                                        // response message, shown with a failed-to-validate
                                                        // title.
                                                        String message = contributor.getResponse().getMessage();
                                                        AlertDialogFragment.show(getSupportFragmentManager(), message, getString(R.string.failed_to_validate_order));
                                                    }
                                                }

                                                @Override
                                                public void failure(RetrofitError error) {
                                                    ProgressDialogFragment.hide(getSupportFragmentManager());
                                                    // A transport failure shows the error_too_far text.
                                                    AlertDialogFragment.show(getSupportFragmentManager(), getResources().getString(R.string.error_too_far), getString(R.string.failed_to_validate_order));
                                                }
                                            }, addVal);
                        
                                
                            }
                        } else {

                            ProgressDialogFragment.show(getSupportFragmentManager(), R.string.loading_data);

                            // Sends addVal, the user id, the tapped address id and the gift fields
                            // along with device, session and location details. The dynamic timing
                            // value is turned into a string by concatenation, and mIsPod is sent
                            // as "1" or "0".
                            client.getService().setSingleCartAddress(addVal, ScoostyUtils.getUserID(NewCartAddresActivity.this),
                                    address_array_adapter.get(position).getId(), edt_recipient_name_string, edt_gift_message_string, "android",
                                    ScoostyUtils.getDeviceID(NewCartAddresActivity.this), "2.1.54", ScoostyUtils.getOSVersion(), ScoostyUtils.getDeviceModal(), "",
                                    ScoostyUtils.getISPname(NewCartAddresActivity.this), "", ScoostyUtils.getLocationAdd(NewCartAddresActivity.this),
                                    ScoostyUtils.getUserCountry(NewCartAddresActivity.this), ScoostyUtils.getSession(NewCartAddresActivity.this),
                                    ScoostyUtils.getDeviceToken(NewCartAddresActivity.this), "" + ScoostyUtils.getDynamicTiming(NewCartAddresActivity.this),
                                    mIsPod ? "1" : "0", new Callback<DeliveryTimingContributor>() {
                                        @Override
                                        public void success(DeliveryTimingContributor contributor, Response response) {

                                            ProgressDialogFragment.hide(getSupportFragmentManager());
                                            if (contributor.getMain_content().getData().getCode().contains("200")) {
                                                setResult(RESULT_OK, new Intent().putExtra("address", address_array_adapter.get(position)));
                                                finish();
                                            } else {
                                                // A rejected selection shows new_message from the
                                                // data object with an empty title.
                                                String new_message = contributor.getMain_content().getData().getNew_message();
                                                AlertDialogFragment.show(getSupportFragmentManager(), new_message, "");
                                            }
                                        }

                                        @Override
                                        public void failure(RetrofitError error) {
                                            ProgressDialogFragment.hide(getSupportFragmentManager());
                                            AlertDialogFragment.show(getSupportFragmentManager(), getResources().getString(R.string.try_again_later), getString(R.string.failed_to_validate_order));
                                        }
                                    });
                        }

                    }
                });


				// Edit opens the same screen that add would, using the current add_edit_type, with
				// request code 2 so the list reloads on return.
				img_add.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

                        mMyAddressAnalytics.editAddress();
                        // The pin-based screen gets the whole Result under "selectedaddress"; the
                        // other screen gets each field as a separate extra instead.
                        if (add_edit_type.equals("0"))
                        {
                            Intent i = new Intent(NewCartAddresActivity.this,
                                    AddressPinACtivity.class);
                            i.putExtra("action", "update");
                            i.putExtra("selectedaddress",address_array_adapter.get(position));
                            startActivityForResult(i,2);

                        } else {

                            Intent i = new Intent(NewCartAddresActivity.this,
                                    Activity_EditAddress.class);
                            i.putExtra("action", "update");
                            i.putExtra("ispinaddress", false);

                            i.putExtra("ship_street",
                                    address_array_adapter.get(position).getShip_street());
                            i.putExtra("ship_address",
                                    address_array_adapter.get(position).getShip_address());
                            i.putExtra("ship_name",
                                    address_array_adapter.get(position).getShip_name());
                            i.putExtra("ship_mobile",
                                    address_array_adapter.get(position).getShip_mobile_no());
                            // The address id is sent under the key "user_profile_id".
                            i.putExtra("user_profile_id", address_array_adapter.get(position).getId());
                            i.putExtra("street_id", address_array_adapter.get(position).getStreet_id());
                            i.putExtra("locality_id", address_array_adapter.get(position).getLocality_id());

                            i.putExtra("city_name", address_array_adapter.get(position).getShip_city());
                            i.putExtra("ship_state", address_array_adapter.get(position).getShip_state());
                            i.putExtra("country_name", address_array_adapter.get(position).getShip_country());
                            i.putExtra("pincode", address_array_adapter.get(position).getShip_pincode());
                            i.putExtra("ship_area", address_array_adapter.get(position).getShip_area());
                            i.putExtra("ship_landmark",address_array_adapter.get(position).getShip_landmark());
                            i.putExtra("flat_no", address_array_adapter.get(position).getFlat_no());
                            i.putExtra("apartment_name", address_array_adapter.get(position).getApartment_name());

                            startActivityForResult(i,2);

                        }

					}
				});
	
			}

			@Override
			public int getItemCount() {
				// Counts addresslist directly, since the adapter shares that list.
				return address_array_adapter.size();
			}

			/**
			 * Holds the inflated row root in a public field named View, the same object as
			 * itemView; onBindViewHolder looks up the child views through it.
			 */
			public class ViewHolder extends RecyclerView.ViewHolder {

				public View View;

				public ViewHolder(View itemView) {
					super(itemView);
					View = itemView;
				}

			}

		}
	}
