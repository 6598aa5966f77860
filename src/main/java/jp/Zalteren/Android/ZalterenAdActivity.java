/*
 * Full-screen ad activity built in code: a coloured RelativeLayout holding a corner label, the
 * clickable ad image view, a spinner with a Cancel button below it, and a close box that starts
 * hidden. onCreate builds these views, then takes the ad data from the saved state or, failing
 * that, from the launching intent's extras, and resolves it to an image URL. It asks the SDK's
 * shared loader for that URL; a drawable returned at once replaces the spinner and Cancel button.
 * The static deliverAdImage and showCloseButton give other classes a way to set the image and to
 * place and reveal the close box.
 */
package jp.Zalteren.Android;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.HashMap;

public class ZalterenAdActivity extends Activity {

	AdImageView adView;
	ImageView closeButton;
	ProgressBar progressBar;
	private Button cancelButton;
	
	AdData ad;
	
	/**
	 * Accepts either a stored AdData or a HashMap, which is wrapped in a new AdData; a missing key
	 * or any other type gives null.
	 */
	private static AdData adFromBundle(Bundle theBundle) {
		AdData theAdData = null;
		
		Serializable theObject = theBundle.getSerializable("jp.Zalteren.Android.ZalterenAd");
		if (theObject != null) {
			if (theObject instanceof AdData) {
		        theAdData = (AdData) theObject;
			}
			else if (theObject instanceof HashMap) {
		        theAdData = new AdData((HashMap)theObject);
			}
		}
		
		return theAdData;
	}

	/**
	 * The Handler binds to the calling thread's looper and runs RedrawTask after 1 ms; with no
	 * image set, nothing is posted.
	 */
	final void scheduleRedraw() {
			if (adView.image != null) {
				Handler theHandler = new Handler();
				
				theHandler.postDelayed(new RedrawTask(this), 1);
			}
	}

