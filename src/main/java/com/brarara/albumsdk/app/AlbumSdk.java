package com.brarara.albumsdk.app;

import com.brarara.albumsdk.data.AlbumEngine;

/** The album's entry object; the Application hands it the engine to work with. */
public class AlbumSdk {

	private AlbumEngine engine;

	public void setEngine(AlbumEngine engine) {
		this.engine = engine;
	}
}
