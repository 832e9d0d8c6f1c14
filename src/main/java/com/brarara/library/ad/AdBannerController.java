/*
 * Shows a single banner ad in a bound view and reports its views and clicks. A caller binds a
 * view, then calls loadAds, which tries a position lookup, then a page lookup, then an
 * asynchronous AdManager request. That request's callback posts message 1 to the handler, which
 * runs loadAdsForPage, and falls back to requestNative if nothing is cached. Every lookup keeps
 * only openmode 4 or 6 entries whose sonids resolve to ads, and shows the first one through
 * showEntry. The controller is a process-wide singleton that release tears down, destroying the
 * reporting web view.
 */
package com.brarara.library.ad;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.brarara.library.dy.view.ReportAdWebView;
import com.brarara.library.dy.vo.AdInfoEntry;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class AdBannerController
{
    /**
     * Shared controller: getInstance creates it, and release or reset clears it.
     */
    private static AdBannerController instance;

    /**
     * The last candidate list fetched from AdManager. Each lookup replaces it, and reset clears
     * it.
     */
    private ArrayList<AdInfoEntry> adList;

    /**
     * A soft reference, so under memory pressure get() may return null; AdTool then skips view and
     * click reports because it checks for a null web view.
     */
    private SoftReference<ReportAdWebView> webViewRef;

    private View view;

    private Context context;

    /**
     * The entry now on screen. showEntry reports a view only when this changes, and the click
     * listener opens and reports this entry.
     */
    private AdInfoEntry currentEntry;

    /**
     * Built without an explicit Looper, so it binds to the Looper of the thread that constructs
     * the controller. Message 1 carries the page and position from loadBackAd's callback.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
            case 1:
                try
                {
                    Bundle bundle = msg.getData();
                    // If a key is missing, toString throws; the exception is caught below and
                    // nothing loads.
                    String page = bundle.get("key_pagename").toString();
                    String position = bundle.get("key_position").toString();
                    if (!TextUtils.isEmpty(page) && !TextUtils.isEmpty(position))
                    {
                        loadAdsForPage(page, position);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            default:
                break;
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Clicks before any entry has been shown do nothing.
            if (currentEntry != null)
            {
                AdTool.open(v.getContext(), currentEntry);
                AdTool.reportClick(webViewRef.get(), currentEntry);
            }
        }
    };

    public AdBannerController(Context c)
    {
        try
        {
            context = c;
            // Uses the application context so the web view does not hold the caller's context. If
            // construction fails, the reference is left empty and reporting is skipped.
            webViewRef = new SoftReference<ReportAdWebView>(new ReportAdWebView(c.getApplicationContext()));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            webViewRef = new SoftReference<ReportAdWebView>(null);
        }
    }

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static AdBannerController getInstance(Context c)
    {
        if (instance == null)
        {
            instance = new AdBannerController(c);
        }
        return instance;
    }

    public static void release()
    {
        if (instance != null)
        {
            instance.reset();
            instance = null;
        }
    }

    /**
     * With no current entry, a non-null entry is shown and reported, and a null one changes
     * nothing. With a current entry, a different non-null entry replaces it and is reported. The
     * view is made visible in either case, even for a null or equal entry, which keeps the old ad.
     */
    private void showEntry(AdInfoEntry entry)
    {
        if (currentEntry != null)
        {
            if (!currentEntry.equals(entry))
            {
                if (entry != null)
                {
                    currentEntry = entry;
                    AdTool.reportView(webViewRef.get(), currentEntry);
                }
            }
            setVisible(true);
        }
        else
        {
            if (entry != null)
            {
                setVisible(true);
                currentEntry = entry;
                AdTool.reportView(webViewRef.get(), currentEntry);
            }
        }
    }

    /**
     * Posts AdController.closeAd for the position onto the handler's thread. The failure listener
     * is empty, so failures are ignored.
     */
    private void requestNative(final String position)
    {
        handler.post(new Runnable()
        {
            public void run()
            {
                AdController.getInstance(context.getApplicationContext()).closeAd(position, new AdController.AdFailureListener()
                {
                    public void onNativeRequestFailed(String error)
                    {
                    }
                });
            }
        });
    }

    /**
     * When the callback's backAd fires, page and position are packed into message 1. Whatever
     * thread the callback uses, loading then continues on the handler's thread.
     */
    private void loadBackAd(final String page, final String position)
    {
        try
        {
            AdManager.getInstance(context).requestAdsByPage(page, position, new AdManager.AdCallback()
            {
                @Override
                public void backAd()
                {
                    if (handler != null)
                    {
                        Message msg = handler.obtainMessage(1);
                        Bundle bundle = new Bundle();
                        bundle.putString("key_pagename", page);
                        bundle.putString("key_position", position);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the view and context and clears the singleton, so the next getInstance builds a
     * fresh controller. Views are removed from the web view before destroy.
     */
    private void reset()
    {
        view = null;
        context = null;
        instance = null;
        if (adList != null)
        {
            adList.clear();
        }
        adList = null;
        if (currentEntry != null)
        {
            currentEntry = null;
        }
        currentEntry = null;
        if (webViewRef != null && webViewRef.get() != null)
        {
            webViewRef.get().removeAllViews();
            webViewRef.get().destroy();
        }
        webViewRef = null;
    }

    /**
     * A second lookup after the asynchronous request has finished. An empty result falls back to
     * requestNative instead of hiding the banner.
     */
    private void loadAdsForPage(String page, String position)
    {
        adList = AdManager.getInstance(context.getApplicationContext()).getAdsByPageShowTypePosition(page, position, "2", 1);
        if (adList == null || adList.isEmpty())
        {
            requestNative(position);
        }
        else
        {
            ArrayList<AdInfoEntry> inScanList = new ArrayList<>();
            if(adList!=null)
            {
                for(AdInfoEntry entry : adList)
                {
                    // Keeps only openmode 4 or 6, which AdTool opens as a card dialog or app wall
                    // built from sonids, and only when those sonids resolve to at least one ad.
                    // Example: A(mode 0), B(mode 4, sonids give 2 ads), C(mode 6, sonids give
                    // none) leaves just B.
                    if(entry!=null && (entry.openmode == 4 || entry.openmode == 6))
                    {
                        ArrayList<AdInfoEntry> subList = AdManager.getInstance(context.getApplicationContext()).getAdsByAidList(entry.sonids);
                        if(subList!=null && !subList.isEmpty())
                        {
                            inScanList.add(entry);
                        }
                    }
                }
            }
            if(!inScanList.isEmpty())
            {
                // Only the first qualifying entry is shown; list order decides which one.
                showEntry(inScanList.get(0));
            }
            else
            {
                setVisible(false);
            }
        }
    }

    /**
     * Bind before loading, since setVisible and clicks act on this view. While it is null,
     * visibility changes are skipped.
     */
    public void bindView(View v)
    {
        this.view = v;
        if (view != null)
        {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Tries cached ads by position type first, then by page and position. Only if both are empty
     * does it request asynchronously, under backPosition rather than position.
     */
    public void loadAds(String pageName, String position, String backPosition)
    {
        adList = AdManager.getInstance(context.getApplicationContext()).getAdsByPositionType(position, 0, "2");
        if (adList == null || adList.isEmpty())
        {
            adList = AdManager.getInstance(context.getApplicationContext()).getAdsByPageShowTypePosition(pageName, position, "2", 1);
            if (adList == null || adList.isEmpty())
            {
                // The asynchronous path later reaches loadAdsForPage with backPosition.
                loadBackAd(pageName, backPosition);
            }else{
                ArrayList<AdInfoEntry> inScanList = new ArrayList<>();
                if(adList!=null)
                {
                    for(AdInfoEntry entry : adList)
                    {
                        if(entry!=null && (entry.openmode == 4 || entry.openmode == 6))
                        {
                            ArrayList<AdInfoEntry> subList = AdManager.getInstance(context.getApplicationContext()).getAdsByAidList(entry.sonids);
                            if(subList!=null && !subList.isEmpty())
                            {
                                inScanList.add(entry);
                            }
                        }
                    }
                }
                if(!inScanList.isEmpty())
                {
                    showEntry(inScanList.get(0));
                }
                else
                {
                    setVisible(false);
                }
            }
        }
        else
        {
            // Same filter-and-show step as the page-lookup branch above.
            ArrayList<AdInfoEntry> inScanList = new ArrayList<>();
            if(adList!=null)
            {
                for(AdInfoEntry entry : adList)
                {
                    if(entry!=null && (entry.openmode == 4 || entry.openmode == 6))
                    {
                        ArrayList<AdInfoEntry> subList = AdManager.getInstance(context.getApplicationContext()).getAdsByAidList(entry.sonids);
                        if(subList!=null && !subList.isEmpty())
                        {
                            inScanList.add(entry);
                        }
                    }
                }
            }
            if(!inScanList.isEmpty())
            {
                showEntry(inScanList.get(0));
            }
            else
            {
                setVisible(false);
            }
        }
    }

    /**
     * GONE also removes the banner's space from the layout, unlike INVISIBLE.
     */
    public void setVisible(boolean visible)
    {
        if (visible)
        {
            if (view != null)
            {
                view.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            if (view != null)
            {
                view.setVisibility(View.GONE);
            }
        }
    }
}
