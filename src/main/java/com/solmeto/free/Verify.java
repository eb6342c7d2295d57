/*
 * Phone-entry screen that shows a banner ad through AdmobAdapter, lets the user pick a country to
 * fill the dialing-code label, and moves to Profile once the number is long enough. init finds the
 * views and loads the parallel country and code arrays, onCreate attaches the listeners, and
 * onResume refreshes the ads and sets margins. On Ok, a progress dialog stays up for 3 seconds and
 * then Profile replaces this screen; apart from the length test, the number is not checked here.
 */
package com.solmeto.free;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

public class Verify extends AppCompatActivity {

	private Button ok = null;
	private TextView numCode = null;
	private EditText phone = null;
	private AutoCompleteTextView spinner = null;
	private String[] codes = null;
	private String[] countries = null;
	private AdmobAdapter admobAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verify);
		// Created before init; when online, the banner constructor also schedules the first
		// interstitial.
		admobAdapter = new AdmobAdapter(this,(AdView) findViewById(R.id.adView));
		init();
		numCode.setText("+2121");
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Five or more characters pass; anything shorter only shows the error toast.
				if(phone.getText().toString().length() > 4 )
				{
					final ProgressDialog dialog = new ProgressDialog(Verify.this);
			    	dialog.setTitle(getBaseContext().getString(R.string.please_wait));
			    	dialog.setMessage(getBaseContext().getString(R.string.verif));
			    	// Not cancelable, so it stays until the delayed runnable dismisses it and
			    	// navigates.
			    	dialog.setCancelable(false);
			    	dialog.show();
			    	Handler handler = new Handler();
			    	handler.postDelayed(new Runnable() {
			    		  public void run() {
			    			  dialog.dismiss();
			    			  Intent intent = new Intent(getBaseContext(), Profile.class);
			    			  startActivity(intent);
			    			  finish();
			    			  overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			    		  }
			    		}, 3000);
				}
				else
				{
					Toast.makeText(getBaseContext(), getBaseContext().getString(R.string.erreur_phone), Toast.LENGTH_LONG).show();
				}
			}
		});
		// Default selection, which also replaces the label text set earlier in this method.
		spinner.setText("Morocco");
  		numCode.setText("+212");
  		spinner.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
  			 @Override
  			 public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
  				 // Matches the chosen text against countries and takes the code at the same index,
  				 // so both resource arrays must stay in the same order; with no match the label
  				 // keeps its old code.
  				 for (int i = 0; i < countries.length; i++)
  				 {
						if(countries[i].equals(parent.getItemAtPosition(position).toString()))
						{
							numCode.setText(codes[i]);
							break;
						}
				 }
  			 }
  		});
	}
	
	@Override
    public void onBackPressed() {
		// Starts a new TOS because TOS finished itself when it opened this screen.
		Intent intent = new Intent(Verify.this, TOS.class);
		startActivity(intent);
		finish();	
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	public void init()
	{
		getSupportActionBar().setIcon(R.drawable.ic_launcher);		
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		ok = (Button) findViewById(R.id.ok);
		numCode = (TextView) findViewById(R.id.numCode);
		phone = (EditText) findViewById(R.id.phone);
		spinner = (AutoCompleteTextView) findViewById(R.id.spinner);
		countries = getResources().getStringArray(R.array.country_arrays);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,  android.R.layout.simple_dropdown_item_1line, countries);
		spinner.setAdapter(arrayAdapter);
		
		spinner.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        // Tapping the field opens the full list without typing first.
		        spinner.showDropDown();
		    }
		});
		
		codes = getResources().getStringArray(R.array.country_code);
		
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume loads another interstitial and queues another show through the adapter.
		admobAdapter.onResumeView();
		int widthPixels = getResources().getDisplayMetrics().widthPixels;
		// 3.7% of the screen width on every side of both layouts; 1080 px gives 39 px.
		int margin = (int) (widthPixels*0.037);
		
		LinearLayout layout1 = (LinearLayout) findViewById(R.id.layout1);
		LinearLayout layout2 = (LinearLayout) findViewById(R.id.layout2);
		
		MarginLayoutParams params = (MarginLayoutParams) layout1.getLayoutParams();
		params.setMargins(margin, margin, margin, margin );
		MarginLayoutParams params1 = (MarginLayoutParams) layout2.getLayoutParams();
		params1.setMargins(margin, margin, margin, margin );
	}
}
