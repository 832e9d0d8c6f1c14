/*
 * Runs JsonParamUtil.doCompare over a list of views, an index and a CombineParam in the
 * background, then delivers the returned View to an optional listener.
 */
package com.brarara.makeup.gallery3d.makeup.processing;

import android.os.AsyncTask;
import android.view.View;

import com.brarara.library.paramjson.CombineParam;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;

import java.util.List;

/**
 * Async task that compares make-up views with a combined parameter.
 */
public class CompareTask extends AsyncTask<Void, Void, View> {

    /**
     * Async task callback.
     */
    public interface CompareCallback {

        /**
         * Invoked from on job complete.
         *
         * @param bitmaps view returned by the comparison.
         */
        void onComplete(View bitmaps);
    }

    private MakeUpActivity activity;
    private List<View> views;
    private CombineParam param;
    private int index;
    /**
     * Stays null until setListener is called; without a listener the result is dropped.
     */
    private CompareCallback listener;

    public CompareTask(MakeUpActivity updateActivity,
                       List<View> bitmaps, CombineParam param, int index) {
        activity = updateActivity;
        this.param  = param;
        views = bitmaps;
        this.index = index;
    }

    private void notifyListener(View bitmap) {
        if (listener != null) {
            listener.onComplete(bitmap);
        }
    }

    /**
     * Ignores its arguments and uses the views, index and param given at construction.
     */
    protected View compareViews(Void... params) {
        return JsonParamUtil.doCompare(views,index,param);
    }

    /**
     * Calls the base onPostExecute first, then passes the listener whatever doCompare returned,
     * unchanged.
     */
    protected void deliverResult(View result) {
        super.onPostExecute(result);
        notifyListener(result);
    }

    @Override protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override protected View doInBackground(Void... params) {
        return compareViews(params);
    }

    @Override protected void onPostExecute(View result) {
        deliverResult(result);
    }

    /**
     * Must be called before the task completes; a listener set afterwards is not notified.
     */
    public void setListener(CompareCallback listener) {
        this.listener = listener;
    }
}
