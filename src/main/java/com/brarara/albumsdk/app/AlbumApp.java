package com.brarara.albumsdk.app;

import android.content.Context;

import com.brarara.albumsdk.data.AlbumEngine;
import com.brarara.albumsdk.data.AlbumManager;
import com.brarara.albumsdk.data.DownloadCache;
import com.brarara.albumsdk.util.Settings;

/** What the album expects from the Application: its engine, manager, download cache and settings. */
public interface AlbumApp {

	AlbumEngine getAlbumEngine();

	AlbumManager getAlbumManager();

	DownloadCache getDownloadCache();

	Settings getSettings();

	Context getAppContext();
}