	/**
	 * A null image is ignored, so the progress bar and Cancel button stay visible.
	 */
	private void setAdImage(Drawable image) {
		if (image != null) {
			// The image is stored before invalidate so that the pending redraw draws it.
			adView.image = image;
			
			adView.invalidate();
			
			scheduleRedraw();
			
			progressBar.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Static route into the private setter, with the same null handling.
	 */
	static void deliverAdImage(ZalterenAdActivity activity, Drawable image) {
		activity.setAdImage(image);
	}

	// Moves the close button to the top-left corner of the image bounds and shows it
	static void showCloseButton(ZalterenAdActivity activity) {
		if (activity.closeButton != null) {
			Rect imageBounds = activity.adView.getImageBounds();
			Log.d("ZalterenAdActivity", "imageBounds=" + imageBounds);
			// With null or zero-sized bounds the margins are left alone, but the button is still
			// shown at its existing position. For bounds with left 40 and top 120, the margins
			// become left 40 and top 120, pinning the box to the image's corner.
			if (imageBounds != null && imageBounds.width() > 0 && imageBounds.height() > 0) {
				RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) activity.closeButton.getLayoutParams();
				Log.d("ZalterenAdActivity", "setting margins to left=" + imageBounds.left + " top=" + imageBounds.top);
				closeParams.setMargins(imageBounds.left, imageBounds.top, 0, 0);
				activity.closeButton.setLayoutParams(closeParams);
				activity.closeButton.requestLayout();
			}
			activity.closeButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
	       super.onCreate(savedInstanceState);
	       
	       // Must exist before initCloseBoxButton runs, because that method adds the close box to
	       // this layout.
	       layout = new RelativeLayout(this);

	       
	       //NOTE: Background color with Alpha component(0xFF)!
	       layout.setBackgroundColor(0xFF3F5567);
	       
	       setContentView(layout);
	       
           float displayDensity = DisplayUtils.getDensity(this);

	       // add "ZalteRen" label
	       TextView labelView = new TextView(this);
	       
	       RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	       labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
	       labelParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
	       // Margins are density-scaled pixels; at density 2.0 that is 8 px right and 2 px bottom.
	       labelParams.setMargins(0, 0, (int)(4.f * displayDensity), (int)( 1.f * displayDensity));	       
	       labelView.setText(ZalterenSdk.getLabelText());
	       labelView.setTextSize(12.0f);
	       labelView.setShadowLayer(1.f, 0, 1.f, Color.BLACK);
	       layout.addView(labelView, labelParams);	   
	       
	       adView = new AdWebImageView(this, this);

	       RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
	               
	       // plug in adView to layout
	       layout.addView(adView, adViewParams);

	       adView.setOnClickListener(new AdClickListener(this));

	       progressBar = new ProgressBar(this);

	       RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	       progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	      
	       progressBar.setLayoutParams(progressParams);
	       progressBar.setIndeterminate(true);
	       // The Cancel button's BELOW rule refers to this id, so both must change together.
	       progressBar.setId(101);
	       
	       layout.addView(progressBar);

	       cancelButton = new Button(this);
	       cancelButton.setText("Cancel");

	   	   RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	   	   cancelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	   	   cancelParams.addRule(RelativeLayout.BELOW, 101);
	   	   cancelParams.setMargins(0, 10, 0, 0);
	      
	       cancelButton.setLayoutParams(cancelParams);

	       layout.addView(cancelButton);
	       
	       cancelButton.setOnClickListener(new CancelClickListener(this));
	       
	       String adURL = null;
	       
	       ad = null;
	       
	       // Saved state takes priority, so a recreated activity keeps its ad even if the intent
	       // differs.
	       if (savedInstanceState != null) {
	    	   ad = ZalterenAdActivity.adFromBundle(savedInstanceState);
	       }
	       
	       if (ad == null) {
	    	   ad = ZalterenAdActivity.adFromBundle(getIntent().getExtras());
	       }
	       
	       if (ad != null) {
	    	   // A null ad or a null URL skips loading, which leaves the spinner and Cancel button
	    	   // on screen.
	    	   adURL = ad.resolveUrl(layout);
	       }
	       
	       if (adURL != null) {
	    	   AsyncImageLoader theLoader = ZalterenSdk.getInstance().getLoader();
	    	   
	    	   // The loader may return null, for example when nothing is cached; setAdImage then
	    	   // ignores it.
	    	   setAdImage(theLoader.load(adURL, new AdLoadListener(this)));
	       }

		   // Added after the ad view, so RelativeLayout draws the close box on top of it.
		   initCloseBoxButton();

		   if (ad != null) {
			   // Called whenever ad data was found, even if no URL resolved or the image is still
			   // loading.
			   ad.notifyShown();
		   }
	}

	private RelativeLayout layout;
	
		private void initCloseBoxButton() {
			
			// A repeat call only logs, so no second close box is ever added.
			if ( closeButton != null ) {
				
				Log.d("ZalterenAdActivity","initCloseBoxButton called more than once");
				
			} else {
				
				Log.d("ZalterenAdActivity","initCloseBoxButton");
				
				float displayDensity = DisplayUtils.getDensity(this);
			
				closeButton = new ImageView(this);
				closeButton.setVisibility(View.INVISIBLE);
				   
			    // Create the xml Layout parameters
				Rect closeBoxesRect = AdResources.getCloseButtonSize();
			    // The base size is scaled by density; a 30x30 base at 1.5 becomes 45x45 px.
			    RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams( (int)(closeBoxesRect.width() * displayDensity),(int)(closeBoxesRect.height() * displayDensity) );
			    closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			    closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			    closeButton.setLayoutParams(closeParams);
				
			    Drawable closeImage = null;
			    
				if (DisplayUtils.isTablet(this)) {
					closeImage = AdResources.getCloseButtonImageTablet();
					
				} else {
					closeImage = AdResources.getCloseButtonImage();
				}
					
			    // Without a drawable the ImageView stays empty but still takes clicks.
			    if (closeImage != null) {
			        closeButton.setImageDrawable( closeImage );
			    }

			    closeButton.setOnClickListener(new CloseClickListener(this));
			    
			    layout.addView(closeButton, closeParams);
			}
		}

}
