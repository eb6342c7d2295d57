/*
 * Full-screen terms screen whose Agree button opens Verify and closes itself, while the back key
 * does nothing. onCreate inflates the layout and calls init, which hides the action bar and status
 * bar and finds the button; onResume then sizes the views as fractions of the screen and starts a
 * repeating logo spin. The spin runs on mHandler: mRunnable alternates the rotation direction
 * through the clockwise flag and reposts itself every 8 seconds, and onPause removes it so it
 * stops while the screen is hidden.
 */
package com.solmeto.free;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TOS extends AppCompatActivity {
	
	private Button agree = null;
	private TextView tos = null;
	private ImageView logo;
	private boolean clockwise = false;
	private RotateAnimation anim;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tos);
		init();
		
		// finish() takes this screen off the back stack, which is why Verify's back key starts a
		// new TOS instead of returning here.
		agree.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(), Verify.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}
	
	/**
	 * The empty body swallows the back key, so Agree is the only way forward.
	 */
	@Override
    public void onBackPressed() {
		
	}
	
	public void init()
	{
		getSupportActionBar().hide();
		// Below API 16 the window flag hides the status bar; from 16 on, the decor view's system
		// UI flag does it.
		if (Build.VERSION.SDK_INT < 16) 
		{
		     getWindow().setFlags(
		          WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		          WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} 
		else 
		{
		     View decorView = getWindow().getDecorView();
		     int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
		     decorView.setSystemUiVisibility(uiOptions);
		}
		agree = (Button) findViewById(R.id.agree);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Sizes are recomputed from the current pixel dimensions on every resume; the three layout
		// heights add up to 0.8845 + 0.008 + 0.1075 = 1.0 of the screen, so 1920 px gives 1698, 15
		// and 206 px.
		int heightPixels = getResources().getDisplayMetrics().heightPixels;
		int widthPixels = getResources().getDisplayMetrics().widthPixels;
		
		LinearLayout layout1 = (LinearLayout) findViewById(R.id.layout1);
        LinearLayout layout2 = (LinearLayout) findViewById(R.id.layout2);
        LinearLayout layout3 = (LinearLayout) findViewById(R.id.layout3);
        
        layout1.getLayoutParams().height = (int) (heightPixels * 0.8845);
        layout2.getLayoutParams().height = (int) (heightPixels * 0.008);
        layout3.getLayoutParams().height = (int) (heightPixels * 0.1075);
        agree.getLayoutParams().height = (int) (heightPixels * 0.075);
        agree.getLayoutParams().width = (int) (widthPixels * 0.76);
        
        logo = (ImageView) findViewById(R.id.logo);
        ImageView plateformes = (ImageView) findViewById(R.id.plateformes);
        tos = (TextView) findViewById(R.id.tos);
        TextView welcome = (TextView) findViewById(R.id.welcome);
        TextView desc = (TextView) findViewById(R.id.desc);
        
        MarginLayoutParams params = (MarginLayoutParams) welcome.getLayoutParams();
        params.topMargin = (int) (heightPixels * 0.1625);
        MarginLayoutParams params1 = (MarginLayoutParams) logo.getLayoutParams();
        params1.topMargin = (int) (heightPixels * 0.054);
        logo.getLayoutParams().height = (int) (heightPixels * 0.125);
        logo.getLayoutParams().width = (int) (widthPixels * 0.23);
        MarginLayoutParams params2 = (MarginLayoutParams) desc.getLayoutParams();
        params2.topMargin = (int) (heightPixels * 0.025);
        desc.getLayoutParams().width = (int) (widthPixels * 0.78);
        MarginLayoutParams params3 = (MarginLayoutParams) plateformes.getLayoutParams();
        params3.topMargin = (int) (heightPixels * 0.04);
        plateformes.getLayoutParams().height = (int) (heightPixels * 0.06);
        MarginLayoutParams params4 = (MarginLayoutParams) tos.getLayoutParams();
        params4.topMargin = (int) (heightPixels * 0.025);
        // INVISIBLE, unlike GONE, still reserves the text's space in the layout.
        tos.setVisibility(View.INVISIBLE);
        
        // First spin comes 3 seconds after resume; because onPause removes pending posts, repeated
        // resumes do not stack several runnable chains.
        mHandler.postDelayed(mRunnable, 3000);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mHandler.removeCallbacks(mRunnable);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged( newConfig );
	    
	}
	
	/**
	 * Created as a field during activity construction, so it binds to the main thread's looper.
	 */
	Handler mHandler = new Handler();
    private final Runnable mRunnable = new Runnable() {
        public void run() {
        	// The flag flips on each run: the first run (flag false) rotates 360 to 0, the next 0
        	// to 360, and so on.
        	if(clockwise==true)
        	{
        		anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        		clockwise = false;
        	}
        	else
        	{
        		anim = new RotateAnimation	(360.0f, 0.0f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        		clockwise = true;
        	}             
   		 	anim.setInterpolator(new LinearInterpolator());
   		 	// A repeat count of 1 plays the 1000 ms rotation twice, so each spin lasts about 2
   		 	// seconds of the 8-second cycle.
   		 	anim.setRepeatCount(1);
   		 	anim.setDuration(1000);
   		 	logo.setAnimation(null);
   		 	logo.startAnimation(anim);
   		 	// Reposting makes an endless 8-second cycle that only removeCallbacks in onPause ends.
   		 	mHandler.postDelayed(mRunnable, 8000);
        }
   };
	
}
