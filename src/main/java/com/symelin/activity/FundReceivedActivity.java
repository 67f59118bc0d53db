/*
 * Shows a statement of funds received between a from-date and a to-date, with a client-side text
 * filter over the loaded rows. fetchHistory posts the token, paging and both date strings through
 * HistoryApiClient with this activity as listener. A "FUND" reply makes setupList build a
 * HistoryAdapter2 over the shared AppData.fundReceivedList. Loading starts in onCreate with
 * today's date in both fields, and is repeated from the search icon or a swipe-to-refresh, each
 * gated by validateFromDate and validateToDate. The date pickers write formatted text into the
 * fields and remember the picked day, month and year so the next picker opens on them.
 */
package com.symelin.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symelin.R;
import com.symelin.model.HistoryBean;

import app.adapter.HistoryAdapter2;
import app.api.HistoryApiClient;
import app.callback.HistoryListener;
import app.callback.RecyclerItemTouchListener;
import app.callback.ResponseListener;
import app.config.AppConfig;
import app.config.LocalStore;
import app.config.NetworkUtils;
import app.session.SessionStore;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import data.AppData;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FundReceivedActivity extends AppCompatActivity implements View.OnClickListener,
		ResponseListener, HistoryListener {
	/**
	 * Tag written to the Crashlytics log before each recorded exception.
	 */
	public static final String TAG = FundReceivedActivity.class.getSimpleName();

	public Context context;
	public ResponseListener apiListener;
	public HistoryListener itemListener;
	public CoordinatorLayout coordinatorLayout;
	public SwipeRefreshLayout swipeRefresh;
	public EditText fromDateField, toDateField, searchField;
	public ProgressDialog progressDialog;
	public  LinearLayout searchBar;
	public Calendar calendar;
	public DatePickerDialog fromDatePicker, toDatePicker;
	/**
	 * Seeds for the two date pickers, with month 0-based as DatePicker uses it; onCreate
	 * overwrites these defaults with the current date.
	 */
	public int fromDay = 1, fromMonth = 1, fromYear = 2018, toDay = 1, toMonth = 1, toYear = 2018;
	public SessionStore prefs;
	public LocalStore localStore;

	public HistoryAdapter2 adapter;
	public Toolbar toolbar;

	static {
		// Runs once when the class loads, before any instance inflates its layout, so vector
		// drawables referenced from resources can be used.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	/**
	 * Row callbacks from the adapter are accepted and ignored.
	 */
	@Override
	public void onHistory(HistoryBean historyBean) {}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
				case R.id.date_icon1:
					showFromDatePicker();
					break;
				case R.id.date_icon2:
					showToDatePicker();
					break;
				case R.id.icon_search:
					try {
						// && short-circuits: if the from-date is invalid, the to-date is not
						// checked or recoloured on this click. The query always restarts at offset
						// zero with the large page size.
						if (validateFromDate() && validateToDate()) {
							fetchHistory(AppConfig.zeroString, AppConfig.pageSizeLarge,
									fromDateField.getText().toString().trim(),
									toDateField.getText().toString().trim(), AppConfig.isSupportEnabled);
						}
						((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
								hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					} catch (Exception e) {
						FirebaseCrashlytics.getInstance().log(TAG);
						FirebaseCrashlytics.getInstance().recordException(e);
						e.printStackTrace();
					}
					break;
				case R.id.search_btn:

					searchBar.setVisibility(View.VISIBLE);

					break;
				case R.id.search_x:

					// Hiding the bar also clears the query. Once setupList has attached its
					// watcher, that passes an empty string to adapter.filter.
					searchBar.setVisibility(View.GONE);
					try {
						((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
								hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
					} catch (Exception e) {
					}
					getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					searchField.setText("");

					break;
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Setup order matters: both date fields must be filled before the DateTextWatchers are
		// attached, so that setting the initial text does not trigger validation, and before the
		// first fetchHistory reads them.
		setContentView(R.layout.activity_fundtransfer);

		context = this;
		apiListener = this;
		itemListener = this;
		prefs = new SessionStore(getApplicationContext());
		localStore = new LocalStore(getApplicationContext());

		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
		swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(AppConfig.menuFundReceivedStatement);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		findViewById(R.id.search_btn).setOnClickListener(FundReceivedActivity.this);
		findViewById(R.id.search_x).setOnClickListener(FundReceivedActivity.this);

		searchBar = (LinearLayout) findViewById(R.id.search_bar);
		searchField = (EditText) findViewById(R.id.search_field);

		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);

		// Get fields reference
		fromDateField = (EditText) findViewById(R.id.inputDate1);
		toDateField = (EditText) findViewById(R.id.inputDate2);

		// Get current date by calendar
		calendar = Calendar.getInstance();
		// Calendar.MONTH is 0-based, which matches what DatePickerDialog expects for its initial
		// month.
		fromDay = calendar.get(Calendar.DAY_OF_MONTH);
		fromMonth= calendar.get(Calendar.MONTH);
		fromYear = calendar.get(Calendar.YEAR);

		toDay = calendar.get(Calendar.DAY_OF_MONTH);
		toMonth= calendar.get(Calendar.MONTH);
		toYear = calendar.get(Calendar.YEAR);

		// Set date in textbox
		fromDateField.setText(new SimpleDateFormat(AppConfig.dateFormatDisplay).format(new Date(System.currentTimeMillis())));
		toDateField.setText(new SimpleDateFormat(AppConfig.dateFormatDisplay).format(new Date(System.currentTimeMillis())));
		fromDateField.setSelection(fromDateField.getText().length());
		toDateField.setSelection(toDateField.getText().length());


		// Validate dates on field change
		fromDateField.addTextChangedListener(new DateTextWatcher(fromDateField));
		toDateField.addTextChangedListener(new DateTextWatcher(toDateField));

		findViewById(R.id.date_icon1).setOnClickListener(this);
		findViewById(R.id.date_icon2).setOnClickListener(this);
		findViewById(R.id.icon_search).setOnClickListener(this);

		// The loader flag is read from the static AppConfig.isSupportEnabled at this moment.
		// setupList sets it true, so later fetches in any screen reading it show the progress
		// dialog.
		fetchHistory(AppConfig.zeroString, AppConfig.pageSizeLarge,
				fromDateField.getText().toString().trim(),
				toDateField.getText().toString().trim(), AppConfig.isSupportEnabled);

		try {
			swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// On a valid range the refresh spinner is stopped later by onResponse, or by
					// the offline branch of fetchHistory. An invalid range must stop it here or it
					// would keep spinning.
					if (validateFromDate() && validateToDate()) {
						fetchHistory(AppConfig.zeroString, AppConfig.pageSizeLarge,
								fromDateField.getText().toString().trim(),
								toDateField.getText().toString().trim(), AppConfig.isSupportEnabled);
					} else {
						swipeRefresh.setRefreshing(false);
					}
				}
			});
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	public final void showProgress() {
		if (!progressDialog.isShowing()) progressDialog.show();
	}

	public final void hideProgress() {
		if (progressDialog.isShowing()) progressDialog.dismiss();
	}

	public final void focusView(View v) {
		if (v.requestFocus()) {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}

	/**
	 * Sends a statement request, or shows an offline warning and stops the swipe spinner. pageno
	 * and pageSize go out as the offset and row count, and both dates are sent exactly as typed,
	 * in the display format. The progress dialog opens only when showLoader is true.
	 */
	public final void fetchHistory(String pageno, String pageSize, String dateFrom, String dateTo, boolean showLoader) {
		try {
			if (NetworkUtils.ConnectionChecker.isConnected(getApplicationContext())) {
				if (showLoader) {
					progressDialog.setMessage(AppConfig.pleaseWaitMessage);
					showProgress();
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put(AppConfig.keyApiToken, prefs.getApiToken());
				params.put(AppConfig.keyOffset, pageno);
				params.put(AppConfig.keyRows, pageSize);
				params.put(AppConfig.keyDateFrom, dateFrom);
				params.put(AppConfig.keyDateTo, dateTo);
				params.put(AppConfig.keyFormat, AppConfig.keyJson);
				HistoryApiClient.getInstance(this).sendRequest(apiListener, AppConfig.fundReceivedStatementUrl, params);
			} else {
				swipeRefresh.setRefreshing(false);
				new SweetAlertDialog(FundReceivedActivity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText(getString(R.string.oops))
						.setContentText(getString(R.string.network_conn))
						.show();
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(String responseCode, String responseMsg) {
		try {
			hideProgress();
			swipeRefresh.setRefreshing(false);
			SweetAlertDialog sDialog;
			if (responseCode.equals("FUND")) {
				setupList();
			} else if (responseCode.equals("ELSE")) {
				sDialog = new SweetAlertDialog(FundReceivedActivity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText(getString(R.string.oops))
						.setContentText(responseMsg);
				sDialog.show();
			} else if (responseCode.equals("ERROR")) {
				sDialog = new SweetAlertDialog(FundReceivedActivity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText(getString(R.string.oops))
						.setContentText(responseMsg);
				sDialog.show();
			} else {
				sDialog = new SweetAlertDialog(FundReceivedActivity.this, SweetAlertDialog.WARNING_TYPE)
						.setTitleText(getString(R.string.oops))
						.setContentText(getString(R.string.server));
				sDialog.show();
			}
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new adapter each time a "FUND" reply arrives, passing it the current field texts
	 * along with the shared list. The search watcher reads the adapter field at call time, so it
	 * always filters the most recent adapter.
	 */
	public void setupList() {
		try {
			// Global flag set after a successful load. Later fetchHistory calls that pass it will
			// show the progress dialog.
			AppConfig.isSupportEnabled = true;
			RecyclerView list;

			list = (RecyclerView) findViewById(R.id.activity_listview);

			adapter = new HistoryAdapter2(this, AppData.fundReceivedList,  itemListener, fromDateField.getText().toString().trim(), toDateField.getText().toString().trim());

			list.setHasFixedSize(true);
			list.setLayoutManager(new LinearLayoutManager(context));
			list.setItemAnimator(new DefaultItemAnimator());
			list.setAdapter(adapter);

			list.addOnItemTouchListener(new RecyclerItemTouchListener(context, list, new RecyclerItemTouchListener.OnItemClickListener() {
				@Override
				public void onItemClick(View view, int position) {
				}

				@Override
				public void onItemLongClick(View view, int position) {

				}
			}));


			searchField = (EditText) findViewById(R.id.search_field);


			searchField.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// The query is lowercased with the default locale before filtering.
					adapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
				}
			});


		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	public final void showFromDatePicker() {
		try {
			// Initialize DatePickerDialog and show it
			fromDatePicker = new DatePickerDialog(FundReceivedActivity.this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
					// DatePicker gives a 0-based month, so adding 1 yields the month/day/year text
					// that Date(String) parses. For example, month 2 and day 5 become "3/5/"
					// followed by the year. The parsed date is then reformatted with
					// dateFormatDisplay.
					Date d = new Date(month + 1 + "/" + dayOfMonth + "/" + year);
					fromDateField.setText(new SimpleDateFormat(AppConfig.dateFormatDisplay).format(d));
					// Move cursor at the end
					fromDateField.setSelection(fromDateField.getText().length());
					// The stored values keep the picker's 0-based month, ready to reopen the
					// dialog on the same day.
					fromYear = year;
					fromMonth = month;
					fromDay = dayOfMonth;
				}
			}, fromYear, fromMonth, fromDay);
			fromDatePicker.show();
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	/**
	 * Revalidates a date field after every edit. view.getId() chooses which validator runs, so one
	 * class serves both fields, and the validator recolours the text as the user types.
	 */
	public class DateTextWatcher implements TextWatcher {
		public View view;

		public DateTextWatcher(View view) {
			this.view = view;
		}

		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		public void afterTextChanged(Editable editable) {
			try {
				switch (view.getId()) {
					case R.id.inputDate1:
						validateFromDate();
						break;
					case R.id.inputDate2:
						validateToDate();
						break;
				}
			} catch (Exception e) {
				FirebaseCrashlytics.getInstance().log(TAG);
				FirebaseCrashlytics.getInstance().recordException(e);
				e.printStackTrace();
			}
		}
	}

	public final void showToDatePicker() {
		try {
			// Initialize DatePickerDialog and show it
			toDatePicker = new DatePickerDialog(FundReceivedActivity.this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
					// Same conversion as the from-picker: month + 1 turns the 0-based picker month
					// into the month/day/year form before reformatting.
					Date d = new Date(month + 1 + "/" + dayOfMonth + "/" + year);
					toDateField.setText(new SimpleDateFormat(AppConfig.dateFormatDisplay).format(d));
					// Move cursor at the end
					toDateField.setSelection(toDateField.getText().length());
					toYear = year;
					toMonth = month;
					toDay = dayOfMonth;
				}
			}, toYear, toMonth, toDay);
			toDatePicker.show();
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().log(TAG);
			FirebaseCrashlytics.getInstance().recordException(e);
			e.printStackTrace();
		}
	}

	// Validating fromDateField
	public final boolean validateFromDate() {
		// Blank text or text rejected by FieldValidator.isValidDate turns the field red and
		// focuses it with the keyboard shown. Valid text is reset to black, so an earlier error
		// colour is cleared.
		if (fromDateField.getText().toString().trim().length() < 1 || !NetworkUtils.FieldValidator.isValidDate(fromDateField.getText().toString().trim())) {
			fromDateField.setTextColor(Color.RED);
			focusView(fromDateField);
			return false;
		} else {
			fromDateField.setTextColor(Color.BLACK);
		}
		return true;
	}

	// Validating toDateField
	public final boolean validateToDate() {
		// Mirrors validateFromDate for the to-date field. No check is made that the to-date falls
		// after the from-date.
		if (toDateField.getText().toString().trim().length() < 1 || !NetworkUtils.FieldValidator.isValidDate(toDateField.getText().toString().trim())) {
			toDateField.setTextColor(Color.RED);
			focusView(toDateField);
			return false;
		} else {
			toDateField.setTextColor(Color.BLACK);
		}
		return true;
	}


}
