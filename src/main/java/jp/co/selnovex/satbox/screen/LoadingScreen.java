/*
 * Loading screen that inflates the loading layout over the activity, keeps its single logo
 * ImageView, and starts the background animation handler each time it is shown. Most lifecycle
 * hooks just defer to BaseScreen. release drops the logo reference, and onLeave records that the
 * screen has been left. hideLogo reads mLogoViews with no null check, so onInit must have run
 * before it is called.
 */
package jp.co.selnovex.satbox.screen;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import javax.microedition.khronos.opengles.GL10;

import jp.co.selnovex.satbox.putidora.R;

public final class LoadingScreen extends BaseScreen {
   int mFrame;
   Handler mHandler = new BgAnimHandler(this);
   ImageView[] mLogoViews;
   boolean mFinished;

   public LoadingScreen() {
      screenType = 0;
   }

   @Override
   public final void onInit() {
      View view = View.inflate(context, R.layout.loading, null);
      activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
      mLogoViews = new ImageView[1];
      mLogoViews[0] = (ImageView)activity.findViewById(R.id.putidora);
   }

   @Override
   public final void onEnter() {
   }

   @Override
   public final void draw(GL10 gl) {
      super.draw(gl);
   }

   @Override
   public final boolean onTouch(float x, float y, MotionEvent event) {
      return super.onTouch(x, y, event);
   }

   @Override
   public final void onHide() {
   }

   @Override
   public final void drawSprites(GL10 gl) {
      super.drawSprites(gl);
   }

   @Override
   public final void onPause() {
      super.onPause();
   }

   @Override
   public final void pauseSound() {
      super.pauseSound();
   }

   @Override
   public final void release() {
      super.release();
      // Skips the cleanup when onInit never ran and the array was never created.
      if (null != mLogoViews) {
         for(int i = 0; i < mLogoViews.length; ++i) {
            mLogoViews[i] = null;
         }
      }

   }

   @Override
   public final void onLeave() {
      super.onLeave();
      // Set when the screen is first left.
      mFinished = true;
   }

   /**
    * The logo leaves the layout instead of just turning invisible.
    */
   public final void hideLogo() {
      for(int i = 0; i < mLogoViews.length; ++i) {
         mLogoViews[i].setVisibility(View.GONE);
      }

   }

   @Override
   public final void updateSprites() {
   }

   @Override
   public final void onShow() {
      super.onShow();
      // Starts BgAnimHandler on every show; message 0 is the only message sent from this class.
      mHandler.sendEmptyMessage(0);
   }
}
