/*
 * An image view that steps through a string array of states on each click. The current state is
 * kept in the view's tag. advanceState finds the state that matches the tag, moves to the next one
 * with wrap-around, and hands it to setImageResource(String); that method does nothing here and is
 * overridden by subclasses to set the drawable and tag. Any listener then receives the new tag.
 */
package com.brarara.makeup.beautymakeupcamera.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.brarara.makeup.beautymakeupcamera.CameraUiController;

public class CycleImageView extends ImageView implements View.OnClickListener {

  private CameraUiController.FlashModeListener listener;
  protected boolean enabled = true;
  private int count = 0;

  protected int stateIndex = 0;
  protected String[] states = null;
  private Context context;
  public Activity activity;

  public CycleImageView(Context context) {
    super(context);
    this.context = context;
    // Only this constructor sets activity and it needs an Activity context; the other one leaves
    // it null.
    this.activity = (Activity) context;
    attachClickListener();
  }
  
  public CycleImageView(Context context, AttributeSet attr){
    super(context, attr);
    this.context = context;
    attachClickListener();
  }
  
  /**
   * String.valueOf turns a null tag into "null", hence that check. If the tag matches no state,
   * the stored stateIndex is advanced instead. Example: with states auto, on, off and tag "off",
   * the index becomes 2, then (2+1)%3 = 0, which is auto.
   */
  private void advanceState(View v) {
    String m = String.valueOf(v.getTag());
    if (m != null && !m.equalsIgnoreCase("null") && states != null) {
      // Wraps to 0 after the last state. Advances from the entry matching the shown tag, when
      // there is one.
      for (int i = 0; i < states.length; i++) {
        if (m.equals(states[i])) {
          stateIndex = i;
        }
      }
      stateIndex = (stateIndex + 1) % states.length;
      setImageResource(states[stateIndex]);
      if(listener != null){
        listener.onFlashModeSelected(String.valueOf(getTag()));
      }
    }
  }
  
  public void setImageResource(String m){}

  public void show() {
      // While enabled is false, show does nothing, but hide always works, so a disabled view stays
      // hidden.
      if (enabled){
        this.setVisibility(View.VISIBLE);
      }
  }

  public void hide() {
    this.setVisibility(View.INVISIBLE);
  }

  protected void attachClickListener() {
    setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    advanceState(v);
  }

  @Override
  protected void onDraw(Canvas canvas) {
          super.onDraw(canvas);
  };
  
  public void setListener(CameraUiController.FlashModeListener listener) {
    this.listener = listener;
  }
}
