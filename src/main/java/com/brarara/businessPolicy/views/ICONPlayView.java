/*
 * ImageView that keeps display settings set from outside: a location string, a show flag that
 * starts true, and an initially empty map of IconHelper.Callback objects keyed by Integer. The
 * shown code only stores these values and the constructing Context.
 */
package com.brarara.businessPolicy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brarara.businessPolicy.util.IconHelper;

import java.util.HashMap;

public class ICONPlayView extends ImageView {
    private Context context;
    private String location = "";
    private HashMap<Integer, IconHelper.Callback> callbacks = new HashMap<Integer, IconHelper.Callback>();
    private boolean show = true;
    private static String TAG= ICONPlayView.class.getSimpleName();
    public ICONPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
       this.context=context;
    }
    
    
    public void setLocation(String location){
        this.location = location;
    }
    public void setShow(boolean show){
        this.show = show;
    }

}
